/*
 * Search over a container that, before showing a match, expands every DisplayGroupPanel enclosing
 * it so hidden matches become visible.
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;

import oracle.ide.inspector.find.ContainerSearch;

final class DisplayGroupAwareContainerSearch extends ContainerSearch {


    private final Container owner;

    public DisplayGroupAwareContainerSearch(Container container) {
        super(container);
        owner = container;
    }

    @Override
    public void makeFoundComponentVisible(Component c) {
        // Stops at the searched container, so the found component must be nested inside it.
        for (Container parent = c.getParent(); parent != owner;
             parent = parent.getParent()) {
            if (parent instanceof DisplayGroupPanel) {
                final DisplayGroupPanel dgp = (DisplayGroupPanel)parent;
                dgp.expand();
            }
        }
        super.makeFoundComponentVisible(c);
    }
}
