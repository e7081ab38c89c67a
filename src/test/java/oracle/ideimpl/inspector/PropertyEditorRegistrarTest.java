/*
 * Checks that the inspector runs an extension's editor registrar and the numbered editor entries
 * given as system properties, then shows a bean's properties through the editors they register.
 * The static initializer sets the properties before the test starts the host. The test then builds
 * a SampleView over one Shape, opens the inspector window and selects the Shape. It asserts on the
 * static runs counter, on PropertyEditorManager and on the text fields the window shows, and
 * opening a second window must leave the counter at one.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.beans.PropertyEditorManager;
import java.beans.PropertyEditorSupport;

import javax.swing.JList;
import javax.swing.JTextField;

import example.InspectorExample;

import oracle.ide.inspector.InspectorManager;
import oracle.ide.inspector.PropertyEditorRegistrar;

import org.junit.jupiter.api.Test;

/**
 * The registrar another extension declares under property-editor-registrars-hook and names in the
 * IDE property runs once when the first window is built; the numbered editor properties register
 * theirs; a property of such a type is then shown through its editor.
 */
class PropertyEditorRegistrarTest {
  static {
    // Set when the test class initializes, so the properties exist before GuiTestSupport.start()
    // is called and the first window is built.
    String p = "Inspector.PropertyEditor.";
    System.setProperty(p + "registrar", Registrar.class.getName());
    System.setProperty(p + "count", "2");
    System.setProperty(p + "editor0.type", Size.class.getName());
    System.setProperty(p + "editor0.editor", SizeEditor.class.getName());
    System.setProperty(p + "editor1.type", "no.such.Type"); // reported and skipped
    System.setProperty(p + "editor1.editor", SizeEditor.class.getName());
  }

  /**
   * Counts calls of registerPropertyEditors; static because the registrar is created from its
   * class name, so the test never holds the instance.
   */
  static int runs;

  /**
   * Public and static with an implicit no-argument constructor, so it can be created from the
   * class name set in the registrar property.
   */
  public static class Registrar implements PropertyEditorRegistrar {
    public void registerPropertyEditors() {
      runs++;
      PropertyEditorManager.registerEditor(Colour.class, ColourEditor.class);
      // Because ColourEditor is registered for Size here, the later check that Size maps to
      // SizeEditor shows that the numbered entry took effect after this call.
      PropertyEditorManager.registerEditor(Size.class, ColourEditor.class); // the numbered one replaces it
    }
  }

  public static class Colour {
  }

  public static class Size {
  }

  public static class ColourEditor extends PropertyEditorSupport {
    /**
     * Fixed text by which the test finds this editor's field in the window; SizeEditor's differs,
     * so the two fields can be told apart.
     */
    @Override public String getAsText() { return "colour by registrar"; }
  }

  public static class SizeEditor extends PropertyEditorSupport {
    @Override public String getAsText() { return "size by property"; }
  }

  /**
   * Bean with two read-write properties, one of each editor-backed type, so each editor has a row
   * to show.
   */
  public static class Shape {
    private Colour colour = new Colour();
    private Size size = new Size();
    public Colour getColour() { return colour; }
    public void setColour(Colour c) { colour = c; }
    public Size getSize() { return size; }
    public void setSize(Size s) { size = s; }
  }

  @Test
  void registrarAndNumberedEditorsServeTheirTypes() throws Exception {
    GuiTestSupport.start();
    InspectorExample.SampleView view = new InspectorExample.SampleView(new Shape());
    // The view's list drives the selection; its first row is the Shape.
    JList<?> list = GuiTestSupport.onEdt(() -> GuiTestSupport.find(view.getGUI(), JList.class, l -> true));
    InspectorWindowImpl window = GuiTestSupport.onEdt(() -> {
      return (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null);
    });
    // Selecting row 0 hands the Shape to the window; flush lets the resulting updates run before
    // the asserts.
    GuiTestSupport.onEdt(() -> list.setSelectedIndex(0));
    GuiTestSupport.flush();
    assertEquals(1, runs);
    assertEquals(ColourEditor.class, PropertyEditorManager.findEditor(Colour.class).getClass());
    assertEquals(SizeEditor.class, PropertyEditorManager.findEditor(Size.class).getClass());
    // Each editor's text must appear in some text field of the window; the text also serves as the
    // failure message.
    for (String shown : new String[] { "colour by registrar", "size by property" }) {
      assertNotNull(GuiTestSupport.onEdt(() -> GuiTestSupport.find(window.getGUI(), JTextField.class,
                                                                    f -> shown.equals(f.getText()))), shown);
    }
    // a second window registers nothing again
    GuiTestSupport.onEdt(() -> InspectorManagerImpl.getInspectorManager().showView(null));
    assertEquals(1, runs);
  }
}
