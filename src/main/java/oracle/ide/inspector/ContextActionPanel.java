/*
 * Builds the inspector's context panel: a column of menu-item-styled buttons for a property's
 * actions above a collapsible help area. Each render call rebuilds the button column from the
 * given action groups, disables the buttons when the property is not writable, and picks the
 * component that giveFocus will focus. The help header and scroll area are hidden while the help
 * text is empty. Expanding or collapsing the header grows or shrinks the enclosing window by the
 * help area's height plus 10 pixels. storeHelpAreaSize and applyHelpAreaSize carry the help area
 * size over to a later showing, and clicking an action closes the host window when it is a
 * ContextActionPanelHost.
 */
package oracle.ide.inspector;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JViewport;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

import oracle.bali.inspector.ActionContext;
import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.editor.SinglePropertyInfo;
import oracle.ide.natives.accessibility.HighContrast;
import oracle.ide.util.Assert;
import oracle.javatools.ui.Header;
import oracle.javatools.ui.HeaderEvent;
import oracle.javatools.ui.HeaderListener;
import oracle.javatools.ui.RichHintLabel;
import oracle.javatools.util.ModelUtil;

/**
 * The main context panel for the Inspector
 *
 * This panel has a 'stack' of actions on top for modifying the property,
 * and a general help area for the selected property below it.
 */
public class ContextActionPanel extends JPanel 
{
    /**
     * Its visibility follows the header: shown only when help text exists and the header is
     * expanded.
     */
    private JScrollPane helpAreaScroll;
    private RichHintLabel helpArea;
    /**
     * Emptied and refilled on every render call.
     */
    private JPanel optionPanel =     new JPanel();
    /**
     * Target of giveFocus; chosen by render as the first writable button, otherwise the help
     * header.
     */
    private JComponent firstWithFocus;
    private Header helpHeader;
    /**
     * True when the last help text had length; together with the header state it decides
     * visibility.
     */
    private boolean helpAvailable = false;
    
    /**
     * Panel color unless high contrast mode is on.
     */
    private static final Color BACKGROUND = new Color(240,240,240);
    private static final Color HELP_BORDER_COLOR = new Color(230,230,230);
    private static final Color HELP_BACKGROUND = new Color(250,250,250);
    private static final Color HELP_TITLE_FORECOLOR = new Color(49, 106, 196);

    // Holds onto the "last" size of the help area, so it can be remembered between
    // invocations.
    // It's null if no size has been stored yet.
    private Dimension helpAreaSize;
    
    public ContextActionPanel()
    {
        // Layouts must be set before content is added; setUpContent ends with help hidden, because
        // helpAvailable starts false.
        setUpLayout();
        setUpContent();
        setBackground(background());
    }
    
    private void setUpLayout()
    {
        setLayout(new GridBagLayout());
        optionPanel.setLayout(new GridBagLayout());
    }

    private void setUpContent()
    {
        // Row 0 holds the option panel, row 1 the help header, and the help area fills the rest.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(optionPanel, c);

        createHelpHeader();
        c.gridy++;
        c.insets = new Insets(0,5,0,0);
        add(helpHeader, c);

        // the help area takes the remaining vertical space
        c.gridy = GridBagConstraints.RELATIVE;
        // A gridheight of REMAINDER with weighty 2.0 gives the help area the extra vertical
        // space of the panel.
        c.gridheight = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 2.0;
        c.insets = new Insets(0,10,10,10);
        // The scroll pane is null until created here, so it must be built before it is added.
        createHelpArea();
        add(helpAreaScroll, c);

        showOrHideHelp();
    }

    private void createHelpArea()
    {
        helpArea = new RichHintLabel();
        helpAreaScroll = new JScrollPane(helpArea,
                                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The scroll pane and viewport are not focusable, so keyboard focus moves between the
        // header and the option buttons only.
        helpAreaScroll.setFocusable(false);
        // Default size of 180 by 80 until applyHelpAreaSize replaces it with a stored size.
        helpAreaScroll.setPreferredSize(new Dimension(180, 80));
        JViewport viewport =    helpAreaScroll.getViewport();

        viewport.setFocusable(false);
        Border lineBorder =
            BorderFactory.createLineBorder(HELP_BORDER_COLOR, 1);
        helpArea.setBorder(lineBorder);
        helpArea.setBackground(HELP_BACKGROUND);
    }


    private void createHelpHeader()
    {
        helpHeader = new Header();
        helpHeader.setText(InspectorBundle.get("PROPERTY_HELP"));
        helpHeader.setExpanded(true);
        helpHeader.setLevel(Header.Level.SIMPLE);
        helpHeader.setForeground(HELP_TITLE_FORECOLOR);
        // The header is the default focus target until render picks a button.
        firstWithFocus = helpHeader;
        // Up and down arrows on the header and its disclosure icon move focus through the
        // traversal cycle.
        helpHeader.addKeyListener(new FocusArrowKeyNavigator());
        helpHeader.disclosureIcon().addKeyListener(new FocusArrowKeyNavigator());
        helpHeader.addHeaderListener(new HeaderListener() {
            public void headerExpanded(HeaderEvent event) {
                // The height is read before the area is shown; the window grows by that height
                // plus 10.
                int h = helpAreaScroll.getHeight();
                helpAreaScroll.setVisible(true);

                // Resize the enclosing window to accomodate the help.
                    final Window p =
                        SwingUtilities.getWindowAncestor(ContextActionPanel.this);
                    p.setSize(p.getWidth(), p.getHeight() + (h + 10));
            }
            public void headerCollapsed(HeaderEvent event) {
                       int h = helpAreaScroll.getHeight();
                       // The size is stored while the area is still visible. For example, an 80
                       // pixel high area shrinks the window by 90 pixels.
                       storeHelpAreaSize();

                // Resize the enclosing window to remove the help.
                        final Window p =
                            SwingUtilities.getWindowAncestor(ContextActionPanel.this);
                        p.setSize(p.getWidth(), p.getHeight() - (h + 10));

                helpAreaScroll.setVisible(false);
            }
        });
    }
  
    /**
     *  Stores the size of the help area in private memory,
     *  so it can be remembered during repeated 
     *  rendering/disposal cycles.
     */
    void storeHelpAreaSize() {
        // Returns without change when there is no help area or it is hidden, so the last stored
        // size is kept.
        if (helpArea == null || !helpArea.isVisible()) return;
        helpAreaSize = helpAreaScroll.getSize();
    }
    
    /**
     *  Restores the help area size to the last remembered
     *  dimensions.
     */
    void applyHelpAreaSize() {
        if (helpAreaSize == null) return;
        // Only sets the preferred size; it takes effect at the next layout of the panel.
        helpAreaScroll.setPreferredSize(helpAreaSize);
    }
    
    boolean isHelpAreaExpanded() {
        // False before the header exists.
        return helpHeader != null && helpHeader.isExpanded();
    }
  

    public void giveFocus()
    {
        // Fallback when render has not picked a target.
        if (firstWithFocus == null) firstWithFocus = helpHeader;
        firstWithFocus.requestFocusInWindow();
    }

    private static Color background()
    {
        // High contrast mode uses the system window color instead of the fixed grey.
        if (HighContrast.isHighContrastModeEnabled()) {
            return SystemColor.window;
        }
        return BACKGROUND;
    }



    /**
     * Redraw the GUI with provided actions.
     * @param property property to show
     * @param context row context
     * @param actions actions
     * @param helpText help txt
     */
    public void render(final SinglePropertyInfo property, final ActionContext context, List<ActionGroup> actions, String helpText) { 
        // A null property is logged and the previous options and help are left in place.
        if (null == property) {
          Assert.println("Null value provided for property");
          return;
        }     
        
        setHelpText(helpText);
        
        // Cleared so this render chooses the focus target again.
        firstWithFocus = null;
        optionPanel.removeAll();
        int row = property.getPropertyModelRow();
        // Buttons are disabled for read-only properties but are still listed; a disabled button
        // can't take focus, so the help header is the focus target then.
        boolean writable =
            property.getPropertyModel().isPropertyWritable(row);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;

        // Tracks the last added component, so a trailing separator is added only when needed.
        JComponent last = null;
        for (Iterator<ActionGroup> it = actions.iterator() ; it.hasNext() ; ) {
            ActionGroup group = it.next();
            // A null group counts as empty.
            if (group == null)
               continue;
            for (Action action : group) {
               // Binds the row context into the action before its button is built.
               ActionContext.updateContextIn(action, context);
               
                LazyLoadMenuButton button = 
                  new LazyLoadMenuButton(action, context, property);                  
               button.setEnabled(writable);
               // After a click, the host window is hidden and disposed; other windows stay open.
               button.addActionListener(new ActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent e) {
                    final Window window = SwingUtilities.getWindowAncestor(ContextActionPanel.this);
                    if (window instanceof ContextActionPanelHost) {
                      window.setVisible(false);
                      window.dispose();
                    }
                  }
               });
               MenuItemLikeRenderer.decorate(button);
               if (firstWithFocus == null && writable) {
                  firstWithFocus = button;
               }
               optionPanel.add(button, constraints);
               last = button;
               constraints.gridy++;
            }
            // A separator goes between groups, not after the last one. Two groups with two and one
            // actions yield button, button, separator, button at rows 0 to 3.
            if (it.hasNext()) {
               Separator separator = new Separator();
               optionPanel.add(separator, constraints);
               last = separator;
               constraints.gridy++;
            }
        }
        // Adds a closing separator after the final button; in the example above it goes at row 4,
        // and none is added when no component was added.
        if (last != null && !(last instanceof Separator)) {
          Separator separator = new Separator();
          optionPanel.add(separator, constraints);
          constraints.gridy++;
        }
          
        if (firstWithFocus == null) {
            firstWithFocus = helpHeader;
        }
    }

    private void setHelpText(String text) {
        helpArea.setHtmlText(text);
        // Null or empty text hides the header and area; the caret is moved to 0 so a long text
        // starts at the top.
        helpAvailable = ModelUtil.hasLength(text);
        showOrHideHelp();
        helpArea.setCaretPosition(0);
        helpArea.moveCaretPosition(0);
    }

    private void showOrHideHelp() {
        // The header shows whenever help exists, the area only when the header is also expanded.
        helpHeader.setVisible(helpAvailable);
        helpAreaScroll.setVisible(helpAvailable && helpHeader.isExpanded());
    }

    void printHelpAreaSize() {
        System.out.println("Help area: "+helpAreaScroll.getSize());
    }


    /**
     * Transparent separator that paints a one pixel line along its top edge in LINE_COLOR.
     */
    private static class Separator extends JSeparator {
        private static Color LINE_COLOR = new Color(204,204,204);

        public Separator() {
            super(SwingConstants.HORIZONTAL);
            setOpaque(false);
            setBackground(MenuItemLikeRenderer.OPTION_BACKGROUND_COLOR);
        }
        
        public void paint(Graphics g) {
            super.paint(g);
            Dimension s = getSize();
            g.setColor(LINE_COLOR);
            g.drawLine(0, 0, s.width, 0);
        }

        public Dimension getPreferredSize(JComponent c) {
            return new Dimension(0,1);
        }
    }


    // Add arrow navigation to the focus-traversal cycle.  Up and down
    // arrow should move focus to the previous and next component,
    // respectively.
    private static class FocusArrowKeyNavigator extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent e) {
            // Down moves focus to the next component and up to the previous one; other keys are
            // ignored.
            final int keyCode = e.getKeyCode();
            if( keyCode == KeyEvent.VK_DOWN) {
               final KeyboardFocusManager manager =
                  KeyboardFocusManager.getCurrentKeyboardFocusManager();
               manager.focusNextComponent();
                return;
            }
            if (keyCode == KeyEvent.VK_UP) {
               final KeyboardFocusManager manager =
                  KeyboardFocusManager.getCurrentKeyboardFocusManager();
               manager.focusPreviousComponent();
                return;
            }
        }
    }


    /**
     * Styles a button like a menu item; mouse hover or keyboard focus switches it to the menu
     * selection colors, and leaving or losing focus restores them.
     */
    private static class MenuItemLikeRenderer extends MouseAdapter implements FocusListener  {

        // Background color of an option.
        //
        // The options are rendered like menu items: on mouse enter or focus
        // the option colors change to the selection colors.
        // In high contrast mode the option takes the menu item background
        // so it doesn't stand out against the panel.
        static final Color OPTION_BACKGROUND_COLOR = 
            HighContrast.isHighContrastModeEnabled() ? new Color(UIManager.getColor("MenuItem.background").getRGB())
                                                     : new Color(240,240,240);
        /**
         * Menu item colors from UIManager, each rebuilt as a plain Color from its RGB value.
         */
        private static final Color OPTION_FOREGROUND_COLOR = new Color(UIManager.getColor("MenuItem.foreground").getRGB());
        private static final Font OPTION_FONT = UIManager.getFont("MenuItem.font");
        private static final Color OPTION_SELECTION_BACKGROUND_COLOR = new Color(UIManager.getColor("MenuItem.selectionBackground").getRGB());
        private static final Color OPTION_SELECTION_FOREGROUND_COLOR = new Color(UIManager.getColor("MenuItem.selectionForeground").getRGB());
        private static final Insets OPTION_INSETS = new Insets(1,1,1,1);

        private JButton b;

        static void decorate( final JButton b ) {
            // The instance stays reachable through the listeners it registers on the button.
            new MenuItemLikeRenderer(b);
        }

        private MenuItemLikeRenderer( final JButton b ) {
            this.b = b;
            b.setHorizontalTextPosition(SwingConstants.TRAILING);
            b.setHorizontalAlignment(SwingConstants.LEADING);
            
            b.setBackground(OPTION_BACKGROUND_COLOR);
            b.setForeground(OPTION_FOREGROUND_COLOR);
            b.setFont(OPTION_FONT);
            b.setBorderPainted(false);
            b.setFocusPainted(false);
            b.addMouseListener(this);
            b.addFocusListener(this);
            b.addKeyListener(new FocusArrowKeyNavigator());
            b.setMargin(OPTION_INSETS);

            // Give each option a fixed height so the vertical stack
            // keeps a compact appearance.
            Dimension size = b.getPreferredSize();
            // Keeps the preferred width and fixes the height at 18 pixels.
            b.setPreferredSize( new Dimension(size.width, 18) );
        }
        
        public void mouseEntered(final MouseEvent e) {
            renderSelected();
            // Hover also moves focus, so the focus loss on the previous option clears its
            // highlight and only one option looks selected.
            b.requestFocusInWindow();
        }
        
        public void mouseExited(final MouseEvent e) {
            renderNormal();
        }
        
        public void focusGained(final FocusEvent e) { 
           renderSelected();
        }
        public void focusLost(final FocusEvent e) {
           renderNormal();
        }
        private void renderSelected() { 
            b.setBackground(OPTION_SELECTION_BACKGROUND_COLOR); 
            b.setForeground(OPTION_SELECTION_FOREGROUND_COLOR); 
        }
        private void renderNormal() { 
            b.setBackground(OPTION_BACKGROUND_COLOR); 
            b.setForeground(OPTION_FOREGROUND_COLOR);
        }
    }


    /**
     * Installs menu item defaults on the button: opacity, margin,
     * icon-text gap, border, border painting, colors and font.
     */
    protected void installDefaults(final JButton menuItem) {
        // Reads MenuItem keys from UIManager. Opacity defaults to TRUE when the key is absent, and
        // the margin is replaced only when it is null or a UIResource, so an explicitly set margin
        // is kept.
        String prefix = "MenuItem";
    
        Object opaque = UIManager.get(prefix + ".opaque");
        if (opaque != null) {
            LookAndFeel.installProperty(menuItem, "opaque", opaque);
        }else {
            LookAndFeel.installProperty(menuItem, "opaque", Boolean.TRUE);
        }
    
        if (menuItem.getMargin() == null || (menuItem.getMargin() instanceof UIResource)) {
            menuItem.setMargin(UIManager.getInsets(prefix + ".margin"));
        }
    
        LookAndFeel.installProperty(menuItem, "iconTextGap", 4);
    
        LookAndFeel.installBorder(menuItem, prefix + ".border");
        LookAndFeel.installProperty(menuItem, "borderPainted", 
            (UIManager.getBoolean(prefix + ".borderPainted")));
    
        LookAndFeel.installColorsAndFont(menuItem, prefix + ".background",
                                          prefix + ".foreground",
                                          prefix + ".font");
    }
}
