// Stand-in for the IDE host's oracle.ide.docking.DockableFactory: puts its default view into a
// fresh layout (install) and rebuilds views by id (getDockable).
package oracle.ide.docking;

import oracle.ide.layout.ViewId;

public interface DockableFactory {
    void install();

    Dockable getDockable(ViewId viewId);
}
