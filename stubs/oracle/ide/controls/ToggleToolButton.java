// Stand-in for the IDE host's oracle.ide.controls.ToggleToolButton: a toolbar toggle button
// whose selection is its ToggleAction's state.
package oracle.ide.controls;

import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;

public class ToggleToolButton extends JToggleButton {
    public ToggleToolButton(ToggleAction action) {
        super(action);
        setFocusable(false);
        setHideActionText(getIcon() != null);
        ToggleAction.bind(this, action);
    }

    protected void fireActionPerformed(ActionEvent e) {
        if (getAction() instanceof ToggleAction) {
            ((ToggleAction) getAction()).setState(isSelected());
        }
        super.fireActionPerformed(e);
    }
}
