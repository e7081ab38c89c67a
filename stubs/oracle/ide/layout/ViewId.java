// Stand-in for the IDE host's oracle.ide.layout.ViewId: a view id "TYPE.NAME".
package oracle.ide.layout;

public final class ViewId {
    private final String id;

    public ViewId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The part after the first '.', or the whole id when there is none. */
    public String getName() {
        int dot = id.indexOf('.');
        return dot < 0 ? id : id.substring(dot + 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ViewId && id.equals(((ViewId) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
