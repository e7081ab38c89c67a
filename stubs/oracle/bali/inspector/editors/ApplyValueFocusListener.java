// Working replacement of the maker's oracle.bali.inspector.editors.ApplyValueFocusListener (the
// real library can't be had): commits a text editor through its property editor on permanent
// focus loss.
package oracle.bali.inspector.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

import oracle.bali.inspector.PropertyEditorFactory2;

public final class ApplyValueFocusListener extends FocusAdapter {
    private static final ApplyValueFocusListener INSTANCE = new ApplyValueFocusListener();
    private static final String KEY = ApplyValueFocusListener.class.getName();

    public static ApplyValueFocusListener instance() {
        return INSTANCE;
    }

    public void addListenerToEditor(JTextComponent editor, PropertyEditorFactory2 propertyEditor) {
        editor.putClientProperty(KEY, propertyEditor);
        editor.removeFocusListener(this);
        editor.addFocusListener(this);
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (e.isTemporary() || !(e.getSource() instanceof JTextComponent)) {
            return;
        }
        JTextComponent editor = (JTextComponent) e.getSource();
        PropertyEditorFactory2 propertyEditor = (PropertyEditorFactory2) editor.getClientProperty(KEY);
        if (propertyEditor != null) {
            propertyEditor.applyValueFrom(editor);
        }
    }

    private ApplyValueFocusListener() {
    }
}
