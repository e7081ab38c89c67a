/*
 * Checks two pieces another extension can build from the inspector. The first is a
 * PropertyDisplayPanel filled from a DefaultModel over a Box bean. The second is an
 * AbstractInlineExtension subclass that checks each value before storing it. The panel test shows
 * the panel in a frame on the event thread, then reads back the labels and text fields through the
 * shown and row helpers. The second test records the PropertyChangeEvents a Word sends.
 * GuiTestSupport.start runs before any Swing work, and the form is only read after flush.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.ide.inspector.DefaultModel;
import oracle.ide.inspector.PropertyDisplayPanel;
import oracle.ide.inspector.PropertyDisplayPanelLayout;

import org.junit.jupiter.api.Test;

/**
 * What another extension builds from the form inspector's parts: a panel showing chosen
 * properties of a model, and an in-place editable extension value.
 */
class ExtensionApiTest {
  /**
   * Each getter/setter pair becomes one property of the model. The layout never asks for colour,
   * so colour must not appear on the panel.
   */
  public static class Box {
    private String name = "box";
    private int width = 3, height = 4;
    private String colour = "red";
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public int getWidth() { return width; }
    public void setWidth(int v) { width = v; }
    public int getHeight() { return height; }
    public void setHeight(int v) { height = v; }
    public String getColour() { return colour; }
    public void setColour(String v) { colour = v; }
  }

  /**
   * Label texts come first, then text-field texts, each in the order findAll returns them. Labels
   * with null text are dropped. The result mixes both kinds, for example [name:, width:, height:,
   * box, 3, 4].
   */
  static List<String> shown(PropertyDisplayPanel panel) {
    List<String> all = new ArrayList<>();
    GuiTestSupport.findAll(panel, JLabel.class, l -> l.getText() != null).forEach(l -> all.add(l.getText()));
    GuiTestSupport.findAll(panel, JTextField.class, f -> true).forEach(f -> all.add(f.getText()));
    return all;
  }

  /**
   * Converts the location of the field showing the given text from its parent into panel
   * coordinates. This lets fields in different containers be compared by vertical position. It
   * assumes such a field exists.
   */
  static int row(PropertyDisplayPanel panel, String text) {
    JTextField f = GuiTestSupport.find(panel, JTextField.class, t -> t.getText().equals(text));
    return SwingUtilities.convertPoint(f.getParent(), f.getLocation(), panel).y;
  }

  @Test
  void displayPanelShowsTheRequestedPropertiesAndUpdatesThemInPlace() throws Exception {
    GuiTestSupport.start();
    Box box = new Box();
    PropertyDisplayPanelLayout layout = new PropertyDisplayPanelLayout();
    // "missing" names no property of Box, and the first assertion expects neither a label nor a
    // field for it.
    layout.addProperty("name");
    layout.addProperty("missing");
    // Width and height are added together in one call. The assertions below expect them on one
    // row, below the name row.
    layout.addProperties("width", "height");
    JFrame frame = new JFrame();
    PropertyDisplayPanel panel = GuiTestSupport.onEdt(() -> {
      PropertyDisplayPanel p = new PropertyDisplayPanel(layout);
      p.updateOnly(new DefaultModel(box));
      frame.add(p);
      frame.setSize(600, 300);
      frame.setVisible(true);
      return p;
    });
    GuiTestSupport.flush();
    assertEquals(List.of("name:", "width:", "height:", "box", "3", "4"), shown(panel));
    int first = row(panel, "box");
    // Both checks are packed into one list comparison. The width row lies below the name row, and
    // height sits at the same y as width.
    assertEquals(List.of(true, 0), List.of(row(panel, "3") > first, row(panel, "4") - row(panel, "3")));

    // This field is kept so the test can confirm that the refresh below rewrites it rather than
    // replacing it.
    JTextField name = GuiTestSupport.find(panel, JTextField.class, f -> f.getText().equals("box"));
    box.setName("crate");
    box.setWidth(7);
    // A new DefaultModel over the changed box. Name and width differ now, while height stays 4.
    GuiTestSupport.onEdt(() -> panel.updateOnly(new DefaultModel(box)));
    assertEquals(List.of("name:", "width:", "height:", "crate", "7", "4"), shown(panel));
    assertEquals("crate", name.getText());
    GuiTestSupport.onEdt(() -> frame.dispose());
  }

  /** An extension value that takes only non-empty strings. */
  static class Word extends AbstractInlineExtension {
    /**
     * Anything that is not a String is rejected, and so is the empty string. The assertions below
     * expect setValue to throw for "" and for null and to keep "two".
     */
    protected boolean isValid(Object value) {
      return value instanceof String && !((String)value).isEmpty();
    }
  }

  @Test
  void inlineExtensionStoresValidValuesAndTellsItsListeners() {
    Word word = new Word();
    List<PropertyChangeEvent> heard = new ArrayList<>();
    // Only the two accepted values should reach this list, since the rejected ones throw before
    // any event is recorded.
    word.addPropertyChangeListener(heard::add);
    word.setValue("one");
    word.setValue("two");
    assertThrows(IllegalArgumentException.class, () -> word.setValue(""));
    assertThrows(IllegalArgumentException.class, () -> word.setValue(null));
    assertEquals("two", word.getValue());
    // Each event is written as old>new. The first event's old value is null because no value was
    // set before "one".
    assertEquals(List.of("null>one", "one>two"),
                 heard.stream().map(e -> e.getOldValue() + ">" + e.getNewValue()).collect(Collectors.toList()));
    assertSame(word, heard.get(0).getSource());
  }
}
