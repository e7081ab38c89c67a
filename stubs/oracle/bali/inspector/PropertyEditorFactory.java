// Working replacement of the maker's oracle.bali.inspector.PropertyEditorFactory (the real library
// can't be had): the older editor API, an "advanced" stand-alone editor seeded with a value and read back.
package oracle.bali.inspector;

import java.awt.Component;

public interface PropertyEditorFactory {
    void setEditorValue(Object value);

    Object getEditorValue();

    /** The stand-alone editor component, or null if there is none. */
    Component getAdvancedEditor();
}
