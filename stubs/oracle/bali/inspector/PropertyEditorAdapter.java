// Working replacement of the maker's oracle.bali.inspector.PropertyEditorAdapter (the real library
// can't be had): the old editor API over a java.beans.PropertyEditor.
package oracle.bali.inspector;

import java.awt.Component;
import java.beans.PropertyEditor;

public class PropertyEditorAdapter implements PropertyEditorFactory {
    private final PropertyEditor editor;

    public PropertyEditorAdapter(PropertyEditor editor) {
        this.editor = editor;
    }

    public PropertyEditor getPropertyEditor() {
        return editor;
    }

    public void setEditorValue(Object value) {
        editor.setValue(value);
    }

    public Object getEditorValue() {
        return editor.getValue();
    }

    public Component getAdvancedEditor() {
        return editor.supportsCustomEditor() ? editor.getCustomEditor() : null;
    }
}
