// Stand-in for the IDE host's oracle.ide.docking.DockingParam: where to dock (a position and
// an optional dockable to dock next to).
package oracle.ide.docking;

public class DockingParam {
    private int position;
    private Dockable relativeTo;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Dockable getRelativeTo() {
        return relativeTo;
    }

    public void setRelativeTo(Dockable relativeTo) {
        this.relativeTo = relativeTo;
    }
}
