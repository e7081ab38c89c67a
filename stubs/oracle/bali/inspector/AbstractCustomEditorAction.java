// Working replacement of the maker's oracle.bali.inspector.AbstractCustomEditorAction (the real
// library can't be had): base of custom editor actions; it receives the ActionContext it runs for.
package oracle.bali.inspector;

import javax.swing.AbstractAction;

public abstract class AbstractCustomEditorAction extends AbstractAction implements CustomEditorAction {
    private ActionContext context;

    protected AbstractCustomEditorAction(String name) {
        super(name);
    }

    public void setActionContext(ActionContext context) {
        this.context = context;
    }

    public ActionContext getActionContext() {
        return context;
    }
}
