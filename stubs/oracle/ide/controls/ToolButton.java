// Stand-in for the IDE host's oracle.ide.controls.ToolButton: a flat toolbar button for an
// action (icon only when the action has one).
package oracle.ide.controls;

import javax.swing.Action;
import javax.swing.JButton;

public class ToolButton extends JButton {
    public ToolButton(Action action) {
        super(action);
        setFocusable(false);
        setRolloverEnabled(true);
        setHideActionText(getIcon() != null);
    }
}
