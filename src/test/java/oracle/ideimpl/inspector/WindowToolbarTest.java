/*
 * Exercises the shared inspector window's toolbar through a SampleView over test beans: show()
 * starts the host, builds the view and opens the window, select() picks list rows, and the other
 * helpers read labels, field values and toolbar buttons back on the event thread. Gadget gets a
 * customizer through GadgetBeanInfo, while Tool is inspected by ToolFactory's ToolInspectable,
 * which reports to the tests through the static dialogParent and runs fields. Because the window
 * is reused across tests, tests that type into the find field clear it before they end. show()
 * must run before any other helper, since they all read the window and list it sets.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.BeanDescriptor;
import java.beans.Customizer;
import java.beans.SimpleBeanInfo;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import example.InspectorExample;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.MenuToolButton;
import oracle.ide.controls.ToggleAction;
import oracle.ide.inspector.ComponentLevelActions;
import oracle.ide.inspector.DefaultInspectable;
import oracle.ide.inspector.DefaultModel;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.Inspectable2;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.model.Element;
import oracle.javatools.ui.search.SearchField;

import org.junit.jupiter.api.Test;

/**
 * The window's toolbar: find field, hide unmodified, help, customizer, component-level actions,
 * and the toggle-toolbar, auto-extend and find commands.
 */
class WindowToolbarTest {
  /** A bean whose BeanInfo names a customizer. */
  public static class Gadget {
    /**
     * Defaults a new Gadget starts with; name is never changed, so values() later expects gizmo
     * first.
     */
    private String name = "gizmo";
    private String note = "plain";
    private int size = 1;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
  }

  /**
   * Picked up by the java.beans Introspector through the Gadget plus BeanInfo naming rule; naming
   * GadgetCustomizer in the descriptor is what gives Gadgets a customizer button.
   */
  public static class GadgetBeanInfo extends SimpleBeanInfo {
    @Override
    public BeanDescriptor getBeanDescriptor() {
      return new BeanDescriptor(Gadget.class, GadgetCustomizer.class);
    }
  }

  /** Changes its live gadget and tells of it, as a customizer does. */
  public static class GadgetCustomizer extends JPanel implements Customizer {
    /**
     * Set through setObject; the customizer test asserts it is the first of the two selected
     * Gadgets.
     */
    Gadget gadget;
    public void setObject(Object bean) { gadget = (Gadget)bean; }
    /**
     * Changes note and size together but names only the given property, so the tests can tell a
     * named change (only that property copied) from an unnamed one (null: every changed property
     * copied).
     */
    void change(String property, String note, int size) {
      gadget.setNote(note);
      gadget.setSize(size);
      // Null old and new values still fire, because only equal non-null values are suppressed.
      firePropertyChange(property, null, null);
    }
  }

  /** A bean another extension inspects with its own inspectable (rich: with dialog and actions). */
  public static class Tool {
    /**
     * When true the inspectable offers a help topic, its own dialog, toolbar actions and dropdown
     * actions; when false it offers none of these.
     */
    final boolean rich;
    private String caption = "hammer";
    public Tool(boolean rich) { this.rich = rich; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
  }

  /** Registered in the tests' manifest under the property-inspector-hook. */
  public static class ToolFactory extends InspectorFactory {
    @Override
    public Inspectable getInspectable(Context context, Element element) {
      // Only Tool data gets a ToolInspectable; for any other element this factory gives null.
      return element.getData() instanceof Tool ? new ToolInspectable((Tool)element.getData()) : null;
    }
  }

  /**
   * Static so the factory-made inspectables can report back: dialogParent holds the parent given
   * to showCustomDialog, runs counts performed actions.
   */
  static Component dialogParent;
  static int runs;

  static class ToolInspectable extends DefaultInspectable implements Inspectable2, ComponentLevelActions {
    ToolInspectable(Tool tool) { target = tool; }
    boolean rich() { return ((Tool)target).rich; }
    @Override
    public PropertyModel getPropertyModel() {
      // Help topic tool_topic only for a rich Tool; for a plain one null, after which the test
      // expects the window's own f1_idepropertyinspector_html topic.
      return new DefaultModel(target) {
        @Override
        public String getHelpTopic() { return rich() ? "tool_topic" : null; }
      };
    }
    /**
     * Decides whether the customizer button appears, as the last assertions for the plain Tool
     * check.
     */
    public boolean hasCustomDialog() { return rich(); }
    /**
     * Only records the parent; the test asserts it is the window's GUI.
     */
    public void showCustomDialog(Component parent) { dialogParent = parent; }
    public Action[] getLinkActions() { return new Action[] { action("Link") }; }
    public Action[] getToolbarActions() {
      ToggleAction lock = new ToggleAction("Lock", null) {
        public void actionPerformed(ActionEvent e) { }
      };
      // CHECKABLE is set so the toolbar builds Lock as a toggle button, which the test checks.
      lock.putValue(ToggleAction.CHECKABLE, Boolean.TRUE);
      // A plain Tool gets null, so Run and Lock are absent from its toolbar.
      return rich() ? new Action[] { action("Run"), lock } : null;
    }
    /**
     * Two entries, which the test counts in the MenuToolButton popup; null for a plain Tool hides
     * that button.
     */
    public Action[] getDropdownActions() { return rich() ? new Action[] { action("One"), action("Two") } : null; }
  }

  /**
   * The name becomes the button text and tooltip; performing the action only increments runs.
   */
  static Action action(String name) {
    return new AbstractAction(name) {
      public void actionPerformed(ActionEvent e) { runs++; }
    };
  }

  /**
   * Set by show() and read by every later helper.
   */
  private InspectorWindowImpl window;
  private JList<?> list;

  private void show(Object... beans) throws Exception {
    GuiTestSupport.start();
    InspectorExample.SampleView view = new InspectorExample.SampleView(beans);
    list = GuiTestSupport.onEdt(() -> GuiTestSupport.find(view.getGUI(), JList.class, l -> true));
    window = GuiTestSupport.onEdt(() -> (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null));
  }

  /**
   * Selection is set on the event thread, then flush lets the window rebuild its form and toolbar
   * before callers assert.
   */
  private void select(int... rows) throws Exception {
    GuiTestSupport.onEdt(() -> list.setSelectedIndices(rows));
    GuiTestSupport.flush();
  }

  /** The labels of the properties the window shows. */
  private String shown() throws Exception {
    // Takes showing labels ending in a colon, sorts them in a TreeSet (which also drops repeats)
    // and prints them, e.g. "[alignment:, enabled:, text:, width:]".
    return GuiTestSupport.onEdt(() -> GuiTestSupport.findAll(window.getGUI(), JLabel.class,
        l -> l.isShowing() && l.getText() != null && l.getText().endsWith(":"))
        .stream().map(JLabel::getText).collect(Collectors.toCollection(TreeSet::new)).toString());
  }

  private String values() throws Exception {
    // Showing text fields in component order, leaving out the find field inside SearchField, so
    // only property values are listed.
    return GuiTestSupport.onEdt(() -> GuiTestSupport.findAll(window.getGUI(), JTextField.class,
        f -> f.isShowing() && !(f.getParent() instanceof SearchField))
        .stream().map(JTextField::getText).collect(Collectors.toList()).toString());
  }

  private <T extends Component> T find(Class<T> type, String name) throws Exception {
    // Gives null when the window has no toolbar; otherwise matches visible components by button
    // text, or by component name for other types.
    return GuiTestSupport.onEdt(() -> window.getToolbar() == null ? null : GuiTestSupport.find(window.getToolbar(), type,
        b -> b.isVisible() && name.equals(b instanceof AbstractButton ? ((AbstractButton)b).getText() : b.getName())));
  }

  private AbstractButton button(int cmdId) throws Exception {
    // Matches a button by the command id of its IdeAction; tests use the null result to assert a
    // button is absent.
    return GuiTestSupport.onEdt(() -> GuiTestSupport.find(window.getToolbar(), AbstractButton.class,
        b -> b.getAction() instanceof IdeAction && ((IdeAction)b.getAction()).getCommandId() == cmdId));
  }

  private JTextField findField() throws Exception {
    return GuiTestSupport.onEdt(() -> GuiTestSupport.find(window.getToolbar(), SearchField.class, f -> true).getTextField());
  }

  /** Sends a command in the window's context, as the host's menus do. */
  private void command(int cmdId, boolean state) throws Exception {
    GuiTestSupport.onEdt(() -> {
      // A local copy of the command bound to the window, as a menu would run it in that window's
      // context; state is set before it is performed.
      IdeAction action = IdeAction.find(cmdId).newLocalAction(window);
      action.setState(state);
      action.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, null));
    });
    GuiTestSupport.flush();
  }

  private String help() throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // System.err is captured because the help button reports there ("Help requested: <topic>");
    // finally restores it even if the click fails.
    System.setErr(new PrintStream(out, true));
    try {
      AbstractButton help = button(InspectorManagerImpl.HELP_CMD_ID);
      GuiTestSupport.onEdt(() -> help.doClick());
    } finally {
      System.setErr(err);
    }
    return out.toString();
  }

  private static void click(Component c) throws Exception {
    java.awt.Point p = GuiTestSupport.onEdt(() -> c.getLocationOnScreen());
    java.awt.Robot robot = new java.awt.Robot();
    // A real press 3 pixels inside the component's top-left corner, so the native window gets
    // focus, not just the Swing component.
    robot.mouseMove(p.x + 3, p.y + 3);
    robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();
  }

  private JEWTDialog openDialog(AbstractButton b) throws Exception {
    // The click is posted with invokeLater so this thread is free to poll for the dialog, up to
    // 200 × 20 ms, about 4 seconds.
    SwingUtilities.invokeLater(b::doClick);
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JEWTDialog && w.isShowing()) {
          return (JEWTDialog)w;
        }
      }
      Thread.sleep(20);
    }
    throw new AssertionError("no customizer dialog");
  }

  @Test
  void toolbarFiltersShowsHelpAndToggles() throws Exception {
    InspectorExample.Button button = new InspectorExample.Button("Yes");
    button.setWidth(100); // text and width differ from a new Button's
    show(button, new InspectorExample.Label("Name"));
    select(0);
    // Sorted labels of the Button's properties with no filter on.
    assertEquals("[alignment:, enabled:, text:, width:]", shown());

    JTextField field = findField();
    // Typed text filters at once; no flush is needed before reading the labels.
    GuiTestSupport.onEdt(() -> GuiTestSupport.type(field, "te"));
    assertEquals("[alignment:, text:]", shown(), "'te' in the label text or in the value CENTER");
    GuiTestSupport.onEdt(() -> field.setText(""));
    assertEquals("[alignment:, enabled:, text:, width:]", shown());

    AbstractButton hide = button(InspectorManagerImpl.HIDE_UNMODIFIED_CMD_ID);
    GuiTestSupport.onEdt(() -> hide.doClick());
    // Only the two properties set away from a new Button's values remain.
    assertEquals("[text:, width:]", shown());
    select(1); // the toolbar is rebuilt for it, and the toggle stays on
    assertEquals("[]", shown());
    AbstractButton rebuilt = button(InspectorManagerImpl.HIDE_UNMODIFIED_CMD_ID);
    // The toggle's selected state survives the toolbar rebuilt for the Label row.
    assertTrue(rebuilt.isSelected());
    GuiTestSupport.onEdt(() -> rebuilt.doClick());
    assertEquals("[caption:, fontSize:, visible:]", shown());

    assertTrue(help().contains("Help requested: f1_idepropertyinspector_html"));

    // Sent twice with the same state: the first call hides the toolbar and the second shows it, so
    // the command flips visibility whatever state it carries.
    command(InspectorManagerImpl.TOGGLE_TOOLBAR_CMD_ID, false);
    assertTrue(window.getToolbar() == null || !window.getToolbar().isShowing());
    command(InspectorManagerImpl.TOGGLE_TOOLBAR_CMD_ID, false);
    assertTrue(window.getToolbar().isShowing());
    assertNotNull(button(InspectorManagerImpl.HELP_CMD_ID));
  }

  @Test
  void findIgnoresCaseKeepsItsTextAndTakesCommand23OnlyWhileActive() throws Exception {
    show(new InspectorExample.Button("OK"), new InspectorExample.Label("Name"));
    select(0);
    JTextField field = findField();
    GuiTestSupport.onEdt(() -> GuiTestSupport.type(field, "NA"));
    // Matching ignores case: "NA" finds "enabled" among the Button's four properties.
    assertEquals("[enabled:]", shown());
    // the text and its filter outlive the toolbar rebuilt for another selection
    select(1);
    assertEquals("NA", findField().getText());
    assertEquals("[caption:]", shown(), "matched by its value Name");

    JTextField caption = GuiTestSupport.onEdt(() -> GuiTestSupport.find(window.getGUI(), JTextField.class,
                                                                         f -> "Name".equals(f.getText())));
    click(caption); // as a user does, also when another test's dialog left no window focused
    GuiTestSupport.focus(caption);
    // Focus moves asynchronously, so the loop below waits up to 50 × 20 ms before the assert.
    command(23, false);
    for (int i = 0; i < 50 && !findField().isFocusOwner(); i++) {
      Thread.sleep(20);
    }
    assertTrue(findField().isFocusOwner(), "command 23 focuses the find field");

    GuiTestSupport.focus(caption);
    // With the window deactivated the same command must not move focus; the 200 ms sleep gives it
    // time to do so if it did.
    GuiTestSupport.onEdt(() -> window.deactivate());
    command(23, false);
    Thread.sleep(200);
    assertTrue(caption.isFocusOwner(), "an inactive window leaves command 23 alone");
    // Reactivated so later tests start from an active window.
    GuiTestSupport.onEdt(() -> window.activate());
    JTextField now = findField();
    GuiTestSupport.onEdt(() -> now.setText("")); // the window is shared with the other tests
  }

  @Test
  void findTextFiltersTheFormRebuiltAfterTheWindowWasHidden() throws Exception {
    show(new InspectorExample.Button("OK"));
    select(0);
    JTextField field = findField();
    GuiTestSupport.onEdt(() -> GuiTestSupport.type(field, "te"));
    // The close button is looked up in the first component of the GUI's parent.
    JButton close = GuiTestSupport.onEdt(() -> GuiTestSupport.find(window.getGUI().getParent().getComponent(0), JButton.class, b -> true));
    GuiTestSupport.onEdt(() -> close.doClick());
    Thread.sleep(5500); // the window frees its form
    // Command 33 is performed with a null event; the assertions after it need the window shown
    // again.
    GuiTestSupport.onEdt(() -> IdeAction.find(33).actionPerformed(null));
    GuiTestSupport.flush();
    // The find text outlives the freed form, and the rebuilt form is filtered by it.
    assertEquals("te", findField().getText());
    assertEquals("[alignment:, text:]", shown());
    JTextField now = findField();
    GuiTestSupport.onEdt(() -> now.setText("")); // the window is shared with the other tests
  }

  @Test
  void customizerOpensAndItsChangesReachTheWholeSelection() throws Exception {
    Gadget first = new Gadget();
    Gadget second = new Gadget();
    show(new InspectorExample.Button("OK"), first, second);
    select(0);
    // A Button has no customizer, so its toolbar has no customizer button.
    assertNull(button(InspectorManagerImpl.CUSTOMIZER_CMD_ID), "no customizer, no button");

    select(1, 2);
    // a change of a named property is written back through the model to every selected bean
    JEWTDialog dialog = openDialog(button(InspectorManagerImpl.CUSTOMIZER_CMD_ID));
    GadgetCustomizer customizer = GuiTestSupport.onEdt(() -> GuiTestSupport.find(dialog, GadgetCustomizer.class, c -> true));
    assertSame(first, customizer.gadget);
    // Named "size": size 7 reaches the second Gadget, but the note change stays on the first.
    GuiTestSupport.onEdt(() -> customizer.change("size", "fancy", 7));
    GuiTestSupport.flush();
    GuiTestSupport.onEdt(() -> GuiTestSupport.find(dialog, JButton.class, b -> "Close".equals(b.getText())).doClick());
    GuiTestSupport.flush();
    assertEquals(7, second.getSize());
    assertEquals("plain", second.getNote());

    // an unknown name: every changed property is written back, the unchanged ones are skipped
    JEWTDialog again = openDialog(button(InspectorManagerImpl.CUSTOMIZER_CMD_ID));
    GadgetCustomizer other = GuiTestSupport.onEdt(() -> GuiTestSupport.find(again, GadgetCustomizer.class, c -> true));
    // Unnamed change: note and size both differ from the second Gadget's values, so both are
    // copied.
    GuiTestSupport.onEdt(() -> other.change(null, "fancier", 8));
    GuiTestSupport.flush();
    GuiTestSupport.onEdt(() -> GuiTestSupport.find(again, JButton.class, b -> "Close".equals(b.getText())).doClick());
    GuiTestSupport.flush();
    assertEquals("fancier", second.getNote());
    assertEquals(8, second.getSize());
    // Field values in order name, note, size; name was unchanged, so it was skipped but still
    // shows gizmo.
    assertEquals("[gizmo, fancier, 8]", values());
  }

  @Test
  void inspectableGivesActionsLinksHelpAndItsOwnDialog() throws Exception {
    show(new Tool(true), new Tool(false));
    select(0);
    AbstractButton run = find(AbstractButton.class, "Run");
    // The tooltip comes from the action's name.
    assertEquals("Run", run.getToolTipText());
    GuiTestSupport.onEdt(() -> run.doClick());
    assertEquals(1, runs);
    assertTrue(find(AbstractButton.class, "Lock") instanceof JToggleButton);
    MenuToolButton more = GuiTestSupport.onEdt(() -> GuiTestSupport.find(window.getToolbar(), MenuToolButton.class, b -> true));
    assertTrue(more.isVisible());
    // One popup item per dropdown action.
    assertEquals(2, more.getPopupMenu().getComponentCount());
    assertTrue(help().contains("Help requested: tool_topic"));
    AbstractButton customize = button(InspectorManagerImpl.CUSTOMIZER_CMD_ID);
    GuiTestSupport.onEdt(() -> customize.doClick());
    // The inspectable's own dialog is given the window's GUI as its parent.
    assertSame(window.getGUI(), dialogParent);

    select(1);
    // The plain Tool's toolbar drops Run and the customizer button, hides the dropdown button and
    // falls back to the window's help topic.
    assertNull(find(AbstractButton.class, "Run"));
    assertNull(button(InspectorManagerImpl.CUSTOMIZER_CMD_ID));
    assertFalse(more.isVisible());
    assertTrue(help().contains("Help requested: f1_idepropertyinspector_html"));
  }

  @Test
  void autoExtendButtonTurnsAutoExpandingOnAndOff() throws Exception {
    show(new InspectorExample.Button("OK"), new InspectorExample.Label("Name"));
    select(0);
    AbstractButton autoExtend = button(InspectorManagerImpl.AUTO_EXTEND_CMD_ID);
    GuiTestSupport.onEdt(() -> autoExtend.doClick());
    // The button turns auto-expanding on in the window itself, not just in the button's state.
    assertTrue(window.isAutoExpandableEnabled());
    select(1); // the toolbar is rebuilt for it, and the button shows the state
    AbstractButton rebuilt = button(InspectorManagerImpl.AUTO_EXTEND_CMD_ID);
    assertTrue(rebuilt.isSelected());
    GuiTestSupport.onEdt(() -> rebuilt.doClick());
    assertFalse(window.isAutoExpandableEnabled());
  }
}
