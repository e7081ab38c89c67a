package oracle.ideimpl.inspector;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.inspector.MultiInspectable;

/**
 * Controls the events and updates for the Inspector.
 */
public class InspectorController implements Controller {

    /**
     * Updates the inspector menu item and the shortcut.
     * @param ideAction the action to update
     * @param ctx the current context
     * @return true if the controller has updated any action.
     */
    public boolean update(IdeAction ideAction, Context ctx) {
        // Command 33 only needs an inspector manager to exist; command 56 also needs something in
        // the context that can be inspected.
        switch (ideAction.getCommandId()) {
            case 33:
                ideAction.setEnabled(InspectorManager.getInspectorManager() != null);
                return true;
            case 56:
                ideAction.setEnabled(isInspectable(ctx));
                // Reports the action as updated only when it ended up enabled.
                return ideAction.isEnabled();
            default:
                break;
        }
        return false;
    }

    /**
     * Checks to see if one or more items in the current context can be inspected.
     *
     * @param ctx to check
     * @return true if the content can be inspected
     */
    private boolean isInspectable(Context ctx) {
        // A null context has nothing to inspect.
        if (ctx == null)
            return false;

        InspectorFactory factory = InspectorFactory.getInstance();
        MultiInspectable mi = factory.getMultiInspectable(ctx);
        // A MultiInspectable with at least one entry is enough; only when it is absent or empty
        // are the single inspectables checked.
        if (mi != null && mi.getSize() > 0)
            return true;
        
        Inspectable[] list = factory.getInspectables(ctx);
        return (list != null && list.length > 0);
    }

    /**
     * Executes the inspector menu action.
     * @param ideAction the action to handle
     * @param ctx the current context
     * @return true if the controller has handled the action.
     */
    public boolean handleEvent(IdeAction ideAction, Context ctx) {
        switch (ideAction.getCommandId()) {
            case 56:
                // Command 56 checks again here, since the enabled state set in update may be stale
                // by the time the event runs.
                if(!isInspectable(ctx))
                    return false; // nothing to inspect: leave the command unhandled
                // falls through to show the inspector
            case 33:
                // With no manager the command stays unhandled and returns false.
                InspectorManager mgr = InspectorManager.getInspectorManager();
                if (mgr != null) {
                    mgr.showView(ctx);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
