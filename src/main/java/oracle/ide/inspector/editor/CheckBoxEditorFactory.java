/*
 * Builds and refreshes a check box inline editor for a property whose value is a Boolean, or a
 * two-element String array holding TRUE and FALSE in either order, whether given directly or
 * wrapped in an EditorComponentInfo. Both the create and update paths first check the editor info,
 * then set the selection either from the Boolean itself or, for the array form, by parsing the
 * property editor's text.
 */
package oracle.ide.inspector.editor;

import java.awt.Component;

import javax.swing.JCheckBox;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.EditorComponentFactory;
import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.ide.inspector.PropertyCheckBox;

public class CheckBoxEditorFactory extends EditorComponentFactory {
	public static final String TRUE  = "TRUE";
	public static final String FALSE = "FALSE";
	
	@Override
	public boolean canCreateEditorFrom(Object initialValue) {
		if (isCorrectData(initialValue)) {
			return true;
		}
		if (!(initialValue instanceof EditorComponentInfo)) {
			return false;
		}
		return isCorrectData( ( (EditorComponentInfo)initialValue).initialValue() );
	}
	private boolean isCorrectData(Object o) {
		return (o instanceof Boolean || 
			    isCorrectStringArray(o));
	}
	/**
	 * Requires exactly two entries that are TRUE and FALSE in some order, compared
	 * case-sensitively: {"TRUE","FALSE"} and {"FALSE","TRUE"} pass, while {"TRUE","TRUE"} or
	 * {"true","false"} fail.
	 */
	private boolean isCorrectStringArray(Object o) {
		if (o == null) {
			return false;
		}
		if (!o.getClass().isArray()) {
			return false;
		}
		if (!o.getClass().getComponentType().equals(String.class)) {
			return false;
		}
		String[] array = (String[])o;
		if (array.length != 2) {
			return false;
		}
		if (TRUE.equals(array[0])) {
			return FALSE.equals(array[1]);
		} else if (FALSE.equals(array[0])) {
			return TRUE.equals(array[1]);
		}
		return false;
	}

    /**
     * Returns null when the info does not describe boolean data, so callers must handle a missing
     * editor.
     */
    public Component createInlineEditor(PropertyEditorFactory2 propertyEditor) {
		EditorComponentInfo info = propertyEditor.getEditorComponentInfo();
		if (!canCreateEditorFrom(info)) {
			return null;
		}
		JCheckBox editor = new PropertyCheckBox();
        initializeEditor(editor, info.initialValue(), propertyEditor);
        return editor;
    }
    /**
     * Reuses the current component only if it is a JCheckBox; for any other component it returns
     * null rather than building a new one.
     */
    public Component updateInlineEditor(Component current, PropertyEditorFactory2 propertyEditor) {
		EditorComponentInfo componentInfo = propertyEditor.getEditorComponentInfo();
		if (!canCreateEditorFrom(componentInfo)) {
			return null;
		}
		if (current instanceof JCheckBox) {
	        initializeEditor((JCheckBox) current, componentInfo.initialValue(), propertyEditor);
	        return current;
		}
		return null;
    }

    /**
     * For the array form the array entries are not read; the selection comes from parsing
     * getAsText, so any text other than "true" (ignoring case) selects false. Values of any other
     * type leave newValue false.
     */
    private void initializeEditor(JCheckBox editor, Object value, PropertyEditorFactory2 propertyEditor) {
        boolean isSelected = editor.isSelected();
    	boolean newValue = false;
    	if (value instanceof Boolean) {
    		newValue = ((Boolean)value).booleanValue();
    	} else if (isCorrectStringArray(value)) {
    		newValue = Boolean.parseBoolean(propertyEditor.getAsText());
    	}
        // When the box already shows the wanted state, setSelected is not called at all.
        if (isSelected == newValue) {
            return;
        }
        editor.setSelected(newValue);
	}

}
