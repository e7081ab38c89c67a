// Working replacement of the maker's oracle.bali.inspector.ActionContext (the real library can't
// be had): the editor component and property an action runs for.
package oracle.bali.inspector;

import java.awt.Component;

import javax.swing.Action;

import oracle.bali.inspector.editor.SinglePropertyInfo;

public class ActionContext {
    /** Key under which plain Swing actions receive their context (Action.getValue). */
    public static final String KEY = ActionContext.class.getName();

    private final Component editorComponent;
    private final SinglePropertyInfo property;

    public ActionContext(Component editorComponent, SinglePropertyInfo property) {
        this.editorComponent = editorComponent;
        this.property = property;
    }

    public Component getEditorComponent() {
        return editorComponent;
    }

    public SinglePropertyInfo getPropertyInfo() {
        return property;
    }

    /** Hands the context to the action in place and returns the action to invoke. */
    public static Action updateContextIn(Action action, ActionContext context) {
        if (action instanceof AbstractCustomEditorAction) {
            ((AbstractCustomEditorAction) action).setActionContext(context);
        } else if (action != null) {
            action.putValue(KEY, context);
        }
        return action;
    }
}
