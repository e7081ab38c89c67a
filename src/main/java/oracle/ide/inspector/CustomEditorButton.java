package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.AbstractCustomEditorButton;
import oracle.bali.inspector.ActionContext;
import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.editor.SinglePropertyInfo;
import oracle.ide.Ide;
import oracle.ideimpl.inspector.InspectorArb;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.util.ModelUtil;

public class CustomEditorButton extends AbstractCustomEditorButton implements FocusListener {
    /**
     * One panel and one host are shared by every button, so only one action popup can show at a
     * time. The host starts out owned by the IDE main window.
     */
    private static ContextActionPanel contextActionPanel = new ContextActionPanel();
    private static ContextActionPanelHost contextActionPanelHost =
            new ContextActionPanelHost(Ide.getMainWindow());

    private static final Icon SIMPLE = OracleIcons.getIcon("extras/small-gear.png");

    private static final Dimension NULL_DIMENSION = new Dimension(0, 0);

    public static void hidePopup() {
        contextActionPanelHost.setVisible(false);
    }

    CustomEditorButton(PropertyInfo property, Component editorComponent) {
        // Named like "width.CustomEditorButton" when the display name is "width". Empty names are
        // ignored by setName.
        this(property.editorFactory(), property.model(), property.row, editorComponent);
        setName(MessageFormat.format("{0}.{1}", property.displayName(),
                getClass().getSimpleName()));
    }

    /**
     * Construct and configure this custom editor button action.
     *
     * @param propertyEditor The property editor that created the inline property
     *                       editor components.
     * @param model The property model for the editor.
     * @param row The row in the property model for the editor.
     * @param editorComponent The inline property editor component.
     */
    public CustomEditorButton(
            PropertyEditorFactory2 propertyEditor,
            PropertyModel model,
            int row,
            Component editorComponent) {
        super(propertyEditor, model, row, editorComponent);
        setOpaque(true);

        // Re-attaching the shared panel is cheap because content() ignores the same instance.
        contextActionPanelHost.content(contextActionPanel);
    }

    /**
     * @deprecated This method does nothing.
     */
    @Deprecated
    public void releaseActionContext() {
    }

    /**
     * Renders this button as a simple button when there is exactly one custom
     * editor action, otherwise as a button showing the actions popup.
     */
    public void setActionGroups(List<ActionGroup> groups) {
        // A plain button only when there is exactly one action and it is a custom editor action.
        // Every other case opens the popup list.
        if (actionCount(groups) == 1) {
            Action singleAction = singleAction(groups);
            if (singleAction instanceof AbstractCustomEditorAction) {
                renderAsSimpleButton(singleAction);
            } else {
                renderAsDropDownList(groups);
            }
        } else {
            renderAsDropDownList(groups);
        }
    }

    private void renderAsSimpleButton(Action singleAction) {
        setContentAreaFilled(false);
        Border border = hasFocus() ?
                dropDownWithFocusBorder() : dropDownWithoutFocusBorder();
        setBorder(border);
        setIcon(SIMPLE);
        getAccessibleContext().setAccessibleName(advancedEditorScreenReaderLabel());
        addFocusListener(this);
        setToolTipText(advancedEditorScreenReaderLabel());
        // setActionGroups can run again on the same button through updateCustomEditor. Clearing
        // the listeners keeps an earlier action from also firing.
        removeActionListeners();
        addActionListener(singleAction);
    }

    private String advancedEditorScreenReaderLabel() {
        String desc = getPropertyDisplayName(this);
        // The display name and a space are put before the localized text, or nothing when the name
        // is null.
        desc = (null != desc) ? desc + " " : "";
        return desc + InspectorArb.getString(InspectorArb.ADVANCED_EDITOR_SCREEN_READER_LABEL);
    }

    private void renderAsDropDownList(List<ActionGroup> groups) {
        setContentAreaFilled(false);
        Border border = hasFocus() ?
                dropDownWithFocusBorder() : dropDownWithoutFocusBorder();
        setBorder(border);
        // An earlier single action from renderAsSimpleButton would fire with the popup, so the
        // listeners are cleared first.
        removeActionListeners();
        setAction(popUpDialogAction(groups));
        setIcon(SIMPLE);
        getAccessibleContext().setAccessibleName(actionsButtonScreenReaderLabel());
        addFocusListener(this);
        setToolTipText(InspectorBundle.get("PROPERTY_ACTION_MENU_TOOLTIP"));
    }

    private String actionsButtonScreenReaderLabel() {
        String desc = getPropertyDisplayName(this);
        desc = (null != desc) ? desc + " " : "";
        return desc + InspectorArb.getString(InspectorArb.ACTIONS_BUTTON_SCREEN_READER_LABEL);
    }

    /*
     * Borders used when editor has no focus
     */
    private transient Border dropDownWithoutFocusBorder;
    /**
     * Created once and cached. Being transient, it is rebuilt here on first use after
     * deserialization.
     */
    private Border dropDownWithoutFocusBorder() {
        if (dropDownWithoutFocusBorder != null) {
            return dropDownWithoutFocusBorder;
        }
        // 4 pixel margin on every side.
        dropDownWithoutFocusBorder = new EmptyBorder(4, 4, 4, 4);
        return dropDownWithoutFocusBorder;
    }

    /*
     * Borders used when editor has focus
     */
    private transient Border dropDownWithFocusBorder;
    private Border dropDownWithFocusBorder() {
        if (dropDownWithFocusBorder != null) {
            return dropDownWithFocusBorder;
        }
        Border outside = UIManager.getBorder("List.focusCellHighlightBorder");
        // The inner 3-pixel margin sits inside the look-and-feel focus highlight. The unfocused
        // border uses a flat 4-pixel margin.
        Border inside = new EmptyBorder(3, 3, 3, 3);
        dropDownWithFocusBorder = BorderFactory.createCompoundBorder(outside, inside);
        return dropDownWithFocusBorder;
    }

    private int actionCount(List<ActionGroup> groups) {
        int totalActions = 0;
        // Null groups are skipped and count as zero actions.
        for (ActionGroup group : groups) {
            if (group != null)
                totalActions += group.size();
        }
        return totalActions;
    }

    private Action popUpDialogAction(final List<ActionGroup> groups) {
        return new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // getLocationOnScreen throws when the component is not showing, so the popup is
                // skipped then.
                if (groups.isEmpty() || !isShowing()) {
                    return;
                }

                Point l = getLocationOnScreen();
                final Dimension d = getSize();
                int x = l.x;
                // Opens below the button, aligned to its left edge. A button at (100,200) sized
                // 20x18 gives (100,218).
                int y = l.y + d.height;
                renderAndShowPopupDialog(groups, new Point(x, y));
            }
        };
    }

    private void renderAndShowPopupDialog(List<ActionGroup> groups, Point where) {
        ActionContext context = createActionContext();
        Window w = SwingUtilities.getWindowAncestor(this);
        renderAndShowPopupDialog(groups, context, this, w, where);
    }

    /**
     * Renders and shows the action context panel popup.
     *
     * @param groups The action groups shown in the action context panel.
     * @param context The action context.
     * @param property The property to show the popup for.
     * @param parent The parent window.
     * @param where The point to show the popup at.
     */
    static void renderAndShowPopupDialog(
            List<ActionGroup> groups, ActionContext context, SinglePropertyInfo property,
            Window parent, Point where) {
        String desc = getPropertyDescription(property);
        desc = desc != null ? desc : "";

        // Nothing is shown when there are neither actions nor a description to display.
        if (true == isEmpty(groups)
                && false == ModelUtil.hasLength(desc))
            return;

        contextActionPanel.render(property, context, groups, desc);

        Object titleValue = getPropertyDisplayName(property);
        String title = titleValue != null ? titleValue.toString() : "";

        // The host is tied to its owner window. A different parent gets a fresh host, and the old
        // one is hidden first and disposed afterwards.
        if (!contextActionPanelHost.isSameOwner(parent)) {
            // test if existing ContextActionPanelHost should be removed
            ContextActionPanelHost oldHost = contextActionPanelHost;
            if (oldHost.isVisible())
                oldHost.setVisible(false);

            // create new ContextActionPanelHost for new owner of this popup
            contextActionPanelHost = new ContextActionPanelHost(parent);
            oldHost.dispose();
        }

        contextActionPanelHost.content(contextActionPanel);
        contextActionPanelHost.title(title);
        // pack sizes the host to the newly rendered panel before whereToShowPopup reads its size.
        contextActionPanelHost.pack();

        Point realWhere = where;
        // Only a button supplies a size for flipping. Other properties flip with a zero size.
        if(property instanceof CustomEditorButton) {
            Dimension buttonSize = ((CustomEditorButton)property).getSize();
            realWhere = whereToShowPopup(buttonSize, where);            
        }
        else
            realWhere = whereToShowPopup(NULL_DIMENSION, where);
        
        contextActionPanelHost.setLocation(realWhere);        
        contextActionPanelHost.setVisible(true);
    }

    private static String getPropertyDescription(SinglePropertyInfo property) {
        return (String)getPropertyValue(property.getPropertyModel(),
                                        PropertyModel.COLUMN_DESCRIPTION,
                                        property.getPropertyModelRow());
    }

    private static String getPropertyDisplayName(SinglePropertyInfo property) {
        return (String)getPropertyValue(property.getPropertyModel(),
                                        PropertyModel.COLUMN_DISPLAY_NAME,
                                        property.getPropertyModelRow());
    }

    private static Object getPropertyValue(PropertyModel model,
                                           Object column,
                                           int row) {
        // A null model yields null, which callers treat as an empty description or title.
        return (model != null) ? model.getData(column, row) : null;
    }

    private static Point whereToShowPopup(Dimension invokerSize, Point where) {
        int x = where.x;
        int y = where.y;
        Dimension screenSize = screenSize();
        Dimension hostSize = contextActionPanelHost.getSize();

        int width = hostSize.width;
        // Flips left when the popup would overrun the screen edge. For a screen width of 1280,
        // x=1200, host width 300 and invoker width 20, this gives x=920, so the right edges line
        // up. The result is clamped at 0.
        if (x + width > screenSize.width) {
            x = x - width + invokerSize.width;
            if (x < 0)
                x = 0;
        }
        int height = hostSize.height;
        // Vertically it flips above the invoker, whose bottom edge y is. For y=1000, host height
        // 200, usable height 1040 and invoker height 18, this gives y=782. The result is clamped
        // at 0.
        if (y + height > screenSize.height) {
            y = y - height - invokerSize.height;
            if (y < 0)
                y = 0;
        }
        return new Point(x, y);
    }

    private static Dimension screenSize() {
        GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice d = e.getDefaultScreenDevice();
        GraphicsConfiguration gc = d.getDefaultConfiguration();
        Toolkit t = Toolkit.getDefaultToolkit();
        Insets insets = t.getScreenInsets(gc);
        Dimension screenSize = t.getScreenSize();
        // Uses the default screen only, minus its insets. For example, a 40-pixel bottom inset on
        // a 1080-pixel screen leaves a height of 1040.
        screenSize.width -= (insets.left + insets.right);
        screenSize.height -= (insets.top + insets.bottom);
        return screenSize;
    }

    private void removeActionListeners() {
        for (ActionListener l : getActionListeners()) {
            removeActionListener(l);
        }
    }

    private Action singleAction(List<ActionGroup> groups) {
        ActionContext context = createActionContext();
        // Returns the first action of the first non-empty group, bound to a fresh context. When
        // exactly one action exists, that is the one. Null groups are skipped, as in actionCount.
        for (ActionGroup group : groups) {
            if (group == null)
                continue;
            Iterator iterator = group.iterator();
            if (iterator.hasNext()) {
                Action action = (Action) iterator.next();
                return ActionContext.updateContextIn(action, context);
            }
        }
        return null;
    }

    /**
     * Creates a new context for this button.
     * @return The action context.
     */
    private ActionContext createActionContext() {
        return new ActionContext(getEditorComponent(), this);
    }

    @Override
    public void focusLost(FocusEvent e) {
        setBorder(dropDownWithoutFocusBorder());
    }

    @Override
    public void focusGained(FocusEvent e) {
        setBorder(dropDownWithFocusBorder());
    }

    /**
     * Assigns the specified symbolic name to this component. 
     * Does nothing if <code>name</code> is <code>null</code> or empty.
     * @see #getName
     */
    @Override
    public void setName(String name) {
        if (false == ModelUtil.hasLength(name))
            return;
        super.setName(name);
    }

    /**
     * Returns <code>true</code> if specified list of action groups is
     * null or empty, or when every action group in it is empty.
     * 
     * @param groups
     *            A list of action groups.
     * @return <code>true</code> if specified list of action groups is
     *         null or empty, or when every action group in it is empty.
     *         Returns false otherwise.
     */
    private static boolean isEmpty(List<ActionGroup> groups) {
        // Null, empty, or containing only null groups or groups without actions all count as empty.
        if (null != groups && true != groups.isEmpty()) {
            for (ActionGroup group : groups) {
                if (null != group && false == group.actions().isEmpty())
                    return false;
            }
            return true;
        }
        return true;
    }


}
