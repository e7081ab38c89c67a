/*
 * Wires a check box inline editor so that each action applies its new selection through the
 * PropertyValueApplier. If applying throws, the box and the property editor text are put back to
 * the value read before the apply, and the error is shown against the check box's parent.
 */
package oracle.ide.inspector.editor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.EditorComponentSetup;
import oracle.bali.inspector.editor.EditorFactoryUtils;
import oracle.bali.inspector.editor.PropertyValueApplier;

public class CheckBoxEditorSetup extends EditorComponentSetup {
	@Override
	public boolean canConfigure(Component inlineEditor) {
        return inlineEditor instanceof JCheckBox;
	}

	@Override
	public void configure(final PropertyEditorFactory2 propertyEditor, final PropertyValueApplier applier,
			Component inlineEditor) {
		if (!canConfigure(inlineEditor)) {
			return;
		}
		final JCheckBox checkBox = (JCheckBox)inlineEditor;

		checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				boolean selected = checkBox.isSelected();
				// Captured before apply so the previous value can still be restored if apply
				// fails.
				String oldValue = propertyEditor.getAsText();
				try {
					applier.apply(selected);
				} catch(Exception e) {
					try {
						checkBox.setSelected(Boolean.parseBoolean(oldValue));
						propertyEditor.setAsText(oldValue);
					} catch (Exception exc) {}
					EditorFactoryUtils.showErrorMessage(checkBox.getParent(), e, String.valueOf(selected));
				}
			}
    	});
	}

}
