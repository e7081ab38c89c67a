// Stand-in for the IDE host's oracle.ide.controls.Toolbar: a non-floating Swing toolbar with
// helpers for toggle buttons, indexed components and separators; dispose() unbinds its buttons'
// actions.
package oracle.ide.controls;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

public class Toolbar extends JToolBar {
    public Toolbar() {
        setFloatable(false);
        setRollover(true);
    }

    public AbstractButton addToggleButton(ToggleAction action) {
        ToggleToolButton button = new ToggleToolButton(action);
        add(button);
        return button;
    }

    /** Adds c at index (-1 = at the end). */
    public Component addComponent(Component c, int index) {
        return add(c, index);
    }

    public JToolBar.Separator newSeparator() {
        return new JToolBar.Separator();
    }

    /** Lets go of the actions of the buttons (also in nested toolbars). */
    public void dispose() {
        for (Component c : getComponents()) {
            if (c instanceof Toolbar) {
                ((Toolbar) c).dispose();
            } else if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null) {
                ((AbstractButton) c).setAction(null);
            }
        }
    }
}
