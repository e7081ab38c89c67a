// Stand-in for the IDE host's oracle.ide.controller.Controller: handles and updates IDE
// actions; returns true when it dealt with the action.
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller {
    boolean handleEvent(IdeAction action, Context context);

    boolean update(IdeAction action, Context context);
}
