// Working replacement of the maker's oracle.bali.inspector.editor.TextFieldEditorFactory (the real
// library can't be had): builds and reuses text field inline editors for text-valued properties.
package oracle.bali.inspector.editor;

import java.awt.Component;

import javax.swing.JTextField;

import oracle.bali.inspector.PropertyEditorFactory2;

public class TextFieldEditorFactory extends EditorComponentFactory {
    @Override
    public boolean canCreateEditorFrom(Object creationInfo) {
        if (creationInfo instanceof EditorComponentInfo) {
            return isNullOrString(((EditorComponentInfo) creationInfo).initialValue());
        }
        return isNullOrString(creationInfo);
    }

    @Override
    public Component createInlineEditor(PropertyEditorFactory2 propertyEditor) {
        Object initialValue = initialValueFrom(propertyEditor);
        if (!canCreateEditorFrom(initialValue)) {
            return null;
        }
        return textField((String) initialValue);
    }

    @Override
    public Component updateInlineEditor(Component current, PropertyEditorFactory2 propertyEditor) {
        Object initialValue = initialValueFrom(propertyEditor);
        if (!canCreateEditorFrom(initialValue)) {
            return null;
        }
        return textField(current, (String) initialValue, propertyEditor);
    }

    /** The value the editor starts from: the creation info's value, else the editor's text. */
    protected Object initialValueFrom(PropertyEditorFactory2 propertyEditor) {
        EditorComponentInfo info = propertyEditor.getEditorComponentInfo();
        return info != null ? info.initialValue() : propertyEditor.getAsText();
    }

    protected boolean isNullOrString(Object o) {
        return o == null || o instanceof String;
    }

    protected JTextField textField(String initialValue) {
        return new JTextField(initialValue);
    }

    /** Reuses a text field, keeping text the user is still editing; null for other components. */
    protected JTextField textField(Component current, String initialValue, PropertyEditorFactory2 propertyEditor) {
        if (!(current instanceof JTextField)) {
            return null;
        }
        JTextField field = (JTextField) current;
        String text = initialValue != null ? initialValue : "";
        if (!Boolean.TRUE.equals(TextFieldEditorBehavior.isDirty(field)) && !text.equals(field.getText())) {
            field.setText(text);
        }
        return field;
    }
}
