// Stand-in for the IDE host's oracle.ide.controls.ToggleAction: an action that may be a check
// ("Check" = TRUE) whose checked state is the "State" value.
package oracle.ide.controls;

import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;

public abstract class ToggleAction extends AbstractAction {
    public static final String CHECKABLE = "Check";
    public static final String STATE = "State";

    protected ToggleAction(String name, Icon icon) {
        super(name, icon);
    }

    public boolean isToggle() {
        return Boolean.TRUE.equals(getValue(CHECKABLE));
    }

    public boolean getState() {
        return Boolean.TRUE.equals(getValue(STATE));
    }

    public void setState(boolean state) {
        putValue(STATE, state);
    }

    /** Keeps a toggle button's selection and the action's state the same. */
    static void bind(AbstractButton button, ToggleAction action) {
        if (action == null) {
            return;
        }
        button.setSelected(action.getState());
        PropertyChangeListener l = e -> {
            if (STATE.equals(e.getPropertyName())) {
                button.setSelected(action.getState());
            }
        };
        action.addPropertyChangeListener(l);
    }
}
