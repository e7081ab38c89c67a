// Stand-in for the IDE host's oracle.ide.controller.IdeAction: the host's actions, one per
// command id (found by id or name). Performing or updating one asks the controllers in turn
// (the context view's controller, then those added for the command id, in order) until one
// returns true. A local action is a copy bound to one view's context.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.controls.ToggleAction;
import oracle.ide.view.View;

public class IdeAction extends ToggleAction {
    private static final Map<Integer, IdeAction> BY_ID = new HashMap<>();
    private static final Map<String, IdeAction> BY_NAME = new HashMap<>();
    private static final Map<Integer, List<Controller>> CONTROLLERS = new HashMap<>();

    private int cmdId;
    private final String cmdName;
    private View view;

    protected IdeAction(int cmdId, String cmdName, String label) {
        super(label, null);
        this.cmdId = cmdId;
        this.cmdName = cmdName;
    }

    /** Finds or makes the action of cmdId. */
    public static synchronized IdeAction get(int cmdId, String cmdName, String label) {
        IdeAction action = BY_ID.get(cmdId);
        if (action == null) {
            action = new IdeAction(cmdId, cmdName, label);
            BY_ID.put(cmdId, action);
        }
        if (cmdName != null) {
            BY_NAME.put(cmdName, action);
        }
        return action;
    }

    public static synchronized IdeAction find(int cmdId) {
        return BY_ID.get(cmdId);
    }

    public static synchronized IdeAction find(String cmdName) {
        return BY_NAME.get(cmdName);
    }

    public static synchronized void addController(int cmdId, Controller controller) {
        List<Controller> list = CONTROLLERS.computeIfAbsent(cmdId, k -> new ArrayList<>());
        if (!list.contains(controller)) {
            list.add(controller);
        }
    }

    public static synchronized void removeController(int cmdId, Controller controller) {
        List<Controller> list = CONTROLLERS.get(cmdId);
        if (list != null) {
            list.remove(controller);
        }
    }

    public int getCommandId() {
        return cmdId;
    }

    public void setCommandId(int cmdId) {
        this.cmdId = cmdId;
    }

    /** A copy of this action that works on view's context. */
    public IdeAction newLocalAction(View view) {
        IdeAction local = new IdeAction(cmdId, cmdName, null);
        Object[] keys = getKeys();
        if (keys != null) {
            for (Object key : keys) {
                local.putValue((String) key, getValue((String) key));
            }
        }
        local.setEnabled(isEnabled());
        local.view = view;
        return local;
    }

    public void actionPerformed(ActionEvent e) {
        Context context = context();
        for (Controller c : controllers(context)) {
            if (c.handleEvent(this, context)) {
                return;
            }
        }
    }

    /** Lets the controllers set the enabled (and checked) state. */
    public void updateAction() {
        Context context = context();
        for (Controller c : controllers(context)) {
            if (c.update(this, context)) {
                return;
            }
        }
    }

    private Context context() {
        return view != null ? view.getContext() : View.getCurrentContext();
    }

    private List<Controller> controllers(Context context) {
        List<Controller> result = new ArrayList<>();
        Controller viewController = context.getView() != null ? context.getView().getController() : null;
        if (viewController != null) {
            result.add(viewController);
        }
        synchronized (IdeAction.class) {
            for (Controller c : CONTROLLERS.getOrDefault(cmdId, List.of())) {
                if (!result.contains(c)) {
                    result.add(c);
                }
            }
        }
        return result;
    }
}
