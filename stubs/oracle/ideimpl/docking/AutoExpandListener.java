// Stand-in for the IDE host's oracle.ideimpl.docking.AutoExpandListener: the mouse listener
// the auto-expander puts on an expandable view's toolbar; pointing at it expands the view.
package oracle.ideimpl.docking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import oracle.ide.docking.DockableView;

public class AutoExpandListener extends MouseAdapter {
    private final DockableView view;

    AutoExpandListener(DockableView view) {
        this.view = view;
    }

    public void mouseEntered(MouseEvent e) {
        AutoExpander.instance().autoExpand(view);
    }
}
