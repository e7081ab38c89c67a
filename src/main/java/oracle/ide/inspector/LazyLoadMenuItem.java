package oracle.ide.inspector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenuItem;

import oracle.bali.inspector.AbstractCustomEditorButton;
import oracle.bali.inspector.ActionContext;
import oracle.bali.inspector.ActionGroup;

/**
 * Menu item that looks up its real action lazily.
 *
 * <p>In the event that the item is triggered, {@code LazyLoadMenuItem} will
 * look up the corresponding Action using {@code name}, update its context
 * and perform it.
 *
 */
class LazyLoadMenuItem extends JMenuItem {
    /**
     * Constructs {@code LazyLoadMenuItem}.
     *
     * @param action the menu item's action 
     * @param context the context 
     * @param customEditorButton the button whose actions are searched when
     *        this menu item is triggered.
     *
     */
    LazyLoadMenuItem(Action action, ActionContext context,
                     AbstractCustomEditorButton customEditorButton) {
        // The action's NAME is the key used to find the real action again when the item is
        // triggered.
        this.name = nameFrom(action);

        if (name==null) {
            // A null name becomes "", and then it matches only actions whose NAME is also "".
            name = "";
        }

        setText(name);

        this.context = context;

        this.customEditorButton = customEditorButton;

        setEnabled(action.isEnabled());
        // The item follows the action's "enabled" changes; values that are not Boolean are
        // ignored.
        action.addPropertyChangeListener(
            new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    String name = evt.getPropertyName();

                    if (!"enabled".equals(name)) {
                        return;
                    }

                    Object value = evt.getNewValue();
                    
                    if (!(value instanceof Boolean)) {                        
                        return;
                    }
                    
                    setEnabled( (Boolean)value );                        
                }
            }
            );
        
        this.addActionListener(
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    callRealAction(e);
                }
            }
            );
    }

    ///////////////////////////////////////////////////////////////////////////
    // Implementation methods.
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Iterates through all of the actions that are available in
     * {@code customEditorButton}, and fires off
     * {@link Action#actionPerformed(ActionEvent)} for the matching action.
     * We match the action that we want to execute based on whether
     * {@code name} equals the action's name.
     */
    private void callRealAction(ActionEvent event) {
        // The actions are looked up again at trigger time, so the menu uses the button's current
        // action set.
        List<ActionGroup> actionGroups =
                CustomEditors.actionGroups(customEditorButton);

        if (actionGroups.isEmpty()) {
            return;
        }

        for (ActionGroup actionGroup : actionGroups) {
            // Only the first action whose name matches is run; any later duplicates are ignored.
            for (Action action : actionGroup) {
                if (!name.equals(nameFrom(action))) {
                    continue;
                }

                Action realAction = ActionContext.updateContextIn(action, context);
                realAction.actionPerformed(event);
                return;
            }
        }
    }

    private String nameFrom(Action action) {
        return (String)action.getValue(Action.NAME);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Instance variables.
    ///////////////////////////////////////////////////////////////////////////

    private AbstractCustomEditorButton customEditorButton;

    private String name;
    private ActionContext context;

}
