/*
 * Edits values through the Properties window's inline editors and checks when they reach the
 * inspected beans. Items supplies the selection of Item elements to the window; each Item wraps a
 * Part and records the update messages sent to it, so tests can count property-set notifications
 * and read their old and new values. Part's setters throw for some values, and the tests catch the
 * resulting error dialogs with dialogsOf, which closes each one and returns its message. Every
 * test first calls open (or selects beans in the example view) before it touches an editor,
 * because editor lookups search the gui that open stores.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import example.InspectorExample;

import oracle.ide.Ide;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.IdeAction;
import oracle.ide.inspector.DisplayValues;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.inspector.editor.ExtendedTextFieldEditorBehavior;
import oracle.ide.model.Element;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.javatools.ui.ExtendedTextField;

import org.junit.jupiter.api.Test;

/**
 * Editing values in the form: the inline editors apply (or revert) them, a value the object
 * rejects is reported and not shown, an edit of several objects is one undoable command, and long
 * values show cut.
 */
class PropertyEditingTest {
  static {
    // Set at class initialisation, so every test in this class runs with a limit of 20 and a cut
    // length of 8; a 21-character value shows as its first 8 characters followed by "...".
    System.setProperty(DisplayValues.MAX_DISPLAY_VALUE_LENGTH_KEY, "20");
    System.setProperty(DisplayValues.TRUNC_DISPLAY_VALUE_LENGTH_KEY, "8");
  }

  /**
   * BAD is a value setShade rejects, used to test the reporting of rejected values.
   */
  public enum Shade { DARK, LIGHT, BAD }

  /** A bean with a property for each inline editor; some values are rejected by its setters. */
  public static class Part {
    private String name;
    private boolean on = true;
    private Shade shade = Shade.DARK;
    private Object flag = "TRUE";
    /**
     * When set, setName rejects every name; a test uses it to make one of two selected objects
     * fail.
     */
    boolean stubborn;
    public Part(String name) { this.name = name; }
    public String getName() { return name; }
    public void setName(String name) {
      // With stubborn set the "!" message is thrown for any name, which is the message the
      // multi-object test expects.
      if (stubborn || name.startsWith("!")) throw new IllegalArgumentException("No name may start with !");
      this.name = name;
    }
    public boolean isOn() { return on; }
    public void setOn(boolean on) { this.on = on; }
    public Shade getShade() { return shade; }
    public void setShade(Shade shade) {
      if (shade == Shade.BAD) throw new IllegalArgumentException("Bad shade");
      this.shade = shade;
    }
    public Object getFlag() { return flag; }
    public void setFlag(Object flag) { this.flag = flag; }
    /**
     * Always reports true, and its setter always throws, so clicking the check box reports
     * "Locked" and the box stays checked.
     */
    public boolean isLocked() { return true; }
    public void setLocked(boolean locked) { throw new IllegalStateException("Locked"); }
  }

  /**
   * Found by the Introspector through the Part + BeanInfo naming convention; it lists exactly five
   * properties and gives flag its own editor.
   */
  public static class PartBeanInfo extends SimpleBeanInfo {
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
      try {
        PropertyDescriptor flag = new PropertyDescriptor("flag", Part.class);
        flag.setPropertyEditorClass(FlagEditor.class);
        return new PropertyDescriptor[] { new PropertyDescriptor("name", Part.class),
          new PropertyDescriptor("on", Part.class), new PropertyDescriptor("shade", Part.class),
          new PropertyDescriptor("locked", Part.class), flag };
      } catch (Exception e) {
        // Wraps the checked IntrospectionException, which getPropertyDescriptors cannot declare.
        throw new IllegalStateException(e);
      }
    }
  }

  /** Offers the "TRUE"/"FALSE" tags, which the form shows as a check box. */
  public static class FlagEditor extends PropertyEditorSupport {
    @Override public String[] getTags() { return new String[] { "TRUE", "FALSE" }; }
    /**
     * String.valueOf maps the stored String straight back, so "TRUE" compares equal to its tag.
     */
    @Override public String getAsText() { return String.valueOf(getValue()); }
    /**
     * Stores the text itself as the value, so flag only ever holds the tag Strings.
     */
    @Override public void setAsText(String text) { setValue(text); }
  }

  /** A selected object, observable as the host's elements are. */
  static class Item implements Element, Subject {
    final Part part;
    /**
     * A copy-on-write list lets an observer detach itself while notifyObservers is still looping.
     */
    final List<Observer> observers = new CopyOnWriteArrayList<>();
    final List<UpdateMessage> messages = new ArrayList<>();
    Item(Part part) { this.part = part; }
    public Object getData() { return part; }
    public void attach(Observer o) { observers.add(o); }
    public void detach(Observer o) { observers.remove(o); }
    public void notifyObservers(Object observed, UpdateMessage message) {
      // Records each message before notifying the observers, so tests see exactly what the
      // inspector sent, in order.
      messages.add(message);
      for (Observer o : observers) o.update(observed, message);
    }
  }

  /** A view the Properties window follows (the example's own kind), selecting items. */
  static class Items extends InspectorExample.SampleView {
    private Element[] selection = {};
    /**
     * Returns whatever select last stored; it is empty until the first select.
     */
    protected Element[] getSelectionFromUI() { return selection; }
    void select(Element... elements) throws Exception {
      // Stores the selection and calls updateSelection on the event thread, then flushes so the
      // window has followed before the test goes on.
      GuiTestSupport.onEdt(() -> { selection = elements; updateSelection(); });
      GuiTestSupport.flush();
    }
  }

  /**
   * JUnit builds a new instance for each test, so each test starts from a fresh, empty view.
   */
  private final Items view = new Items();
  private Component gui;

  private void open(Element... selection) throws Exception {
    GuiTestSupport.start();
    // Keeps the window's GUI so editor can find components by property name.
    gui = GuiTestSupport.onEdt(() -> InspectorManager.getInspectorManager().showView(null).getGUI());
    view.select(selection);
    focusMainWindow();
  }

  /** Focuses the host's window again, as a click on it would after a dialog. */
  static void focusMainWindow() throws Exception {
    Window main = Ide.getMainWindow();
    for (int i = 0; i < 100 && !main.isFocused(); i++) {
      GuiTestSupport.onEdt(() -> { main.toFront(); main.requestFocus(); });
      Thread.sleep(20);
    }
  }

  /** The editor shown for the property. */
  private <T extends Component> T editor(Class<T> type, String property) throws Exception {
    // Requires isShowing, so editors that are hidden or left from earlier forms are ignored.
    return GuiTestSupport.onEdt(() -> GuiTestSupport.find(gui, type, c -> property.equals(c.getName()) && c.isShowing()));
  }

  private JTextField typeInName(String text) throws Exception {
    JTextField field = editor(JTextField.class, "name");
    // Focusing the field first makes the typed text go to it, and makes the later focus loss apply
    // it.
    GuiTestSupport.focus(field);
    GuiTestSupport.onEdt(() -> GuiTestSupport.type(field, text));
    return field;
  }

  private void moveFocus() throws Exception {
    // Focusing the shade combo takes the focus off the name field, which applies any text pending
    // there.
    GuiTestSupport.focus(editor(JComboBox.class, "shade"));
    GuiTestSupport.flush();
  }

  /** Runs the work, closing the error dialogs it shows; returns their messages. */
  static List<Object> dialogsOf(Runnable work) throws Exception {
    List<Object> messages = new ArrayList<>();
    // The timer fires every 50 ms on the event thread; while a modal dialog raised by the work is
    // open, it records the dialog's message and disposes it, letting the work finish.
    Timer closer = new Timer(50, e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          messages.add(GuiTestSupport.find(w, JOptionPane.class, p -> true).getMessage());
          w.dispose();
        }
      }
    });
    GuiTestSupport.onEdt(() -> closer.start());
    try {
      // Runs the work on the event thread, where a rejected value opens its dialog.
      GuiTestSupport.onEdt(work);
      GuiTestSupport.flush();
    } finally {
      // Stopped in finally, so a failing work does not leave the timer closing later dialogs.
      GuiTestSupport.onEdt(() -> closer.stop());
    }
    // Disposing the dialogs may leave the main window unfocused, so it is focused again for the
    // next step.
    focusMainWindow();
    return messages;
  }

  @Test
  void inlineEditorsApplyTheirValues() throws Exception {
    Part part = new Part("a");
    open(new Item(part));
    JTextField name = typeInName("enter");
    // Enter applies the typed text at once.
    GuiTestSupport.onEdt(() -> GuiTestSupport.press(name, KeyEvent.VK_ENTER));
    assertEquals("enter", part.getName());
    typeInName("left");
    moveFocus();
    assertEquals("left", part.getName(), "leaving the field applies");
    JTextField escaped = typeInName("escaped");
    // Escape restores the last applied value both in the bean and in the field.
    GuiTestSupport.onEdt(() -> GuiTestSupport.press(escaped, KeyEvent.VK_ESCAPE));
    moveFocus();
    assertEquals("left", part.getName());
    assertEquals("left", editor(JTextField.class, "name").getText(), "Escape reverts");

    JCheckBox on = editor(JCheckBox.class, "on");
    // The check box and the combo apply on their own change, without any focus move.
    GuiTestSupport.onEdt(() -> on.doClick());
    assertFalse(part.isOn());
    JComboBox<?> shade = editor(JComboBox.class, "shade");
    GuiTestSupport.onEdt(() -> shade.setSelectedItem("LIGHT"));
    assertEquals(Shade.LIGHT, part.getShade());

    // the host's commands 11 and 13 first apply the text still being edited
    InspectorWindowImpl window = GuiTestSupport.onEdt(() -> (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null));
    for (int command : new int[] { 11, 13 }) {
      typeInName("before " + command);
      // Builds the command's action bound to the Properties window and runs it directly, then
      // checks that the typed name reached the bean.
      GuiTestSupport.onEdt(() -> IdeAction.get(command, null, "Command").newLocalAction(window).actionPerformed(null));
      assertEquals("before " + command, part.getName());
    }
  }

  @Test
  void largerTextAreaAppliesOnEnterAndWhenFocusMovesOn() throws Exception {
    Part part = new Part("a");
    open(new Item(part));
    ExtendedTextField name = (ExtendedTextField)editor(JTextField.class, "name");
    GuiTestSupport.focus(name);
    // Opens the field's larger text area and gives it the focus, so typing and Enter go to the
    // area.
    GuiTestSupport.onEdt(() -> name.setLargerAreaVisible(true));
    GuiTestSupport.focus(name.getLargerTextArea());
    GuiTestSupport.onEdt(() -> {
      GuiTestSupport.type(name.getLargerTextArea(), "in the area");
      GuiTestSupport.press(name.getLargerTextArea(), KeyEvent.VK_ENTER);
    });
    assertEquals("in the area", part.getName());

    GuiTestSupport.focus(name);
    GuiTestSupport.onEdt(() -> name.setLargerAreaVisible(true));
    GuiTestSupport.focus(name.getLargerTextArea());
    GuiTestSupport.onEdt(() -> GuiTestSupport.type(name.getLargerTextArea(), "pending"));
    // losing the focus for a while, or to no component of the IDE, keeps the edit pending
    for (FocusEvent e : new FocusEvent[] { new FocusEvent(name.getLargerTextArea(), FocusEvent.FOCUS_LOST, true, name),
                                           new FocusEvent(name.getLargerTextArea(), FocusEvent.FOCUS_LOST, false, null) }) {
      GuiTestSupport.onEdt(() -> {
        // Calls only the editor behaviour's own focus listener with the two synthetic events: a
        // temporary loss, and a loss with no opposite component.
        for (FocusListener l : name.getLargerTextArea().getFocusListeners()) {
          if (l instanceof ExtendedTextFieldEditorBehavior) l.focusLost(e);
        }
      });
      assertEquals("in the area", part.getName());
    }
    // A real move of focus to another editor applies the pending text.
    moveFocus();
    assertEquals("pending", part.getName());
  }

  @Test
  void pressingACheckBoxWhileTextIsPendingAppliesBoth() throws Exception {
    Part part = new Part("a");
    open(new Item(part));
    typeInName("typed");
    JCheckBox on = editor(JCheckBox.class, "on");
    Point p = GuiTestSupport.onEdt(() -> on.getLocationOnScreen());
    Robot robot = new Robot();
    robot.mouseMove(p.x + 8, p.y + on.getHeight() / 2);
    // Holding the press for 300 ms lets the pending name be applied first; the release must still
    // toggle the box.
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.delay(300);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();
    GuiTestSupport.flush();
    assertEquals("typed", part.getName());
    assertFalse(part.isOn(), "the click is not lost when the pending text applies first");
    assertEquals("typed", editor(JTextField.class, "name").getText());
  }

  @Test
  void checkBoxOfTrueFalseTagsShowsTheValue() throws Exception {
    Part part = new Part("a");
    Item item = new Item(part);
    open(item);
    assertTrue(editor(JCheckBox.class, "flag").isSelected(), "\"TRUE\" is shown checked");
    // Changing the bean directly sends no update, so selecting the same item again is what
    // refreshes the form.
    part.setFlag("FALSE");
    view.select(item);
    assertFalse(editor(JCheckBox.class, "flag").isSelected(), "the update shows \"FALSE\" unchecked");
  }

  @Test
  void rejectedValueIsReportedAndTheOldValueStaysShown() throws Exception {
    Part part = new Part("a");
    open(new Item(part));
    JComboBox<?> shade = editor(JComboBox.class, "shade");
    // The setter's exception message appears in a dialog, and the combo goes back to DARK.
    assertEquals(Arrays.asList("Bad shade"), dialogsOf(() -> shade.setSelectedItem("BAD")));
    assertEquals("DARK", editor(JComboBox.class, "shade").getSelectedItem());
    JTextField name = typeInName("!x");
    assertEquals(Arrays.asList("No name may start with !"),
                 dialogsOf(() -> GuiTestSupport.press(name, KeyEvent.VK_ENTER)));
    // The field shows the bean's unchanged value again, not the rejected text.
    assertEquals("a", editor(JTextField.class, "name").getText());
    JCheckBox locked = editor(JCheckBox.class, "locked");
    assertEquals(Arrays.asList("Locked"), dialogsOf(() -> locked.doClick()));
    assertTrue(editor(JCheckBox.class, "locked").isSelected());
    assertEquals("a", part.getName());
  }

  @Test
  void editOfSeveralObjectsIsOneUndoableCommand() throws Exception {
    Part a = new Part("a"), b = new Part("b");
    Item ia = new Item(a), ib = new Item(b);
    open(ia, ib);
    JTextField name = typeInName("both");
    GuiTestSupport.onEdt(() -> GuiTestSupport.press(name, KeyEvent.VK_ENTER));
    GuiTestSupport.flush();
    assertEquals(Arrays.asList("both", "both"), Arrays.asList(a.getName(), b.getName()));
    for (Item item : new Item[] { ia, ib }) {
      // Each selected object receives exactly one PROPERTY_SET message whose event carries its own
      // old value.
      assertEquals(1, item.messages.size());
      assertEquals(UpdateMessage.PROPERTY_SET, item.messages.get(0).getMessageID());
      PropertyChangeEvent e = (PropertyChangeEvent)item.messages.get(0).getModifyObjects().get(0);
      assertEquals(Arrays.asList(item, "name", item == ia ? "a" : "b", "both"),
                   Arrays.asList(e.getSource(), e.getPropertyName(), e.getOldValue(), e.getNewValue()));
    }
    // One undo restores each object's own old name, and one redo reapplies "both" to both.
    GuiTestSupport.onEdt(() -> { CommandProcessor.getInstance().undo(); return null; });
    GuiTestSupport.flush();
    assertEquals(Arrays.asList("a", "b"), Arrays.asList(a.getName(), b.getName()));
    GuiTestSupport.onEdt(() -> { CommandProcessor.getInstance().redo(); return null; });
    assertEquals(Arrays.asList("both", "both"), Arrays.asList(a.getName(), b.getName()));

    // one object rejects the value: the others get their own value back
    b.stubborn = true;
    // b rejects the value, so a is set back to its own value too, and both names stay "both".
    JTextField again = typeInName("again");
    assertEquals(Arrays.asList("No name may start with !"),
                 dialogsOf(() -> GuiTestSupport.press(again, KeyEvent.VK_ENTER)));
    assertEquals(Arrays.asList("both", "both"), Arrays.asList(a.getName(), b.getName()));
  }

  @Test
  void undoAndRedoOfAnEditOfTheExamplesBeansKeepTheFormCurrent() throws Exception {
    InspectorExample.SampleView beans = new InspectorExample.SampleView(new InspectorExample.Button("OK"),
                                                                        new InspectorExample.Button("Cancel"));
    // Opens with an empty selection; the selection comes instead from the example view's list.
    open();
    JList<?> list = GuiTestSupport.onEdt(() -> GuiTestSupport.find(beans.getGUI(), JList.class, l -> true));
    GuiTestSupport.onEdt(() -> list.setSelectedIndices(new int[] { 0, 1 }));
    GuiTestSupport.flush();
    JTextField text = editor(JTextField.class, "text");
    GuiTestSupport.focus(text);
    GuiTestSupport.onEdt(() -> { GuiTestSupport.type(text, "Both"); GuiTestSupport.press(text, KeyEvent.VK_ENTER); });
    GuiTestSupport.flush();
    Callable<String> shown = () -> {
      JTextField field = editor(JTextField.class, "text");
      // Italics marks a value that differs between the selected beans; the field then shows the
      // first bean's value.
      return field.getText() + (field.getFont().isItalic() ? " in italics" : "");
    };
    assertEquals("Both", shown.call());
    GuiTestSupport.onEdt(() -> { CommandProcessor.getInstance().undo(); return null; });
    GuiTestSupport.flush();
    assertEquals("OK in italics", shown.call(), "the beans differ again");
    GuiTestSupport.onEdt(() -> { CommandProcessor.getInstance().redo(); return null; });
    GuiTestSupport.flush();
    assertEquals("Both", shown.call());
  }

  @Test
  void selectedElementWithoutInspectableLeavesTheOthersUndoable() throws Exception {
    Part a = new Part("a"), b = new Part("b");
    Item ia = new Item(a), ib = new Item(b);
    // A null element in the selection is skipped without an error, and the edit still reaches both
    // items.
    open(ia, null, ib);
    JTextField name = typeInName("both");
    assertEquals(Arrays.asList(), dialogsOf(() -> GuiTestSupport.press(name, KeyEvent.VK_ENTER)));
    assertEquals(Arrays.asList(1, 1), Arrays.asList(ia.messages.size(), ib.messages.size()));
    // b's event carries b's own old name, not a's.
    assertEquals("b", ((PropertyChangeEvent)ib.messages.get(0).getModifyObjects().get(0)).getOldValue());
    GuiTestSupport.onEdt(() -> { CommandProcessor.getInstance().undo(); return null; });
    // The undo restores both objects, so the null element did not stop the command from being
    // recorded.
    assertEquals(Arrays.asList("a", "b"), Arrays.asList(a.getName(), b.getName()));
  }

  @Test
  void longValueShowsCutInAReadOnlyEditor() throws Exception {
    Part part = new Part("a");
    open(new Item(part));
    // 21 characters, one over the limit of 20 set for this class.
    JTextField typed = typeInName("123456789 123456789 1");
    GuiTestSupport.onEdt(() -> GuiTestSupport.press(typed, KeyEvent.VK_ENTER));
    assertEquals("123456789 123456789 1", part.getName());
    // Found by its "..." ending, as the cut text is what the form now shows for name.
    JTextField name = GuiTestSupport.onEdt(() -> GuiTestSupport.find(gui, JTextField.class,
                                                                      f -> f.getText().endsWith("...") && f.isShowing()));
    // The first 8 characters and "..."; the field is read-only, so the cut text cannot be applied
    // back to the bean.
    assertEquals(Arrays.asList("12345678...", false), Arrays.asList(name.getText(), name.isEditable()));
    // 20 characters is within the limit; selecting another part and then this one again rebuilds
    // the form, which now shows the full text in an editable field.
    part.setName("123456789 123456789 ");
    view.select(new Item(new Part("other")));
    view.select(new Item(part));
    name = editor(JTextField.class, "name");
    assertEquals(Arrays.asList("123456789 123456789 ", true), Arrays.asList(name.getText(), name.isEditable()));
  }
}
