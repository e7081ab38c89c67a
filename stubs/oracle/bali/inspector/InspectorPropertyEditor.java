// Working replacement of the maker's oracle.bali.inspector.InspectorPropertyEditor (the real
// library can't be had): base PropertyEditorFactory2 holding a value, its text, change listeners
// and the applier; its inline editor comes from EditorComponentFactoryRegistry. By itself the value
// is its text; subclasses store and convert values (storeValue, storeText, getValue, getAsText).
package oracle.bali.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import oracle.bali.inspector.editor.EditorComponentFactoryRegistry;
import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.EditorFactoryUtils;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.TextFieldEditorBehavior;

public abstract class InspectorPropertyEditor implements PropertyEditorFactory2 {
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private PropertyValueApplier applier;
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        Object old = getValue();
        storeValue(value);
        fireValueChanged(old, getValue());
    }

    public String getAsText() {
        Object v = getValue();
        return v == null ? null : v.toString();
    }

    public void setAsText(String text) throws IllegalArgumentException {
        Object old = getValue();
        storeText(text);
        fireValueChanged(old, getValue());
    }

    /** Sets the value without notifying listeners. */
    protected void storeValue(Object value) {
        this.value = value;
    }

    /** Converts and sets the text without notifying listeners; throws if it is not valid. */
    protected void storeText(String text) throws IllegalArgumentException {
        this.value = text;
    }

    /** The tags the value is chosen from, or null. */
    public String[] getTags() {
        return null;
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics g, Rectangle box) {
    }

    public boolean hasInlineEditor() {
        return true;
    }

    public Component getInlineEditor() {
        return EditorComponentFactoryRegistry.instance().createInlineEditor(this);
    }

    /** A Boolean value (check box), else the tags (combo box), else the text (text field). */
    public EditorComponentInfo getEditorComponentInfo() {
        Object v = getValue();
        if (v instanceof Boolean) {
            return new EditorComponentInfo(v);
        }
        String[] tags = getTags();
        return new EditorComponentInfo(tags != null ? tags : getAsText());
    }

    /**
     * Takes the text of a text editor (when edited) or combo box, or else the value the component
     * already set, applies it through the applier and then notifies listeners. A rejected value
     * is reverted in the editor and reported.
     */
    public void applyValueFrom(Component editor) {
        String text = null;
        if (editor instanceof JTextComponent) {
            JTextComponent tc = (JTextComponent) editor;
            if (Boolean.FALSE.equals(TextFieldEditorBehavior.isDirty(tc))) {
                return;
            }
            text = tc.getText();
        } else if (editor instanceof JComboBox) {
            Object item = ((JComboBox<?>) editor).getSelectedItem();
            if (item == null) {
                return;
            }
            text = item.toString();
        }
        Object old = getValue();
        String oldText = getAsText();
        if (text != null && text.equals(oldText)) {
            clearDirty(editor);
            return;
        }
        try {
            if (text != null) {
                storeText(text);
            }
            if (applier != null) {
                applier.apply(getValue());
            }
        } catch (Exception e) {
            storeValue(old);
            if (editor instanceof JTextComponent) {
                ((JTextComponent) editor).setText(oldText);
            } else if (editor instanceof JComboBox) {
                ((JComboBox<?>) editor).setSelectedItem(oldText);
            }
            clearDirty(editor);
            EditorFactoryUtils.showErrorMessage(editor, e, text != null ? text : String.valueOf(getValue()));
            return;
        }
        clearDirty(editor);
        // A component that edits the value itself has already changed it, so no old value is given.
        fireValueChanged(text != null ? old : null, getValue());
    }

    private static void clearDirty(Component editor) {
        // Only editors whose typing is tracked carry the flag.
        if (editor instanceof JTextComponent && TextFieldEditorBehavior.isDirty((JTextComponent) editor) != null) {
            TextFieldEditorBehavior.setDirty((JTextComponent) editor, false);
        }
    }

    protected void fireValueChanged(Object oldValue, Object newValue) {
        changes.firePropertyChange("value", oldValue, newValue);
    }

    public void setPropertyValueApplier(PropertyValueApplier applier) {
        this.applier = applier;
    }

    public PropertyValueApplier getPropertyValueApplier() {
        return applier;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
}
