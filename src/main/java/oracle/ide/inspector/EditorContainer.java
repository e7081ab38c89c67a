package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import net.miginfocom.swing.MigLayout;

import oracle.ide.Ide;
import oracle.ide.adapters.AdapterFactory;
import oracle.ide.adapters.AdapterManager;
import oracle.ide.nulls.NullIcon;
import oracle.ideimpl.inspector.InspectorArb;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ComponentFaderFactory;
import oracle.javatools.ui.SuperLabel;
import oracle.javatools.ui.infotip.InfoTip;
import oracle.javatools.ui.infotip.templates.BalloonTemplate;

/**
 * This class serves as the editor for a property, used to show a component and
 * other indicators to the user, for instance to show a custom editor button.
 *
 * The purpose of this class is to make the value editor look as similar as
 * possible to the value renderer.  The value renderer fills all of the
 * cell, whereas the editing component (a part of the cell), allowing
 * "the look" of the cell to be maintained.  In order to get the editor
 * component to align similarly to the component by the renderer,
 * an EditorContainer is used.  The EditorContainer's layout manager is a
 * MigLayout, where the the unit components are, in order, the value editor
 * and an optional CustomEditorButton.
 * <br/><br/>
 * Here is a visual representation of the MigLayout's constraints for the
 * EditorContainer content.
 * <br/><br/>
 * <pre>
 * EditorContainer {
 *
 *   layout manager = MigLayout {
 *
 *     layout constraints = LAYOUT_CONSTRAINTS,
 *     column constraints = COLUMN_CONSTRAINTS
 *
 *   }
 *
 *   \ editor: JTextField {
 *
 *                  layout constraints = EDITOR_CONSTRAINTS
 *
 *             }
 *
 *  \ customEditorButton: CustomEditorButton {
 *
 *                            layout constraints = (default)
 *
 *                        }
 *
 * }
 * </pre>
 *
 */
final class EditorContainer extends JPanel {

    /*
     * INSTANCE STATE
     */

    /** Fader policy. */
    private transient ComponentFaderFactory.MouseOverFadePolicy fadePolicy;

    /** The editor. */
    private Component editor;

    /** The custom editor button, if available. */
    private CustomEditorButton customEditorButton;

    /** Minimum preferred width when editing with a text field, combo box or check box. */
    private static final int MIN_WIDTH = 100;

    /*
     * CONSTANT STATE
     */

    /**
     * Format of the key used to check whether or not the InfoTip should be
     * shown, parameterized by the inspector window name.
     */
    private static final String SHOW_BALLOON_KEY_FMT = "{0}.#__show_balloon";

    /** Key used to check whether or not the InfoTip should be shown. */
    private static final String SHOW_BALLOON_KEY =
        MessageFormat.format(SHOW_BALLOON_KEY_FMT,
                             "InspectorWindow");

    /*
     * CONSTRAINTS/LAYOUT STATE
     */

    /**
     * @property layout constraints
     * layout constraints for the MigLayout of the EditorContainer content.
     */
    private static final String LAYOUT_CONSTRAINTS = "insets 0, fill";

    /**
     * @property column constraints
     * The left column will grow, showing the editor of the property.
     * 1 pixel is available between the left and right column components, so
     * that the transition when moving between the right column component (the
     * custom editor button), and the left column component can be animated
     * smoothly.  Without this 1 pixel, the animation would turn off when the
     * mouse left the boundaries of the custom editor button.  The right column
     * is not a growing column, but is explicitly right-aligned so that the 1
     * pixel instead resides on the far left, so that the width of the visible
     * custom editor button (and the animation, when it lies on the far right
     * side) is not impacted.
     */
    private static final String COLUMN_CONSTRAINTS = "[grow]1[align right]";

    /**
     * @property editor layout constraints
     * To ensure the editing component fully utilizes the growth space alloted
     * to the left column, giving the component a little added space to animate
     * around the center.
     */
    private static final String EDITOR_CONSTRAINTS = "grow";

    /**
     * @property filler icon
     * When no custom editor button exists, a filler icon will take its place,
     * with no selection or background painting.  This has benefits such as
     * hiding the 1 pixel gap, allowing the child editor component to animate
     * smoothly within the bounds of what would have otherwise been the custom
     * editor button; also, the background will fully fill, preventing any
     * possibility for L&F bleed-through.
     */
    private static final NullIcon FILLER_ICON = new NullIcon(20, 20);

    /**
     * Creates a new EditorContainer without a custom editor button.
     */
    EditorContainer(Component editor) {
        this(editor, null);
    }

    /**
     * A null customEditorButton puts a transparent filler label in the right column instead of a
     * button, so the two-column layout is the same either way.
     */
    EditorContainer(Component editor,
                    CustomEditorButton customEditorButton) {
        super(new MigLayout(LAYOUT_CONSTRAINTS,
                            COLUMN_CONSTRAINTS));

        /*
         * We want the container to show through, rather than paint a
         * background which would overwrite the background of the cell.
         */
        setOpaque(false);

        // update must run before addComponents, because addComponents adds whatever this.editor
        // holds, after update has shrunk its preferred width.
        update(editor);

        this.customEditorButton = customEditorButton;

        addComponents();
    }

    private void addComponents() {

        // Added first, so the editor lands in the growing left column and the button or filler
        // lands in the right-aligned column.
        add(editor, EDITOR_CONSTRAINTS);

        if (customEditorButton != null) {

            /*
             * Uses fader group, so that even if the mouse leaves the boundary
             * of the editor component during a key press (cursor turns into a
             * "wait" cursor...but not soon enough), the customEditorButton
             * will already be showing (if the user pressed Ctrl + E, for
             * instance), so she can know what (maybe modal) UI is taking place
             * at the moment.
             */
            fadePolicy =
                    new ComponentFaderFactory.MouseOverFadePolicy(new Component[]{customEditorButton,
                                                                                  editor});

            /*
             * For consistency, any time a component is faded in or out, it
             * should be seen to its fullest.
             */
            fadePolicy.setFade(1f);
            fadePolicy.setMaxFadeOut(1f);

            add(ComponentFaderFactory.createFadedComponent(customEditorButton,
                                                           fadePolicy));

        } else {

            /*
             * We don't want to show any projection of the selection.  Use of
             * this filler icon will prevent that.
             */
            fadePolicy = null;

            // The filler keeps the right column filled at 20x20 pixels, so cell widths do not
            // change when no button exists.
            add(new JLabel(FILLER_ICON));

        }
    }

    Component editor() {
        return editor;
    }

    CustomEditorButton customEditorButton() {
        return customEditorButton;
    }

    /**
     * Update this EditorContainer with the content of the provided
     * EditorContainer.
     */
    void updateWith(EditorContainer editorContainer) {
        // The other container must not be null; its editor and button are moved into this one.
        updateWith(editorContainer.editor(), editorContainer.customEditorButton());
    }

    void addPropertyEditorToContainer() {
        // Rebuilds the children from the current editor and button, which also runs update again
        // on the editor.
        updateWith(editor(), customEditorButton());
    }

    /**
     * Update this EditorContainer with the provided editor and editor button.
     */
    void updateWith(Component editor, CustomEditorButton customEditorButton) {

        /*
         * If we had the focus prior to the update, it will not be cleared away
         * from us through the removal of the editor, so keep a record of that
         * here.
         */
        Component futureFocusOwner = null;
        // Focus is handed to the incoming component in the same place: the new editor if the old
        // editor had focus, the new button if the old button had it. If that incoming component is
        // null, no focus is requested.
        if (this.editor != null && this.editor.isFocusOwner()) {
            futureFocusOwner = editor;
        } else if (this.customEditorButton != null && this.customEditorButton.isFocusOwner()) {
            futureFocusOwner = customEditorButton;
        }

        update(editor);

        this.customEditorButton = customEditorButton;

        // Removes the old editor and the old faded wrapper or filler label, so addComponents
        // starts from an empty container instead of stacking a second filler.
        removeAll();

        /*
         * Add the components again, in their new arrangement.
         */
        addComponents();

        if (futureFocusOwner != null) {
            // Requested only after the components are re-added, since a component outside the
            // container hierarchy cannot take focus.
            futureFocusOwner.requestFocusInWindow();
        }

    }

    /**
     * Only the fields are reset; components already added stay in the container until the next
     * updateWith rebuilds it.
     */
    void clear() {
        customEditorButton = null;
        update((Component)null);
    }

    /**
     * Update with the provided component, initializing certain properties of
     * that component as needed.
     */
    void update(Component editor) {

        this.editor = editor;

        // A null editor skips both the balloon check and the resizing.
        if (this.editor == null) {
            return;
        }

        // The adaptation goes through the one-shot factory registered in the static block, which
        // shows the balloon; the returned InfoTip is not used here.
        if (shouldShowBalloon()) {
            AdapterManager.Factory.getAdapterManager().adapt(this,
                                                             InfoTip.class);
        }

        /*
         * No point in shrinking check boxes, as the box is already compact.
         */
        if (this.editor instanceof JCheckBox) {
            return;
        }

        // The preferred width is forced to 5 pixels and the height kept, so the cell, not the
        // editor's content, decides the width. Check boxes returned earlier and keep their size.
        Dimension preferred = this.editor.getPreferredSize();
        this.editor.setPreferredSize(new Dimension(5, preferred.height));

    }

    /**
     * Puts back a floor for text fields, combo boxes and check boxes. For example, a text field
     * whose layout width is 45 reports 100, and one at 140 stays at 140.
     */
    @Override
    public Dimension getPreferredSize() {

        Dimension fromSuper = super.getPreferredSize();
        if ((this.editor instanceof JTextField ||
             this.editor instanceof JComboBox ||
             this.editor instanceof JCheckBox) &&
            fromSuper.width < MIN_WIDTH) {
            fromSuper.width = MIN_WIDTH;
        }

        return fromSuper;
    }

    ComponentFaderFactory.MouseOverFadePolicy getFadePolicy() {
        return fadePolicy;
    }


    /**
     * One-shot adapter: the first adapt call unregisters it and records that the balloon has been
     * seen, so the balloon is shown at most once.
     */
    private static final class
        EditorContainerToInfotipAdapterFactory implements
        AdapterFactory<EditorContainer, InfoTip>, Runnable {

        private final InfoTip balloon;
        private EditorContainer parent;


        private EditorContainerToInfotipAdapterFactory(InfoTip balloon) {
            super( );
            this.balloon = balloon;
        }


        public InfoTip adapt(EditorContainer from) {
            // Unregistering first means later adapt calls for InfoTip no longer reach this
            // factory; the false flag also stops registration at the next class load.
            AdapterManager.Factory.getAdapterManager().unregisterFactory(this);
            Ide.getDTCache().putBoolean(SHOW_BALLOON_KEY, false);
            this.parent = from;
            // Showing is deferred to a later event, after the current update of the container has
            // finished.
            SwingUtilities.invokeLater(this);
            return this.balloon;
        }

        /**
         * Retries until the container has a window ancestor and is showing. Each listener removes
         * itself before rescheduling run, so it fires only once.
         */
        public void run() {
            /*
             * If the component's window is null, the component is not yet
             * shown...wait until it comes in.
             */
            final Runnable runnable = this;
            final JComponent comp = this.parent;
            final Window ancestor = SwingUtilities.getWindowAncestor(comp);
            if (null == ancestor) {
                comp.addAncestorListener(new AncestorListener() {
                    @Override
                    public void ancestorAdded(AncestorEvent event) {
                        comp.removeAncestorListener(this);
                        SwingUtilities.invokeLater(runnable);
                    }
                    @Override
                    public void ancestorMoved(AncestorEvent event) {
                    }
                    @Override
                    public void ancestorRemoved(AncestorEvent event) {
                    }
                });
                return;
            }
            /*
             * If the component isn't showing, wait until it is.
             */
            if (false == comp.isShowing()) {
                comp.addComponentListener(new ComponentListener() {
                    @Override
                    public void componentHidden(ComponentEvent e) {
                    }
                    @Override
                    public void componentMoved(ComponentEvent e) {
                    }
                    @Override
                    public void componentResized(ComponentEvent e) {
                    }
                    @Override
                    public void componentShown(ComponentEvent e) {
                        comp.removeComponentListener(this);
                        SwingUtilities.invokeLater(runnable);
                    }
                });
                return;
            }
            this.balloon.show(comp);
        }
    }

    /**
     * Decides if the info balloon should be shown.
     */
    private static boolean shouldShowBalloon() {
        // Any failure while reading the arguments or the cache suppresses the balloon.
        try {
            if (Ide.getIdeArgs().hasArg("-nonag")) {
                return false;
            }
            if (false == Ide.getIdeArgs().getCreateUI()) {
                return false;
            }
            // When the key has never been stored, the default true shows the balloon.
            return Ide.getDTCache().getBoolean(SHOW_BALLOON_KEY, true);
        } catch (Exception e) {
            return false;
        }
    }

    static {
        /*
         * InfoTip config/creation
         */
        if (shouldShowBalloon()) {
            // The balloon and its factory exist only if the check passed when the class was
            // loaded; later calls to update can only trigger an already registered factory.
            final BalloonTemplate balloonTemplate = new BalloonTemplate();
            balloonTemplate.setTitle(OracleIcons.getIcon("info.png"),
                                     InspectorArb.getString(InspectorArb.BALLOON_TITLE));
            final String balloonText =
                InspectorArb.getString(InspectorArb.BALLOON_TEXT);
            final SuperLabel balloonContent = new SuperLabel();
            balloonContent.setText(balloonText);
            balloonContent.setOpaque(false);
            balloonContent.setPreferredWrapWidth(250);
            balloonTemplate.setContent(balloonContent);
            final InfoTip balloon = new InfoTip(balloonTemplate);
            final EditorContainerToInfotipAdapterFactory factory =
                new EditorContainerToInfotipAdapterFactory(balloon);
            AdapterManager.Factory.getAdapterManager().registerFactory(factory);
        }
    }
}
