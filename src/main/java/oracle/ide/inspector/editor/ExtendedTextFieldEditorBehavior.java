/*
 * Applies an ExtendedTextField's value when focus leaves it permanently, except when its larger
 * text area loses focus and no other component receives it.
 */
package oracle.ide.inspector.editor;

import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.TextFieldEditorBehavior;
import oracle.javatools.ui.ExtendedTextField;

public class ExtendedTextFieldEditorBehavior extends TextFieldEditorBehavior {
	private ExtendedTextField editor;

	public ExtendedTextFieldEditorBehavior(ExtendedTextField editor,
			PropertyEditorFactory2 editorFactory) {
		super(editor, editorFactory);
		this.editor = editor;
	}

	public void focusLost(FocusEvent e) {
        // Temporary focus loss, such as switching to another window, leaves the value unapplied.
        if (e.isTemporary()) {
            return;
        }

        JTextArea textArea = editor.getLargerTextArea();
        if (e.getOppositeComponent() == null && e.getSource() == textArea) {
            // the larger text area lost focus without another component receiving it
            return;
        }

        // Every other permanent focus loss commits the edited text.
        applyValueFromEditor();
	}
}
