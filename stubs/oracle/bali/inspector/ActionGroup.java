// Working replacement of the maker's oracle.bali.inspector.ActionGroup (the real library can't be
// had): an ordered list of Swing actions offered for one property.
package oracle.bali.inspector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

public class ActionGroup implements Iterable<Action> {
    private final List<Action> actions = new ArrayList<Action>();

    public ActionGroup(Action action) {
        actions.add(action);
    }

    public int size() {
        return actions.size();
    }

    public Collection<Action> actions() {
        return Collections.unmodifiableList(actions);
    }

    public Iterator<Action> iterator() {
        return actions().iterator();
    }
}
