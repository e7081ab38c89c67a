// Working replacement of the maker's oracle.bali.inspector.editor.TextFieldEditorBehavior (the
// real library can't be had): commits a text editor on Enter or permanent focus loss once the user
// has typed in it (the "dirty" flag), and reverts it on Escape.
package oracle.bali.inspector.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import oracle.bali.inspector.PropertyEditorFactory2;

public class TextFieldEditorBehavior implements FocusListener, KeyListener, ActionListener {
    private static final String DIRTY = "TextFieldEditorBehavior.dirty";

    private final JTextComponent editor;
    private final PropertyEditorFactory2 propertyEditor;

    public TextFieldEditorBehavior(JTextComponent editor, PropertyEditorFactory2 propertyEditor) {
        this.editor = editor;
        this.propertyEditor = propertyEditor;
        setDirty(editor, false);
    }

    /** Marks whether the user has edited the text since it was last shown or applied. */
    public static void setDirty(JTextComponent editor, boolean dirty) {
        editor.putClientProperty(DIRTY, Boolean.valueOf(dirty));
    }

    /** The dirty flag, or null when the editor is not tracked. */
    public static Boolean isDirty(JTextComponent editor) {
        return (Boolean) editor.getClientProperty(DIRTY);
    }

    /** Commits the editor's text through the property editor, if it was edited. */
    public void applyValueFromEditor() {
        if (Boolean.TRUE.equals(isDirty(editor))) {
            propertyEditor.applyValueFrom(editor);
        }
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
            applyValueFromEditor();
        }
    }

    public void actionPerformed(ActionEvent e) {
        applyValueFromEditor();
    }

    public void keyPressed(KeyEvent e) {
        int code = e.getKeyCode();
        if (code == KeyEvent.VK_ESCAPE) {
            editor.setText(propertyEditor.getAsText());
            setDirty(editor, false);
            return;
        }
        // Navigation, modifier keys and Enter in a field (which commits) leave the text as it is.
        if (code == KeyEvent.VK_UNDEFINED || e.isActionKey() || code == KeyEvent.VK_SHIFT
                || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT || code == KeyEvent.VK_META
                || (code == KeyEvent.VK_ENTER && e.getSource() instanceof JTextField)) {
            return;
        }
        setDirty(editor, true);
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}
