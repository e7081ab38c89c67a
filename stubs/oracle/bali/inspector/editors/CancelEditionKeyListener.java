// Working replacement of the maker's oracle.bali.inspector.editors.CancelEditionKeyListener (the
// real library can't be had): Escape restores a text editor's text from its property editor.
package oracle.bali.inspector.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

import oracle.bali.inspector.PropertyEditorFactory2;

public final class CancelEditionKeyListener extends KeyAdapter {
    private static final CancelEditionKeyListener INSTANCE = new CancelEditionKeyListener();
    private static final String KEY = CancelEditionKeyListener.class.getName();

    public static CancelEditionKeyListener instance() {
        return INSTANCE;
    }

    public void addListenerToEditor(JTextComponent editor, PropertyEditorFactory2 propertyEditor) {
        editor.putClientProperty(KEY, propertyEditor);
        editor.removeKeyListener(this);
        editor.addKeyListener(this);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ESCAPE || !(e.getSource() instanceof JTextComponent)) {
            return;
        }
        JTextComponent editor = (JTextComponent) e.getSource();
        PropertyEditorFactory2 propertyEditor = (PropertyEditorFactory2) editor.getClientProperty(KEY);
        if (propertyEditor != null) {
            editor.setText(propertyEditor.getAsText());
        }
    }

    private CancelEditionKeyListener() {
    }
}
