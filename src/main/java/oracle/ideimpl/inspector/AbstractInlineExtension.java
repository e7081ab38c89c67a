/*
 * Supports inspector extensions that are edited in place. It reports itself as inline, offers no
 * custom editor and shows "..." as its display text. It holds one value: setValue asks the
 * subclass's isValid, stores the value and notifies the listeners held by the shared
 * PropertyChangeSupport.
 */
package oracle.ideimpl.inspector;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import oracle.ide.inspector.Extension;

/** A base class for extensions that are editable in-place. */
public abstract class AbstractInlineExtension implements Extension {
    public boolean isInline() {
        return true;
    }

    public String getInitializer() {
        return null;
    }

    public String getDisplayString() {
        return "...";
    }

    public boolean supportsCustomEditor() {
        return false;
    }

    public Component getCustomEditor() {
        return null;
    }

    public Object getValue() {
        return value;
    }

    /**
     * An invalid value throws IllegalArgumentException, and the stored value stays unchanged with
     * no event fired. PropertyChangeSupport drops the event when old and new are both non-null and
     * equal.
     */
    public void setValue(Object val) {
        if (isValid(val)) {
            Object old = value;
            value = val;
            firePropertyChange(new PropertyChangeEvent(this, null, old, val));
        } else
            throw new IllegalArgumentException();
    }

    protected abstract boolean isValid(Object val);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    protected void firePropertyChange(PropertyChangeEvent e) {
        support.firePropertyChange(e);
    }

    protected Object value = null;
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
}
