// Stand-in for the IDE host's oracle.ide.controls.ToggleMenuItem: a check menu item whose
// check mark is its ToggleAction's state.
package oracle.ide.controls;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

public class ToggleMenuItem extends JCheckBoxMenuItem {
    public ToggleMenuItem(ToggleAction action) {
        super(action);
        ToggleAction.bind(this, action);
    }

    protected void fireActionPerformed(ActionEvent e) {
        if (getAction() instanceof ToggleAction) {
            ((ToggleAction) getAction()).setState(isSelected());
        }
        super.fireActionPerformed(e);
    }
}
