// Working replacement of the maker's oracle.bali.inspector.editor.SinglePropertyInfo (the real
// library can't be had): a handle on one property (its editor, model and row).
package oracle.bali.inspector.editor;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.PropertyModel;

public interface SinglePropertyInfo {
    PropertyEditorFactory2 getPropertyEditorFactory();

    PropertyModel getPropertyModel();

    int getPropertyModelRow();
}
