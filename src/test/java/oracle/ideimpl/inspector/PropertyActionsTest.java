/*
 * Drives the IDE's Properties window over a Gadget bean and checks per-property gear buttons,
 * action popups, help, icon hovers with reset to default, and validation borders and tips.
 * GadgetModel answers the added model columns for each row by its property name, and Factory
 * builds a fresh GadgetModel whenever the window asks for one, storing it in the static model so
 * tests can fire updates on the very model being shown. Actions write into the shared static lists
 * ran and contexts, which tests clear before the clicks they check. The helpers select the gadget,
 * move the real mouse with Robot, and find popups and info tips by scanning every open window. The
 * static sizeActions is read afresh on each getActionGroups call for size, so a test can swap it
 * and then fire an update.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JWindow;

import example.InspectorExample;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionContext;
import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.CustomEditorAction;
import oracle.bali.inspector.CustomEditorActionSource;
import oracle.bali.inspector.JavaBeansPropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.PropertyModelUpdateEvent;
import oracle.bali.inspector.UpdateType;
import oracle.bali.inspector.beans.BeansModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.help.HelpInfo;
import oracle.ide.hover.HoverProvider;
import oracle.ide.inspector.ContextActionPanelHost;
import oracle.ide.inspector.CustomEditorButton;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.inspector.PropertyDisplay;
import oracle.ide.inspector.PropertyInspector;
import oracle.ide.model.Element;
import oracle.ideimpl.docking.controls.Handlebar;
import oracle.javatools.status.Issue;
import oracle.javatools.status.Severity;
import oracle.javatools.ui.Header;
import oracle.javatools.ui.infotip.InfoTipHover;
import oracle.javatools.ui.infotip.InfoTipStyles;
import oracle.javatools.ui.infotip.templates.BasicTemplate;

import org.junit.jupiter.api.Test;

/**
 * Per-property actions, help, hovers and validation issues, from a model another extension hands
 * in through an inspectable factory registered in the tests' manifest.
 */
class PropertyActionsTest {
  /** The inspected bean; serial is read-only. */
  public static class Gadget {
    /**
     * The initial texts "gear" and "n" are what the tests search for to locate the name and note
     * text fields.
     */
    private String name = "gear", note = "n";
    private int size = 5;
    private boolean on = true;
    /**
     * Has no getter, so it is not a bean property; GadgetModel reads it for the validation column,
     * and setIssues replaces it.
     */
    Collection<Issue> issues = Collections.emptyList();
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    /**
     * With no setter, serial is read-only: the test expects it to have no gear button and to show
     * its actions disabled.
     */
    public String getSerial() { return "S1"; }
    public boolean isOn() { return on; }
    public void setOn(boolean on) { this.on = on; }
  }

  /**
   * Names of the actions run, in run order; static because the actions are created inside the
   * model, out of the tests' reach.
   */
  static final List<String> ran = new ArrayList<>();
  /**
   * Runs parallel to ran: entry i is the ActionContext of the i-th action run, so a test can check
   * which editor it targeted.
   */
  static final List<ActionContext> contexts = new ArrayList<>();
  /**
   * Volatile because Factory writes it on the event thread while the test thread reads it;
   * comparing it with a saved copy shows whether the window rebuilt its model.
   */
  static volatile GadgetModel model;
  /**
   * Returned as is for the size row; null means size has no actions, and the test that sets it
   * resets it in a finally block.
   */
  static volatile List<ActionGroup> sizeActions;

  /**
   * Takes its context from the action value ActionContext.KEY, so the inspector must store the
   * context there before calling actionPerformed.
   */
  static class Run extends AbstractAction {
    Run(String name) { super(name); }
    public void actionPerformed(ActionEvent e) {
      ran.add((String)getValue(NAME));
      contexts.add((ActionContext)getValue(ActionContext.KEY));
    }
  }

  /**
   * Unlike Run, it receives its context from AbstractCustomEditorAction through getActionContext
   * rather than from an action value.
   */
  static class Edit extends AbstractCustomEditorAction {
    Edit() { super("Edit..."); }
    public void actionPerformed(ActionEvent e) {
      ran.add("Edit...");
      contexts.add(getActionContext());
    }
  }

  /** An editor offering its own custom editor action. */
  static class EditingEditor extends JavaBeansPropertyEditorAdapter implements CustomEditorActionSource {
    /**
     * Wraps the standard String editor, so note still edits as plain text while also offering its
     * own custom editor action.
     */
    EditingEditor() { super(PropertyEditorManager.findEditor(String.class)); }
    /**
     * Returns a new Edit on each call, so no context carries over from one use to the next.
     */
    public CustomEditorAction customEditorAction() { return new Edit(); }
  }

  static class GadgetModel extends BeansModel {
    GadgetModel(Gadget g) { super(g); }

    /**
     * Stopping introspection at Object leaves out getClass, so only the five Gadget properties
     * show.
     */
    protected BeanInfo getBeanInfo(Class c) throws IntrospectionException {
      return Introspector.getBeanInfo(c, Object.class);
    }

    /**
     * Answers the added columns from the property id in column 0; the value, editor and any column
     * not handled here fall through to BeansModel.
     */
    public Object getValueAt(int row, int col) {
      Object column = getColumnID(col);
      String id = (String)super.getValueAt(row, 0);
      if (column == COLUMN_DESCRIPTION) return "About " + id;
      // Only name and on carry issues, which lets one test check both a text field and a check
      // box; every other row gets null.
      if (column == COLUMN_VALIDATION_ISSUES) return "name".equals(id) || "on".equals(id) ? ((Gadget)getTarget()).issues : null;
      // The regex matches exactly three ids, which is why the icon test expects three icon labels.
      if (column == COLUMN_ICON && id.matches("name|serial|size")) return new ImageIcon(new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB));
      if (column == COLUMN_ICON_TOOLTIP) return "Tip of " + id;
      // Only name supplies its own hover; serial and size fall back to the inspector's icon hover,
      // which shows their tooltip text.
      if (column == COLUMN_HOVER_PROVIDER && "name".equals(id)) return (HoverProvider)(c, p, flavors) ->
          new InfoTipHover(new BasicTemplate(new JLabel("Own hover")), InfoTipStyles.DEFAULT, c, c.getBounds(), null);
      // Only size has a default, 5; DOES_NOT_EXIST for the other rows keeps the "Default" line and
      // reset link out of their hovers.
      if (column == COLUMN_DEFAULT_VALUE || column == COLUMN_DEFAULT_DISPLAY_VALUE) return "size".equals(id) ? 5 : DOES_NOT_EXIST;
      return super.getValueAt(row, col);
    }

    public PropertyEditorFactory2 getPropertyEditorFactory2(int row) {
      // A null result lets the inspector choose the usual editor for every row except note.
      return "note".equals(getPropertyName(row)) ? new EditingEditor() : null;
    }

    public List<ActionGroup> getActionGroups(int row) {
      // Two groups for name open a popup on the gear, and four for read-only serial test the
      // popup's height; null for other rows means no actions.
      switch (getPropertyName(row)) {
        case "name": return Arrays.asList(new ActionGroup(new Run("First")), new ActionGroup(new Run("Second")));
        case "serial": return Arrays.asList(new ActionGroup(new Run("Copy")), new ActionGroup(new Run("Copy 2")),
                                            new ActionGroup(new Run("Copy 3")), new ActionGroup(new Run("Copy 4")));
        case "size": return sizeActions;
        default: return null;
      }
    }

    /**
     * Fires only the validation column, so the inspector can repaint borders and tips without
     * rebuilding its editors.
     */
    void setIssues(Issue... issues) {
      ((Gadget)getTarget()).issues = Arrays.asList(issues);
      fire(COLUMN_VALIDATION_ISSUES);
    }

    void fire(Object column) {
      // The event names just the given column; with COLUMN_VALUE it makes the inspector fetch the
      // action groups again.
      firePropertyModelUpdate(new PropertyModelUpdateEvent(this, new Object[] { column }, UpdateType.AUTOMATIC));
    }
  }

  public static class Factory extends InspectorFactory {
    public Inspectable getInspectable(Context context, Element element) {
      // Returning null for any other element leaves it to the other registered factories.
      if (!(element.getData() instanceof Gadget)) return null;
      Gadget g = (Gadget)element.getData();
      return new Inspectable() {
        public void setContext(Context c) { }
        public Object getTarget() { return g; }
        // The assignment runs on every call, so model always holds the latest model built for the
        // window.
        public PropertyModel getPropertyModel() { return model = new GadgetModel(g); }
        public Customizer getCustomizer() { return null; }
        public Component[] getAdditionalTabPages() { return null; }
      };
    }
  }

  static Issue issue(Severity severity, String message) {
    // A minimal issue carrying only a severity and a message, enough for the border colour and the
    // tooltip text.
    return new Issue() {
      public Severity getSeverity() { return severity; }
      public String getMessage() { return message; }
    };
  }

  /** Selects the gadget in a sample view and gives the window's GUI, its frame focused. */
  static Component show(Gadget gadget) throws Exception {
    GuiTestSupport.start();
    InspectorExample.SampleView view = new InspectorExample.SampleView(gadget);
    // The sample view's first JList lists the gadget; it is looked up on the event thread like all
    // Swing access here.
    JList<?> list = GuiTestSupport.onEdt(() -> GuiTestSupport.find(view.getGUI(), JList.class, l -> true));
    // showView(null) opens the Properties window; the cast reaches InspectorWindowImpl.getGUI for
    // component lookups.
    InspectorWindowImpl window = GuiTestSupport.onEdt(() -> (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null));
    // Selecting the gadget in the view is what makes the window inspect it through Factory.
    GuiTestSupport.onEdt(() -> list.setSelectedIndex(0));
    GuiTestSupport.flush();
    // Focusing the main window after the flush gives popups a focused owner, which the later
    // focus-loss checks rely on.
    focusWindow(Ide.getMainWindow());
    return window.getGUI();
  }

  static void focusWindow(Window w) throws Exception {
    // Tries for about two seconds (100 × 20 ms) and then returns quietly even if the window never
    // gained focus.
    for (int i = 0; i < 100 && !w.isFocused(); i++) {
      GuiTestSupport.onEdt(() -> { w.toFront(); w.requestFocus(); });
      Thread.sleep(20);
    }
  }

  static <T extends Component> T find(Component root, Class<T> type, String text) throws Exception {
    // Matches by component name or by visible text, so "gear" finds the name field, "name:" its
    // label and "Second" a popup button.
    return GuiTestSupport.onEdt(() -> GuiTestSupport.find(root, type, c -> text.equals(c.getName()) || text.equals(
        c instanceof JLabel ? ((JLabel)c).getText() : c instanceof JButton ? ((JButton)c).getText()
        : c instanceof JTextField ? ((JTextField)c).getText() : null)));
  }

  /** The showing popup of actions and help, or null. */
  static ContextActionPanelHost popup() throws Exception {
    // The popup is a window of its own, so it is found among all windows rather than inside the
    // inspector's GUI.
    return GuiTestSupport.onEdt(() -> (ContextActionPanelHost)Arrays.stream(Window.getWindows())
        .filter(w -> w instanceof ContextActionPanelHost && w.isVisible()).findFirst().orElse(null));
  }

  static List<String> buttonsIn(Component c, boolean enabled) throws Exception {
    // The class-name filter keeps only the popup's action buttons; filtering on enabled lets the
    // serial case check that its actions are greyed.
    return GuiTestSupport.onEdt(() -> GuiTestSupport.findAll(c, JButton.class, b -> b.isEnabled() == enabled
        && b.getClass().getSimpleName().equals("LazyLoadMenuButton")).stream().map(JButton::getText).collect(Collectors.toList()));
  }

  static void click(JButton button) throws Exception {
    GuiTestSupport.onEdt(() -> button.doClick());
    // The flush after doClick lets the action and any popup it opens finish before the test
    // asserts.
    GuiTestSupport.flush();
  }

  static void rightClick(Component c) throws Exception {
    focusWindow(Ide.getMainWindow()); // as after a user's pause, once an earlier popup has gone
    // Gives the earlier focus change time to settle before the real button-3 press.
    Thread.sleep(100);
    mouse(c, InputEvent.BUTTON3_DOWN_MASK, 500);
  }

  /** Rests the real mouse on the component, away from any earlier tip, until a hover may show. */
  static void hover(Component c) throws Exception {
    // Parks the pointer at a fixed screen point away from the form and waits, so a tip from the
    // last target can close before the next hover.
    new Robot().mouseMove(5, 790);
    Thread.sleep(400);
    // Button 0 means no click: the pointer only rests for a second, long enough for a hover tip to
    // appear.
    mouse(c, 0, 1000);
  }

  /** Moves the real mouse onto the component and clicks (or only rests, with no button), then waits. */
  static void mouse(Component c, int button, int wait) throws Exception {
    Robot robot = new Robot();
    Point p = GuiTestSupport.onEdt(() -> c.getLocationOnScreen());
    // Two small moves inside the component give it a pointer move after the pointer has entered,
    // not just the entry.
    robot.mouseMove(p.x + 3, p.y + 3);
    robot.mouseMove(p.x + 5, p.y + 5);
    if (button != 0) {
      robot.mousePress(button);
      robot.mouseRelease(button);
    }
    Thread.sleep(wait);
    GuiTestSupport.flush();
  }

  static void escape(Window w) throws Exception {
    Component owner = null;
    // Waits up to about two seconds for the popup to have a focus owner, since Escape is delivered
    // to that component.
    for (int i = 0; i < 100 && (owner = w.getFocusOwner()) == null; i++) {
      Thread.sleep(20);
    }
    Component target = owner;
    GuiTestSupport.onEdt(() -> GuiTestSupport.press(target, KeyEvent.VK_ESCAPE));
    GuiTestSupport.flush();
  }

  /** Texts of the labels and buttons in the showing info tip, or an empty list. */
  static List<String> tip() throws Exception {
    // Info tips appear as visible JWindows; their label and button texts are gathered in tree
    // order, so index 1 is the second text.
    return GuiTestSupport.onEdt(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof JWindow && w.isVisible())
        .flatMap(w -> GuiTestSupport.findAll(w, JComponent.class, c -> c instanceof JLabel || c instanceof JButton).stream())
        .map(c -> c instanceof JLabel ? ((JLabel)c).getText() : ((JButton)c).getText()).collect(Collectors.toList()));
  }

  /** The colour of the component's left edge, where its border is painted. */
  static int edge(JComponent c) throws Exception {
    return GuiTestSupport.onEdt(() -> {
      // Paints into an off-screen image and samples x 0 at half the height; e.g. for a
      // 20-pixel-high field it reads row 10.
      BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
      c.paint(image.getGraphics());
      // Masking with 0xffffff drops the alpha byte so the result compares with six-digit colour
      // literals.
      return image.getRGB(0, c.getHeight() / 2) & 0xffffff;
    });
  }

  @Test
  void gearRunsTheOneActionOrOpensThePopupOfActionsAndHelp() throws Exception {
    Component gui = show(new Gadget());
    List<String> gears = GuiTestSupport.onEdt(() -> GuiTestSupport.findAll(gui, CustomEditorButton.class, b -> true)
        .stream().map(Component::getName).collect(Collectors.toList()));
    // serial is read-only, and with sizeActions null neither size nor on has actions, so only
    // these two gears exist.
    assertEquals(Arrays.asList("name.CustomEditorButton", "note.CustomEditorButton"), gears, "none for read-only serial");
    JTextField note = find(gui, JTextField.class, "n");
    // Clears the shared lists, which keep entries from earlier tests in the same JVM.
    ran.clear();
    contexts.clear();
    // note has a single action, its editor's custom action, so the gear runs it directly without
    // opening a popup.
    click(find(gui, CustomEditorButton.class, "note.CustomEditorButton"));
    assertEquals(Arrays.asList("Edit..."), ran);
    // The action's context names note's field as the editor, so the action works on the row whose
    // gear was pressed.
    assertSame(note, contexts.get(0).getEditorComponent());
    assertNull(popup());

    click(find(gui, CustomEditorButton.class, "name.CustomEditorButton"));
    ContextActionPanelHost host = popup();
    assertNotNull(host, "several actions open the popup");
    assertEquals(Arrays.asList("First", "Second"), buttonsIn(host, true));
    assertTrue(GuiTestSupport.onEdt(() -> GuiTestSupport.find(host, JComponent.class, c -> c instanceof javax.swing.JEditorPane
        && ((javax.swing.JEditorPane)c).getText().contains("About name"))) != null, "the property's help");
    // The popup's action runs against name's field, and the popup closes once it has run.
    click(find(host, JButton.class, "Second"));
    assertEquals(Arrays.asList("Edit...", "Second"), ran);
    assertSame(find(gui, JTextField.class, "gear"), contexts.get(1).getEditorComponent());
    assertFalse(host.isVisible(), "hidden once an action ran");

    // Right-clicking the label or the field opens the same popup as the gear; Escape and focus
    // loss each close it.
    rightClick(find(gui, JLabel.class, "name:"));
    assertEquals(Arrays.asList("First", "Second"), buttonsIn(popup(), true));
    escape(popup());
    assertNull(popup(), "Escape hides it");
    rightClick(find(gui, JTextField.class, "gear"));
    assertNotNull(popup());
    focusWindow(Ide.getMainWindow());
    GuiTestSupport.flush();
    assertNull(popup(), "losing the focus hides it");
    rightClick(find(gui, JLabel.class, "serial:"));
    // Read-only serial still lists its four actions, but disabled.
    assertEquals(Arrays.asList("Copy", "Copy 2", "Copy 3", "Copy 4"), buttonsIn(popup(), false), "read-only: disabled");
    escape(popup());
  }

  @Test
  void popupShowsAllActionsAfterItsHelpWasCollapsed() throws Exception {
    Component gui = show(new Gadget());
    rightClick(find(gui, JLabel.class, "name:"));
    ContextActionPanelHost host = popup();
    // Collapses the help while name's popup is open, so the next opening starts with the help
    // collapsed.
    GuiTestSupport.onEdt(() -> GuiTestSupport.find(host, Header.class, h -> true).setExpanded(false));
    escape(host);
    rightClick(find(gui, JLabel.class, "serial:"));
    // The same popup window is reused for serial, whose four actions make it taller.
    assertSame(host, popup());
    JButton last = find(host, JButton.class, "Copy 4");
    Header help = GuiTestSupport.onEdt(() -> GuiTestSupport.find(host, Header.class, h -> true));
    GuiTestSupport.onEdt(() -> {
      // Both the last action and the help header must end within the root pane, so neither is cut
      // off.
      int bottom = host.getRootPane().getHeight();
      assertTrue(javax.swing.SwingUtilities.convertPoint(last, 0, last.getHeight(), host.getRootPane()).y <= bottom);
      assertTrue(javax.swing.SwingUtilities.convertPoint(help, 0, help.getHeight(), host.getRootPane()).y <= bottom,
                 "the help header below the four actions shows");
    });
    escape(host);
  }

  @Test
  void gearFollowsTheActionsOfARefreshedModel() throws Exception {
    sizeActions = Arrays.asList(null, new ActionGroup(new Edit())); // a null group counts as empty
    try {
      Component gui = show(new Gadget());
      ran.clear();
      // With one null group and one Edit group, only a single action remains, so the gear runs
      // Edit directly.
      click(find(gui, CustomEditorButton.class, "size.CustomEditorButton"));
      assertEquals(Arrays.asList("Edit..."), ran);
      assertNull(popup());
      sizeActions = Arrays.asList(new ActionGroup(new Edit()), new ActionGroup(new Run("Grow")));
      // After the groups change, an update of the value column makes the gear read the two new
      // groups and open a popup.
      GuiTestSupport.onEdt(() -> model.fire(PropertyModel.COLUMN_VALUE));
      GuiTestSupport.flush();
      ran.clear();
      click(find(gui, CustomEditorButton.class, "size.CustomEditorButton"));
      assertEquals(Collections.emptyList(), ran, "the earlier single action is gone");
      assertEquals(Arrays.asList("Edit...", "Grow"), buttonsIn(popup(), true));
      escape(popup());
    } finally {
      // Resets the static so the other tests see size without actions.
      sizeActions = null;
    }
  }

  @Test
  void popupKeepsEachWidthTheUserGivesItAndMovesByItsHandlebar() throws Exception {
    Component gui = show(new Gadget());
    // Each width the user sets is kept for the next opening of the popup; the help is collapsed
    // before resizing.
    for (int width : new int[] { 420, 520 }) {
      rightClick(find(gui, JLabel.class, "name:"));
      ContextActionPanelHost host = popup();
      GuiTestSupport.onEdt(() -> {
        GuiTestSupport.find(host, Header.class, h -> true).setExpanded(false);
        host.setSize(width, host.getHeight());
      });
      escape(host);
      rightClick(find(gui, JLabel.class, "name:"));
      assertEquals(width, popup().getWidth());
      escape(popup());
    }

    // pressed and dragged with no plain move before
    ContextActionPanelHost fresh = GuiTestSupport.onEdt(() -> new ContextActionPanelHost(Ide.getMainWindow()));
    try {
      GuiTestSupport.onEdt(() -> {
        Component bar = GuiTestSupport.find(fresh, Handlebar.class, b -> true);
        // A press at (10,5) then a drag to (30,15) is a movement of (20,10); a new window starts
        // at (0,0), so it should end at (20,10).
        bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 5, 1, false, MouseEvent.BUTTON1));
        bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 30, 15, 0, false, MouseEvent.NOBUTTON));
      });
      assertEquals(new Point(20, 10), fresh.getLocation());
    } finally {
      GuiTestSupport.onEdt(() -> fresh.dispose());
    }
  }

  @Test
  void refreshWithTheSameModelKeepsIt() throws Exception {
    GuiTestSupport.start();
    List<String> disposed = new ArrayList<>();
    // Records disposal, so the test can tell when the inspector lets go of the model.
    GadgetModel m = new GadgetModel(new Gadget()) {
      @Override public void dispose() { disposed.add("m"); super.dispose(); }
    };
    PropertyInspector inspector = GuiTestSupport.onEdt(() -> new PropertyInspector());
    GuiTestSupport.onEdt(() -> {
      // Setting the same model again, updating its editors and refreshing must leave that model
      // undisposed.
      inspector.setPropertyModel(m);
      inspector.updatePropertyEditors(m);
      inspector.refresh();
    });
    assertEquals(Collections.emptyList(), disposed, "the shown model is not disposed");
    // Showing another model disposes the earlier one exactly once.
    GuiTestSupport.onEdt(() -> inspector.setPropertyModel(new GadgetModel(new Gadget())));
    assertEquals(Arrays.asList("m"), disposed, "once another model is shown");
  }

  @Test
  void focusedEditorShowsItsDescriptionThroughThePropertyDisplay() throws Exception {
    GuiTestSupport.start();
    List<String> shown = new ArrayList<>();
    PropertyDisplay display = new PropertyDisplay() {
      // Records each description the inspector reports, including null when the focus leaves a
      // row.
      public void showPropertyDescription(String text) { shown.add(text); }
      public void updateHelp(HelpInfo help) { }
    };
    JFrame frame = GuiTestSupport.onEdt(() -> {
      PropertyInspector inspector = new PropertyInspector(display);
      inspector.setPropertyModel(new GadgetModel(new Gadget()));
      JFrame f = new JFrame();
      f.add(inspector);
      f.setSize(500, 300);
      f.setVisible(true);
      return f;
    });
    try {
      focusWindow(frame);
      GuiTestSupport.focus(find(frame, JTextField.class, "gear"));
      GuiTestSupport.flush();
      assertEquals("About name", shown.get(shown.size() - 1));
      // S1 is the text of serial's read-only field, so focus moves from name to serial.
      GuiTestSupport.focus(find(frame, JTextField.class, "S1"));
      GuiTestSupport.flush();
      // the last two: the focus left name, then came to serial (a window's focus may bounce before)
      assertEquals(Arrays.asList(null, "About serial"), shown.subList(shown.size() - 2, shown.size()));
    } finally {
      GuiTestSupport.onEdt(() -> frame.dispose());
    }
  }

  @Test
  void iconHoverShowsTheDefaultAndResetsToIt() throws Exception {
    Gadget gadget = new Gadget();
    // A size of 9 differs from the default of 5, so the reset link has something to restore.
    gadget.setSize(9);
    Component gui = show(gadget);
    List<JLabel> icons = GuiTestSupport.onEdt(() -> GuiTestSupport.findAll(gui, JLabel.class,
        l -> l.getIcon() instanceof ImageIcon && l.getText() == null));
    assertEquals(3, icons.size(), "name, serial and size have icons");
    // Icons are in form order: name, serial, size.
    hover(icons.get(0));
    assertEquals(Arrays.asList("Own hover"), tip(), "the model's hover provider");
    hover(icons.get(1));
    assertEquals(Arrays.asList("Tip of serial"), tip(), "no default, no reset");
    hover(icons.get(2));
    assertEquals(Arrays.asList("Tip of size", "Default: '5'", "<html><u>Reset to Default</u></html>"), tip());
    // Clicks the only button in the visible tip, which is the reset link.
    GuiTestSupport.onEdt(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof JWindow && w.isVisible())
        .map(w -> GuiTestSupport.find(w, JButton.class, b -> true)).findFirst().get().doClick());
    GuiTestSupport.flush();
    // Reset wrote the default 5 into the bean, and the form now shows "5".
    assertEquals(5, gadget.getSize());
    assertNotNull(find(gui, JTextField.class, "5"));
  }

  @Test
  void validationIssuesShowAsBorderAndHoverUntilTheModelClearsThem() throws Exception {
    Component gui = show(new Gadget());
    JTextField name = find(gui, JTextField.class, "gear");
    GadgetModel shownModel = model;
    // The field's colour with no issues, compared against at the end once the issues are cleared.
    int plain = edge(name);
    // setIssues runs on the event thread because it fires a model event that the inspector handles
    // synchronously.
    GuiTestSupport.onEdt(() -> model.setIssues(issue(Severity.WARNING, "Odd name")));
    assertEquals(0xe8a000, edge(name), "a warning border");
    GuiTestSupport.onEdt(() -> model.setIssues(issue(Severity.WARNING, "Odd name"), issue(Severity.ERROR, "Bad name")));
    assertEquals(0xdd0000, edge(name), "errors win");
    JCheckBox on = GuiTestSupport.onEdt(() -> GuiTestSupport.find(gui, JCheckBox.class, b -> true));
    assertEquals(0xdd0000, edge(on), "a check box shows it too");
    // The tooltip lists the messages one per line, in the order of the issues.
    assertTrue(name.getToolTipText().contains("Odd name\nBad name"), name.getToolTipText());
    // The field and the model are the same objects as before, so only the validation column was
    // updated.
    assertSame(name, find(gui, JTextField.class, "gear"), "no full refresh");
    assertSame(shownModel, model, "no full refresh");
    hover(name);
    // The second text of the tip is its heading, named after the highest severity present.
    assertEquals("<html><b>Error in property 'name':</b></html>", tip().get(1));

    GuiTestSupport.focus(name);
    assertEquals(0xdd0000, edge(name), "focus keeps the error border");
    GuiTestSupport.onEdt(() -> model.setIssues());
    // Once cleared, the focused field shows its focus colour rather than the plain one.
    assertEquals(0x6699ff, edge(name), "cleared while focused: the focus border");
    GuiTestSupport.focus(find(gui, JTextField.class, "n"));
    assertEquals(plain, edge(name));
    assertNotEquals(0xdd0000, edge(on));
    // With no issues the tooltip is null, and resting on the field shows no tip.
    assertNull(name.getToolTipText());
    hover(name);
    assertEquals(Collections.emptyList(), tip(), "no hover once cleared");
  }
}
