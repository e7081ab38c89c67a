// Working replacement of the maker's oracle.bali.inspector.editors.ApplyValueActionListener (the
// real library can't be had): commits a text field through its property editor on Enter.
package oracle.bali.inspector.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import oracle.bali.inspector.PropertyEditorFactory2;

public final class ApplyValueActionListener implements ActionListener {
    private static final ApplyValueActionListener INSTANCE = new ApplyValueActionListener();
    private static final String KEY = ApplyValueActionListener.class.getName();

    public static ApplyValueActionListener instance() {
        return INSTANCE;
    }

    public void addListenerToEditor(JTextField editor, PropertyEditorFactory2 propertyEditor) {
        editor.putClientProperty(KEY, propertyEditor);
        editor.removeActionListener(this);
        editor.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        if (!(e.getSource() instanceof JTextField)) {
            return;
        }
        JTextField editor = (JTextField) e.getSource();
        PropertyEditorFactory2 propertyEditor = (PropertyEditorFactory2) editor.getClientProperty(KEY);
        if (propertyEditor != null) {
            propertyEditor.applyValueFrom(editor);
        }
    }

    private ApplyValueActionListener() {
    }
}
