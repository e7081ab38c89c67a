/*
 * Runs the window in list mode, where it shows a table of properties, and checks that the table's
 * cells, right-click menu, saved layout, help and "..." dialog all act on the selected bean. The
 * static block switches the mode on before any window exists, so every test here gets the table
 * page. Gadget supplies one property of each kind: a Code edited by text, an enum edited by tags,
 * a read-only serial and a write-only secret. Factory hands the table a model with an extra help
 * column and a category on "code", and Layout keeps saved layout keys in a plain map.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyEditorSupport;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import example.InspectorExample;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.PropertyCategory;
import oracle.ide.Context;
import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.inspector.DefaultInspectable;
import oracle.ide.inspector.DefaultModel;
import oracle.ide.inspector.IdePropertyModel;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.model.Element;
import oracle.ide.util.PropertyAccess;

import org.junit.jupiter.api.Test;

/**
 * List mode: the window shows the table inspector, whose cells, right-click menu and "..." dialog
 * work on the selected bean.
 */
class ListModeTest {
  static {
    // The name of the mode's system property sits in a private constant of InspectorWindow, so it
    // is read by reflection. Setting it in the static initializer puts it in place before any test
    // method builds a window.
    try {
      Field key = InspectorWindow.class.getDeclaredField("__INTERNAL_USE__LIST_MODE_KEY");
      key.setAccessible(true);
      System.setProperty((String)key.get(null), "true");
    } catch (ReflectiveOperationException e) {
      // If the field is not found the class fails to load, so no test runs in the wrong mode.
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Being an enum, Mode is edited through a combo box of its constants, as the first test casts
   * the cell editor to JComboBox.
   */
  public enum Mode { ON, OFF }

  /**
   * A Code never changes after it is built; every edit makes a new one through
   * CodeEditor.setAsText.
   */
  public static final class Code {
    final String text;
    Code(String text) { this.text = text; }
    public String toString() { return text; }
  }

  /** Found by name for Code; its custom editor is a text field. */
  public static class CodeEditor extends PropertyEditorSupport {
    /**
     * A null value is shown as an empty string rather than failing the cast.
     */
    public String getAsText() { return getValue() != null ? ((Code)getValue()).text : ""; }
    public void setAsText(String text) { setValue(new Code(text)); }
    public boolean supportsCustomEditor() { return true; }
    public Component getCustomEditor() {
      JTextField field = new JTextField(getAsText(), 10);
      // Each document edit, typed or from setText, sets the editor's value to a new Code from the
      // field's text, so the value is current when the dialog's OK button is clicked.
      field.getDocument().addUndoableEditListener(e -> setAsText(field.getText()));
      return field;
    }
  }

  /** "serial" is read-only, "secret" write-only; the code "bad" is rejected. */
  public static class Gadget {
    Code code = new Code("c1");
    Mode mode = Mode.ON;
    String secret;
    public Code getCode() { return code; }
    public void setCode(Code code) {
      // The exception's message reaches the error dialog checked in the last test, and the field
      // keeps its earlier Code.
      if ("bad".equals(code.text)) throw new IllegalArgumentException("Code bad is taken");
      this.code = code;
    }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    /**
     * With a getter and no setter, serial is the read-only property; secret below, with only a
     * setter, is the write-only one.
     */
    public int getSerial() { return 7; }
    public void setSecret(String secret) { this.secret = secret; }
  }

  /** As another extension would hand in: a model with help per row and a category for "code". */
  public static class Factory extends InspectorFactory {
    @Override
    public Inspectable getInspectable(Context context, Element element) {
      // Elements that are null or hold no Gadget get no inspectable from this factory.
      if (element == null || !(element.getData() instanceof Gadget)) {
        return null;
      }
      // A copy of the caller's context whose selection holds just this element.
      Context c = new Context(context);
      c.setSelection(new Element[] { element });
      Inspectable i = new DefaultInspectable() {
        // The model is created lazily and kept in the inherited propertyModel field; synchronized
        // keeps two callers from each building one.
        public synchronized oracle.bali.inspector.PropertyModel getPropertyModel() {
          return propertyModel != null ? propertyModel : (propertyModel = new DefaultModel(target) {
            // One column is added past the base model's columns, and getColumnID gives it the
            // COLUMN_HELP id.
            public int getColumnCount() { return super.getColumnCount() + 1; }
            public Object getColumnID(int col) {
              return col < super.getColumnCount() ? super.getColumnID(col) : IdePropertyModel.COLUMN_HELP;
            }
            public Object getValueAt(int row, int col) {
              Object id = getColumnID(col);
              // The help column yields "gadget." plus the row's name, so the mode row gives
              // "gadget.mode", the text the help tests look for on System.err.
              if (id == IdePropertyModel.COLUMN_HELP) return "gadget." + getPropertyName(row);
              // Only "code" gets a category, named "Main"; that is why the table lists "mode",
              // then a "Main" header row, then "code".
              if (id == COLUMN_CATEGORY) return "code".equals(getPropertyName(row)) ? new PropertyCategory("Main") : null;
              return super.getValueAt(row, col);
            }
          });
        }
      };
      i.setContext(c);
      return i;
    }
  }

  /**
   * Keeps layout keys in memory, so a window's saveLayout and loadLayout can be checked without
   * the host's stored layout.
   */
  static final class Layout extends HashMap<String, String> implements PropertyAccess {
    public String getProperty(String key, String defaultValue) { return getOrDefault(key, defaultValue); }
    public void setProperty(String key, String value) { put(key, value); }
    public void removeProperty(String key) { remove(key); }
  }

  /**
   * JUnit builds a new test instance for each test method, so each test starts from a fresh gadget
   * with code "c1" and mode ON.
   */
  private final Gadget gadget = new Gadget();
  private InspectorWindowImpl window;
  private PropertyInspector table;

  /** Selects the other bean, if any, then the gadget. */
  private JTable showGadget(Object... other) throws Exception {
    GuiTestSupport.start();
    // With no argument the list holds the gadget twice; with one, it holds that bean first.
    // Selecting row 0 and then row 1 leaves the gadget as the final selection either way.
    InspectorExample.SampleView view = new InspectorExample.SampleView(other.length > 0 ? other[0] : gadget, gadget);
    JList<?> list = GuiTestSupport.onEdt(() -> GuiTestSupport.find(view.getGUI(), JList.class, l -> true));
    window = GuiTestSupport.onEdt(() -> (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null));
    // The window's GUI is built before any selection, so the selections below reach a window that
    // already has its pages.
    GuiTestSupport.onEdt(() -> window.getGUI());
    GuiTestSupport.onEdt(() -> list.setSelectedIndex(0));
    GuiTestSupport.flush();
    GuiTestSupport.onEdt(() -> list.setSelectedIndex(1));
    GuiTestSupport.flush();
    // The cast gives the tests package access to members such as contextMenu.
    table = (PropertyInspector)window.getPropertyInspector();
    return table.getPropertyTable();
  }

  private List<Object> names(JTable t) throws Exception {
    return GuiTestSupport.onEdt(() -> {
      List<Object> names = new ArrayList<>();
      // Column 0 holds the row names, including category header rows such as "Main".
      for (int r = 0; r < t.getRowCount(); r++) names.add(t.getValueAt(r, 0));
      return names;
    });
  }

  private int row(JTable t, String name) throws Exception {
    // Gives -1 when no row has that name.
    return names(t).indexOf(name);
  }

  /** Right-clicks the row and clicks the menu item; false when the menu lacks it. */
  private boolean menu(JTable t, String name, String item) throws Exception {
    // The row is looked up outside the event-thread block, because row calls invokeAndWait, which
    // may not be called from the event thread.
    int r = row(t, name);
    return GuiTestSupport.onEdt(() -> {
      java.awt.Rectangle cell = t.getCellRect(r, 0, true);
      // A right-button press 5 pixels inside the row's first cell, marked as a popup trigger and
      // dispatched straight to the table.
      t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                     InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true,
                                     MouseEvent.BUTTON3));
      assertTrue(table.contextMenu.isShowing());
      JMenuItem found = GuiTestSupport.find(table.contextMenu, JMenuItem.class, i -> i.getText().equals(item));
      // The menu is closed before the item is clicked, as a real click on an item would close it;
      // when the item is absent the menu is only closed and false is returned.
      table.contextMenu.setVisible(false);
      if (found != null) found.doClick();
      return found != null;
    });
  }

  /**
   * Polls the showing windows on the event thread up to 200 times with 20 ms sleeps, about four
   * seconds, before failing.
   */
  private static Window waitFor(Predicate<Window> test) throws Exception {
    for (int i = 0; i < 200; i++) {
      Window w = GuiTestSupport.onEdt(() -> {
        for (Window each : Window.getWindows()) if (each.isShowing() && test.test(each)) return each;
        return null;
      });
      if (w != null) return w;
      Thread.sleep(20);
    }
    throw new AssertionError("no window");
  }

  /** Opens the code row's "..." dialog, types into its editor and clicks the button. */
  private void advanced(JTable t, String text, String button) throws Exception {
    int r = row(t, "code");
    GuiTestSupport.onEdt(() -> {
      t.editCellAt(r, 1);
      JButton more = GuiTestSupport.find(t.getEditorComponent(), JButton.class, b -> "...".equals(b.getText()));
      // The click is posted with invokeLater because it opens a modal dialog whose display would
      // block until closed; inside invokeAndWait this thread would wait on it for good, and
      // waitFor could never find the dialog.
      SwingUtilities.invokeLater(more::doClick);
    });
    Window dialog = waitFor(w -> w instanceof JEWTDialog);
    GuiTestSupport.onEdt(() -> {
      // The dialog's first text field is CodeEditor's custom editor, so setText updates the
      // editor's value through its document listener.
      GuiTestSupport.find(dialog, JTextField.class, f -> true).setText(text);
      GuiTestSupport.find(dialog, JButton.class, b -> button.equals(b.getText())).doClick();
    });
    GuiTestSupport.flush();
  }

  /** The job: table, cells, menu, layout, help and "..." dialog, on a bean from the view. */
  @Test
  void tableShowsTheBeanAndItsCellsMenuAndDialogWorkOnIt() throws Exception {
    // No argument, so both list rows are the gadget itself.
    JTable t = showGadget();
    assertTrue(t.isShowing(), "the table page is the window's card");
    // The read-only and write-only rows are hidden at first, so only mode, the Main header and
    // code are listed.
    assertEquals(List.of("mode", "Main", "code"), names(t));

    // cells: text through the property editor, tags in a combo box
    int code = row(t, "code");
    // postActionEvent commits the field, which writes the new Code to the gadget before the block
    // returns.
    GuiTestSupport.onEdt(() -> {
      t.editCellAt(code, 1);
      JTextField field = GuiTestSupport.find(t.getEditorComponent(), JTextField.class, f -> true);
      field.setText("c2");
      field.postActionEvent();
    });
    assertEquals("c2", gadget.code.text);
    // The mode cell's editor is a combo box, and choosing an item commits it with no further
    // action.
    int mode = row(t, "mode");
    GuiTestSupport.onEdt(() -> {
      t.editCellAt(mode, 1);
      ((JComboBox<?>)t.getEditorComponent()).setSelectedItem("OFF");
    });
    assertEquals(Mode.OFF, gadget.mode);

    // menu: read-only and write-only rows come and go, and the layout keeps the choice
    assertTrue(menu(t, "mode", "Read Only Properties"));
    // Both menu items turn their rows on, and secret and serial come in between mode and the Main
    // header.
    assertTrue(menu(t, "mode", "Write Only Properties"));
    assertEquals(List.of("mode", "secret", "serial", "Main", "code"), names(t));
    int secret = row(t, "secret");
    GuiTestSupport.onEdt(() -> {
      t.editCellAt(secret, 1);
      JTextField field = GuiTestSupport.find(t.getEditorComponent(), JTextField.class, f -> true);
      field.setText("s");
      field.postActionEvent();
    });
    assertEquals("s", gadget.secret);
    int serial = row(t, "serial");
    // serial has no setter, so its value cell cannot be edited.
    assertFalse(GuiTestSupport.onEdt(() -> t.isCellEditable(serial, 1)));
    Layout layout = new Layout();
    // The layout is saved with both kinds of row shown, then write-only is turned off, so a
    // restored window with both flags on shows the layout kept the state at the time of saving.
    GuiTestSupport.onEdt(() -> window.saveLayout(layout));
    assertTrue(menu(t, "mode", "Write Only Properties"));
    assertEquals(List.of("mode", "serial", "Main", "code"), names(t));
    // A new window with the same id reads the keys the first one saved.
    InspectorWindowImpl restored = new InspectorWindowImpl(window.getId());
    GuiTestSupport.onEdt(() -> {
      restored.loadLayout(layout);
      restored.getGUI();
    });
    assertTrue(restored.getPropertyInspector().isReadOnlyIncluded());
    assertTrue(restored.getPropertyInspector().isWriteOnlyIncluded());

    // menu: Component Help opens the row's help
    PrintStream err = System.err;
    // Help output is caught on System.err through an auto-flushing stream, and the finally block
    // puts the real stream back even when the menu assertion fails.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try {
      assertTrue(menu(t, "mode", "Component Help"));
    } finally {
      System.setErr(err);
    }
    assertTrue(out.toString().contains("gadget.mode"), out.toString());

    // "...": OK applies the custom editor's value
    advanced(t, "c3", "OK");
    // OK applies the value the custom editor holds, which was set through its text field.
    assertEquals("c3", gadget.code.text);
  }

  /** A table page given state 2 and a model again builds its menu on its new actions. */
  @Test
  void menuAfterStateTwoChecksAndHelpsOnTheNewActions() throws Exception {
    GuiTestSupport.start();
    // A table page built alone, outside any window, so its menu is tested without the docked
    // window.
    PropertyInspector page = GuiTestSupport.onEdt(PropertyInspector::new);
    // state 2 before the menu was ever opened, then after it was built
    for (String name : List.of("mode", "code")) {
      // The first pass gives state 2 before the page's menu was ever built, and the second after
      // the first pass built it.
      GuiTestSupport.onEdt(() -> {
        page.stateChanged(2);
        // The lambda stands for an Element whose data is the gadget, so Factory accepts it and
        // returns its model with the help column.
        page.setUnderlyingPropertyModel(new Factory().getInspectable(Context.newIdeContext(), (Element)() -> gadget)
                                                     .getPropertyModel());
        // Flipping the read-only flag each pass makes the menu's check mark have to follow the
        // current value rather than a default.
        page.setReadOnlyIncluded(!page.isReadOnlyIncluded());
      });
      int r = row(page.getPropertyTable(), name);
      PrintStream err = System.err;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      System.setErr(new PrintStream(out, true));
      try {
        GuiTestSupport.onEdt(() -> {
          // The menu is asked for directly for the row, with no mouse event.
          JPopupMenu menu = page.getMenuForRow(r, page.getPropertyModel(), null);
          assertEquals(page.isReadOnlyIncluded(),
                       GuiTestSupport.find(menu, JMenuItem.class, i -> "Read Only Properties".equals(i.getText())).isSelected());
          JMenuItem help = GuiTestSupport.find(menu, JMenuItem.class, i -> "Component Help".equals(i.getText()));
          assertTrue(help.isEnabled());
          help.doClick();
        });
      } finally {
        System.setErr(err);
      }
      // Each pass looks for its own row's help text, "gadget.mode" and then "gadget.code".
      assertTrue(out.toString().contains("gadget." + name), out.toString());
    }
  }

  /** After another bean with the same properties, the table works on the newly selected one. */
  @Test
  void headerRowsHaveNoHelpAndTheDialogAppliesNothingOnCancelOrRejection() throws Exception {
    // A second Gadget is shown first, so the table moves between two beans with the same
    // properties before reaching the gadget.
    JTable t = showGadget(new Gadget());
    assertTrue(menu(t, "mode", "Component Help"));
    // The Main header row's menu has no Component Help item, so menu returns false.
    assertFalse(menu(t, "Main", "Component Help"));
    advanced(t, "c3", "OK");
    // Cancel leaves the value set by the earlier OK.
    advanced(t, "c4", "Cancel");
    assertEquals("c3", gadget.code.text);
    advanced(t, "bad", "OK");
    // The rejection is reported in a plain JDialog, told apart from the JEWTDialog that holds the
    // custom editor.
    Window error = waitFor(w -> w instanceof JDialog && !(w instanceof JEWTDialog));
    GuiTestSupport.onEdt(() -> {
      // The message names the property and the rejected value and ends with the message of the
      // setter's exception.
      assertEquals("Error trying to set property code to bad.\nAdditional details: Code bad is taken",
                   GuiTestSupport.find(error, JMultiLineLabel.class, l -> true).getText());
      // The error dialog's first button closes it, and the gadget still holds "c3".
      GuiTestSupport.find(error, JButton.class, b -> true).doClick();
    });
    assertEquals("c3", gadget.code.text);
  }
}
