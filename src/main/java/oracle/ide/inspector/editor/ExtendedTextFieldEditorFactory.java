/*
 * Creates and refreshes ExtendedTextField inline editors for properties whose initial value is a
 * String or null. An update reuses an existing text field and leaves its text alone when it
 * already shows the property's display value, the initial value, or, for a null initial value, the
 * property editor's text; otherwise it overwrites the text with the initial value.
 */
package oracle.ide.inspector.editor;

import java.awt.Component;

import javax.swing.JTextField;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.TextFieldEditorFactory;
import oracle.ide.inspector.DisplayValues;
import oracle.ide.inspector.PropertyInfo;
import oracle.javatools.ui.ExtendedTextField;

public final class ExtendedTextFieldEditorFactory extends TextFieldEditorFactory {

	/**
	 * Accepts null or a String, given either directly or as the initial value inside an
	 * EditorComponentInfo.
	 */
	public boolean canCreateEditorFrom(Object creationInfo) {
		if (creationInfo instanceof EditorComponentInfo) {
			Object initialValue = ( (EditorComponentInfo)creationInfo).initialValue();
			return isNullOrString(initialValue);
		}
		return isNullOrString(creationInfo);
	}

    public ExtendedTextField createInlineEditor(PropertyEditorFactory2 propertyEditor) {
		Object initialValue = initialValueFrom(propertyEditor);
		if (!canCreateEditorFrom(initialValue)) {
			return null;
		}
        return textField((String)initialValue);

    }
    public JTextField updateInlineEditor(Component current, PropertyEditorFactory2 propertyEditor) {
		Object initialValue = initialValueFrom(propertyEditor);
		if (!canCreateEditorFrom(initialValue)) {
			return null;
		}
		return textField(current, (String)initialValue, propertyEditor);
    }

	/**
	 * Returns null for a component that is not a JTextField. Example: current text "abc", initial
	 * value "xyz", and neither the display value nor the editor text equals "abc", so the text
	 * becomes "xyz".
	 */
	protected JTextField textField(Component c, String initialValue, PropertyEditorFactory2 propertyEditor) {
		if (c instanceof JTextField) {
			JTextField textField = (JTextField)c;
        	String currentValue = textField.getText();
        	// A null text is treated as empty so the equals calls below cannot throw.
        	if (currentValue == null) {
        		currentValue = "";
        	}
        	PropertyValueApplier applier = propertyEditor.getPropertyValueApplier();
        	// The display-value comparison applies only when the applier is a PropertyInfo.
        	if (applier instanceof PropertyInfo) {
        		PropertyInfo property = (PropertyInfo)applier;
        		String displayValue = DisplayValues.displayValue(property);
        		if (currentValue.equals(displayValue) || currentValue.equals(initialValue)) {
        			return textField;
        		}
        	}
        	if (initialValue == null) {
        		String propertyEditorText = propertyEditor.getAsText();
        		if (currentValue.equals(propertyEditorText)) {
        			return textField;
        		}
        	}
        	if (!currentValue.equals(initialValue)) {
        		textField.setText(initialValue);
        	}
			return textField;
        }
        return null;
    }

	/**
	 * Builds a fresh field for the create path; the update path reuses the existing field through
	 * the other overload.
	 */
	@Override
	protected ExtendedTextField textField(String initialValue) {
        ExtendedTextField editor = new ExtendedTextField();
        editor.setText(initialValue);
        return editor;
	}

}
