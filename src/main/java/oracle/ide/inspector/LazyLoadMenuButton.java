package oracle.ide.inspector;

import javax.swing.Action;
import javax.swing.JButton;

import oracle.bali.inspector.ActionContext;
import oracle.bali.inspector.editor.SinglePropertyInfo;

/**
 * Button for an action whose context is updated with the given
 * {@link ActionContext}.
 *
 */
public class LazyLoadMenuButton extends JButton {
 
    /**
     * Constructs {@code LazyLoadMenuButton}.
     *
     * @param action the action 
     * @param context the context 
     * @param info the info 
     *
     */
    LazyLoadMenuButton(Action action, ActionContext context,
                       SinglePropertyInfo info) {
        super(action);
        // The action's context is updated here, when the button is built, and not when it is
        // clicked.
        ActionContext.updateContextIn(action, context);
    }
}
