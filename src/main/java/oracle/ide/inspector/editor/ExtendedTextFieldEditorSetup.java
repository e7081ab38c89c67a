/*
 * Configures ExtendedTextField inline editors, extending the text field setup so that the field's
 * larger text area, when present, also receives the text field behavior. That behavior is an
 * ExtendedTextFieldEditorBehavior, whose focus handling applies the value. A private key listener
 * tracks a dirty flag: Escape restores the property editor's text and clears the flag, undefined
 * key codes leave it as is, and any other key sets it.
 */
package oracle.ide.inspector.editor;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.TextFieldEditorBehavior;
import oracle.bali.inspector.editor.TextFieldEditorSetup;
import oracle.javatools.ui.ExtendedTextField;

public class ExtendedTextFieldEditorSetup extends TextFieldEditorSetup {
	@Override
	public boolean canConfigure(Component inlineEditor) {
        return inlineEditor instanceof ExtendedTextField;
	}

	@Override
	protected void addAdditionalListeners(PropertyEditorFactory2 propertyEditor, JTextComponent editor) {
		// Other text components get no extra listeners.
		if (!(editor instanceof ExtendedTextField)) {
			return;
		}
		ExtendedTextField extended = (ExtendedTextField)editor;
		JTextArea textArea = extended.getLargerTextArea();
		// A field without a larger text area needs nothing beyond the base listeners.
		if (textArea == null) {
			return;
		}
		ExtendedTextFieldEditorBehavior behavior = new ExtendedTextFieldEditorBehavior(extended, propertyEditor);

		// The behavior is attached to the text area rather than the field, so focus and key events
		// from the larger editor reach it too.
		addTextFieldBehaviorTo(behavior, textArea);
	}

	private static class TextAreaKeyListener extends KeyAdapter {
		private ExtendedTextField editor;
		private PropertyEditorFactory2 propertyEditor;

		TextAreaKeyListener(ExtendedTextField editor, PropertyEditorFactory2 propertyEditor) {
			this.editor = editor;
			this.propertyEditor = propertyEditor;
			// Construction clears the editor's dirty flag, so each new listener starts from a
			// clean state.
			TextFieldEditorBehavior.setDirty(this.editor, false);
		}

		public void keyPressed(KeyEvent e) {
			int keycode = e.getKeyCode();
            if (keycode == KeyEvent.VK_ESCAPE) {
                // Escape discards edits by reloading the committed text from the property editor.
                String oldText = propertyEditor.getAsText();
                editor.setText(oldText);
    			TextFieldEditorBehavior.setDirty(editor, false);
                return;
            }
            if (keycode == KeyEvent.VK_UNDEFINED) {
                // undefined key codes leave the dirty state unchanged
            	return;
            }
			TextFieldEditorBehavior.setDirty(editor, true);
		}

	}
}
