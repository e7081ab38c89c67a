// Stand-in for the IDE host's oracle.ide.controller.CommandProcessor: runs commands and keeps
// the undoable ones on an undo stack; undo()/redo() are what the host's Edit menu calls.
package oracle.ide.controller;

import java.util.ArrayDeque;
import java.util.Deque;

public class CommandProcessor {
    private static CommandProcessor instance;

    private final Deque<Command> undoStack = new ArrayDeque<>();
    private final Deque<Command> redoStack = new ArrayDeque<>();

    public static synchronized CommandProcessor getInstance() {
        if (instance == null) {
            instance = new CommandProcessor();
        }
        return instance;
    }

    /** Runs cmd; a NORMAL command that succeeds (0) can then be undone. */
    public synchronized int invoke(Command cmd) throws Exception {
        int status = cmd.doit();
        if (status == 0 && cmd.getType() == Command.NORMAL) {
            undoStack.push(cmd);
            redoStack.clear();
        }
        return status;
    }

    /** Undoes the last command; returns its status, or -1 when there is nothing to undo. */
    public synchronized int undo() throws Exception {
        if (undoStack.isEmpty()) {
            return -1;
        }
        Command cmd = undoStack.pop();
        int status = cmd.undo();
        if (status == 0) {
            redoStack.push(cmd);
        }
        return status;
    }

    /** Does the last undone command again; returns its status, or -1 when there is none. */
    public synchronized int redo() throws Exception {
        if (redoStack.isEmpty()) {
            return -1;
        }
        Command cmd = redoStack.pop();
        int status = cmd.doit();
        if (status == 0) {
            undoStack.push(cmd);
        }
        return status;
    }
}
