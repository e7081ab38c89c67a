// Working replacement of the maker's oracle.bali.inspector.editor.TextFieldEditorSetup (the real
// library can't be had): wires a text field to commit through a TextFieldEditorBehavior.
package oracle.bali.inspector.editor;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import oracle.bali.inspector.PropertyEditorFactory2;

public class TextFieldEditorSetup extends EditorComponentSetup {
    @Override
    public boolean canConfigure(Component inlineEditor) {
        return inlineEditor instanceof JTextField;
    }

    @Override
    public void configure(PropertyEditorFactory2 propertyEditor, PropertyValueApplier applier,
                          Component inlineEditor) {
        if (!canConfigure(inlineEditor)) {
            return;
        }
        JTextField field = (JTextField) inlineEditor;
        addTextFieldBehaviorTo(new TextFieldEditorBehavior(field, propertyEditor), field);
        addAdditionalListeners(propertyEditor, field);
    }

    /** Hook for subclasses that wire extra components or listeners. */
    protected void addAdditionalListeners(PropertyEditorFactory2 propertyEditor, JTextComponent editor) {
    }

    /** Installs the behaviour on the component, replacing any behaviour installed before. */
    protected void addTextFieldBehaviorTo(TextFieldEditorBehavior behavior, JTextComponent editor) {
        for (FocusListener l : editor.getFocusListeners()) {
            if (l instanceof TextFieldEditorBehavior) {
                editor.removeFocusListener(l);
            }
        }
        for (KeyListener l : editor.getKeyListeners()) {
            if (l instanceof TextFieldEditorBehavior) {
                editor.removeKeyListener(l);
            }
        }
        editor.addFocusListener(behavior);
        editor.addKeyListener(behavior);
        if (editor instanceof JTextField) {
            JTextField field = (JTextField) editor;
            for (ActionListener l : field.getActionListeners()) {
                if (l instanceof TextFieldEditorBehavior) {
                    field.removeActionListener(l);
                }
            }
            field.addActionListener(behavior);
        }
    }
}
