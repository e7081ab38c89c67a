// Stand-in for the IDE host's oracle.ide.docking.Site: where a dockable was docked (its
// docking position).
package oracle.ide.docking;

public class Site {
    private final int position;

    public Site(int position) {
        this.position = position;
    }

    /** A copy of other, or position 0 when other is null. */
    public Site(Site other) {
        this(other != null ? other.position : 0);
    }

    public int getPosition() {
        return position;
    }
}
