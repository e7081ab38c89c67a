// Stand-in for the IDE host's oracle.ide.controller.Command: an (undoable) unit of work on a
// context, run by the CommandProcessor. doit/undo return 0 when they succeed.
package oracle.ide.controller;

import oracle.ide.Context;

public abstract class Command {
    /** A command that changes data and can be undone. */
    public static final int NORMAL = 0;

    protected Context context;
    private final int id;
    private final int type;
    private final String name;

    protected Command(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public abstract int doit() throws Exception;

    public abstract int undo() throws Exception;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
