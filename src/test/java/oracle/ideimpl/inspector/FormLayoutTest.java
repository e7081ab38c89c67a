/*
 * Checks how the inspector shows layouts declared for Widget and Gadget models: headers and tabs,
 * choice groups with their selector, a custom component, a layout read from a file, auto-expansion
 * sizes, and base-element lookups. The select helper creates one sample view and one Properties
 * window on first use. It then switches the list selection away and back, so the window gets a new
 * selection even for the bean it already shows. Later tests reuse the window, its GUI and the list
 * through static fields. Selector and Custom log their callbacks in CALLS, which select clears, so
 * each test sees only calls from its own steps. Static flags such as Selector.veto and
 * WidgetInspectable.includeOthers are reset in finally blocks because they outlive each test.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ide.view.GUIPanel;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import example.InspectorExample;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.inspector.DefaultInspectable;
import oracle.ide.inspector.DefaultModel;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.inspector.LayoutOnlyInspectable;
import oracle.ide.inspector.layout.CategoryLayout;
import oracle.ide.inspector.layout.ChoiceGroup;
import oracle.ide.inspector.layout.ChoiceSelector;
import oracle.ide.inspector.layout.CustomComponent;
import oracle.ide.inspector.layout.CustomGUIComponent;
import oracle.ide.inspector.layout.Element;
import oracle.ide.inspector.layout.PropertyFormLayout;
import oracle.ide.inspector.layout.PropertyFormLayoutFactory;
import oracle.ide.inspector.layout.Spring;
import oracle.ideimpl.docking.AutoExpander;
import oracle.javatools.ui.Header;

import org.junit.jupiter.api.Test;

/**
 * Layouts another extension declares in the tests' manifest for its own model classes (a Widget's
 * model has one layout; a Gadget's model has two, merged), reached through its inspectable factory.
 */
class FormLayoutTest {
  /**
   * The same two beans serve every test and the sample view. A test that changes a bean's value,
   * like the text in the choice-group test, puts it back.
   */
  private static final Widget WIDGET = new Widget();
  private static final Gadget GADGET = new Gadget();
  /**
   * These are set once by the first select and kept for the whole class.
   */
  private static InspectorWindowImpl window;
  private static Component gui;
  private static JList<?> list;

  @Test
  void formFollowsTheLayoutInHeadersAndInTabs() throws Exception {
    select(WIDGET);
    List<Header> headers = showing(Header.class);
    assertEquals("[General, Modes, Other]", headers.stream().map(Header::getText).collect(Collectors.toList()).toString());
    // the first category and the one declared expanded are open
    assertEquals("[true, true, false]", headers.stream().map(Header::isExpanded).collect(Collectors.toList()).toString());
    // the base's hint and group come first (the category extends it), then its own; "nothing" is skipped
    assertEquals("[Shared, name:, code:, text:, A, B, alpha:, gamma:]", labels().toString());
    // The name and code labels are expected at the same screen y, that is, on one row.
    assertEquals(label("name:").getLocationOnScreen().y, label("code:").getLocationOnScreen().y);
    // The declared spring is found as the Box.Filler whose minimum width is 20. Its preferred and
    // maximum widths must then match the other declared lengths.
    Box.Filler spring = GuiTestSupport.onEdt(() -> GuiTestSupport.find(gui, Box.Filler.class, f -> f.getMinimumSize().width == 20));
    assertEquals("30 40", spring.getPreferredSize().width + " " + spring.getMaximumSize().width, "the declared spring's lengths");

    // an inspectable that wants only its layout's properties: no "Other"
    WidgetInspectable.includeOthers = false;
    // The flag is read through every WidgetInspectable, and finally turns it back on so later
    // tests see the Other category again.
    try {
      select(WIDGET);
      // Only the two layout categories remain; Other is gone.
      assertEquals(2, showing(Header.class).size());
      // ... unless another selected inspectable is not layout-only
      Context mixed = new Context();
      // Both elements are lambdas returning their bean. The JButton is not a Widget, so Factory
      // gives it no WidgetInspectable.
      mixed.setSelection(new oracle.ide.model.Element[] { () -> WIDGET, () -> new JButton() });
      assertTrue(InspectorFactory.getInstance().getMultiInspectable(mixed).includePropertiesNotSpecifiedInLayout());
    } finally {
      WidgetInspectable.includeOthers = true;
    }

    select(WIDGET);
    // With a preferred size of 880 by 150 in a 1000 by 230 main window, the assertions expect a
    // tabbed form. The resize in finally passes null to drop the preferred size and restores a 900
    // by 600 window.
    resize(new Dimension(880, 150), 1000, 230);
    try {
      JTabbedPane tabs = showing(JTabbedPane.class).get(0);
      assertEquals(3, tabs.getTabCount());
      assertEquals("General Modes Other", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2));
      assertEquals("Modes", tabs.getTitleAt(tabs.getSelectedIndex()));
      assertNull(label("gamma:"), "its group is declared collapsed");
    } finally {
      resize(null, 900, 600);
      // the tabs shown count as the user's choice of categories; forget it
      showing(oracle.ide.inspector.PropertyInspector.class).get(0).userSelectedCategories().clear();
    }
  }

  @Test
  void choiceGroupSwitchesCardsAndCustomComponentFollowsTheModel() throws Exception {
    select(WIDGET);
    assertTrue(radio("A").isSelected());
    assertEquals(List.of(), CALLS, "the first choice is shown without the selector");
    assertNotNull(label("gamma:"), "every group of the choice is shown");
    // With veto set, onDeactivate logs its call and throws. The click must then leave card A and
    // its radio button in place, with no activate call after it.
    Selector.veto = true;
    click(radio("B"));
    assertEquals(List.of("deactivate j13.mode.a"), CALLS);
    assertNull(label("beta:"), "a veto keeps the card");
    assertTrue(radio("A").isSelected(), "and its button");
    // With the veto cleared and the log emptied, a second click must deactivate a and then
    // activate b, in that order, and swap alpha for beta.
    Selector.veto = false;
    CALLS.clear();
    click(radio("B"));
    assertEquals(List.of("deactivate j13.mode.a", "activate j13.mode.b"), CALLS);
    assertNotNull(label("beta:"));
    assertNull(label("alpha:"));

    CALLS.clear();
    // This is the Custom component's field, which onInitialize filled from the model's text value.
    JTextField custom = field("custom:hello");
    GuiTestSupport.focus(custom);
    GuiTestSupport.onEdt(() -> GuiTestSupport.type(custom, "typed"));
    JTextField name = field("w1");
    // Moving focus away is what should make the custom component apply. The sleep and flush let
    // the focus change and the updates after it run before the checks.
    GuiTestSupport.onEdt(() -> name.requestFocusInWindow());
    Thread.sleep(200);
    GuiTestSupport.flush();
    assertEquals("typed", WIDGET.getText());
    // Expects onApply to write the typed text into the widget, and then onUpdate.
    assertEquals(List.of("apply", "update"), CALLS);
    // Restores the shared widget's text for the other tests.
    WIDGET.setText("hello");
  }

  @Test
  void mergedLayoutsJoinPartOfElementsAndKeepVetoes() throws Exception {
    select(GADGET);
    // Gadget's two merged layouts show as one Gadget category, plus Other.
    assertEquals("[Gadget, Other]", showing(Header.class).stream().map(Header::getText).collect(Collectors.toList()).toString());
    assertEquals("[A, B, alpha:, text:]", labels().toString());
    Selector.veto = true;
    try {
      // Vetoes the merged choice group's selector. finally clears the flag so a failed click does
      // not leave later tests vetoing.
      click(radio("B"));
    } finally {
      Selector.veto = false;
    }
    // select cleared CALLS, so only this deactivation appears, with the Gadget choice id.
    assertEquals(List.of("deactivate j13.gmode.a"), CALLS);
    assertNotNull(label("alpha:"), "a veto of a merged selector keeps the card");
  }

  @Test
  void externalFileIsReadInTheSameVocabulary() throws Exception {
    GuiTestSupport.start();
    Path file = Files.createTempFile("layout", ".xml");
    // The file uses the manifest's vocabulary. It holds one layout for x.Model with a category;
    // the category has a group (a row with a property and a spring of preferred length 5, then a
    // Custom component) and a choice group run by Selector.
    Files.writeString(file, "<property-inspector-hook xmlns='http://xmlns.oracle.com/ide/extension'>"
        + "<property-form-layouts><property-form-layout property-model-class='x.Model' auto-extend-preferred-size='small'>"
        + "<category-layout id='x.c' title='External' expanded='true'><display-group id='x.g' title='G'>"
        + "<row><property id='name'/><spring preferred-length='5'/></row><component class='" + Custom.class.getName() + "'/>"
        + "</display-group><choice-group id='x.cg' class='" + Selector.class.getName() + "'><choice id='x.ch'/>"
        + "</choice-group></category-layout></property-form-layout></property-form-layouts></property-inspector-hook>");
    // an extension id not registered gives no layouts, and keeps none for the file
    assertEquals(List.of(), PropertyFormLayoutFactory.getExternalPropertyFormLayouts(
        file.toUri().toString(), "no.such.extension", null, getClass().getClassLoader()));
    List<PropertyFormLayout> layouts = PropertyFormLayoutFactory.getExternalPropertyFormLayouts(
        file.toUri().toString(), "test.inspector", null, getClass().getClassLoader());
    // The file is deleted before the layouts are checked, so the checks use only what was read.
    Files.delete(file);
    assertEquals(1, layouts.size());
    assertEquals("x.Model", layouts.get(0).getPropertyModelClass().getClassName());
    // The regex reduces the value's string form to the text between its last two single quotes.
    assertEquals("small", layouts.get(0).getAutoExtendPreferredSize().toString().replaceAll(".*'(.*)'.*", "$1"));
    CategoryLayout category = (CategoryLayout)layouts.get(0).getChildren().get(0);
    assertEquals("External", category.getTitle());
    assertTrue(category.isExpanded());
    // In the group's children, index 0 is the row and index 1 is the custom component.
    List<Element> group = category.getChildren().get(0).getChildren();
    assertEquals(5, ((Spring)group.get(0).getChildren().get(1)).getPreferredLength());
    assertTrue(((CustomComponent)group.get(1)).getComponent() instanceof Custom);
    assertTrue(((ChoiceGroup)category.getChildren().get(1)).getChoiceSelector() instanceof Selector);
  }

  @Test
  void autoExpandTakesTheLayoutsSizeAndRemembersTheUsersSize() throws Exception {
    select(WIDGET);
    // The expected expansion is the docked width plus a share of the main window's content-pane
    // width. For the large case it is 70 percent by integer division: a 1000-pixel pane adds 700.
    int desktop = ((JFrame)Ide.getMainWindow()).getContentPane().getWidth();
    window.enableOrDisableAutoExtend(true);
    try {
      // Only its size is used: it takes the size of the window GUI's parent and is passed as the
      // panel to expand from.
      JPanel docked = new JPanel(); // the panel the host expands from
      docked.setSize(GuiTestSupport.onEdt(() -> gui.getParent().getSize()));
      GuiTestSupport.onEdt(() -> InspectorManager.getInspectorManager().showView(null));
      assertEquals(docked.getWidth() + desktop * 70 / 100, window.getAutoExpansionSize(1, docked).width, "large");
      // the user makes it smaller, and the host hides the expansion
      GuiTestSupport.onEdt(() -> {
        // Sizing the GUI by hand and then hiding the expansion should store 333 by 444 as the
        // user's size for side 1.
        gui.setSize(333, 444);
        AutoExpander.instance().hideAutoExpanded(window);
      });
      assertEquals(new Dimension(333, 444), window.getAutoExpansionPreferredSize(1));
      assertNull(window.getAutoExpansionPreferredSize(0), "kept per side");
      select(GADGET);
      // Switching to Gadget changes the window title. A stored size is kept per title, so nothing
      // is found for the new one.
      assertNull(window.getAutoExpansionPreferredSize(1), "kept per title");
      GuiTestSupport.onEdt(() -> InspectorManager.getInspectorManager().showView(null));
      // Gadget adds 50 percent of the pane width, for example 500 on a 1000-pixel pane.
      assertEquals(docked.getWidth() + desktop * 50 / 100, window.getAutoExpansionSize(1, docked).width, "merged: the larger of medium (none given) and small");
      GuiTestSupport.onEdt(() -> AutoExpander.instance().hideAutoExpanded(window));
    } finally {
      // Auto-extend is turned off again so later tests see the plain docked window.
      window.enableOrDisableAutoExtend(false);
    }
  }

  @Test
  void baseLookupsReportNoFalseDuplicates() throws Exception {
    GuiTestSupport.start();
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Captures System.err while the same base element is looked up twice. Both lookups must find
    // it, and nothing naming "j13." may be printed. The old stream is restored in finally.
    System.setErr(new PrintStream(out, true));
    try {
      for (int i = 0; i < 2; i++) {
        assertNotNull(PIHook.getPIHook().getExtensibleElement("j13.base", "category-layout"));
      }
    } finally {
      System.setErr(err);
    }
    assertFalse(out.toString().contains("j13."), out.toString());
  }

  /** Selects the bean (after the other one) in the host's view, which the Properties window follows. */
  private static void select(Object bean) throws Exception {
    // start runs on every call; the view, list and window are created only once.
    GuiTestSupport.start();
    if (window == null) {
      // The list shows the Widget at index 0 and the Gadget at index 1, which the index choice
      // below relies on.
      InspectorExample.SampleView view = new InspectorExample.SampleView(WIDGET, GADGET);
      list = GuiTestSupport.onEdt(() -> GuiTestSupport.find(view.getGUI(), JList.class, l -> true));
      window = GuiTestSupport.onEdt(() -> (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null));
      gui = window.getGUI();
    }
    // The other bean is selected first and then the wanted one, so the window always sees a
    // change.
    GuiTestSupport.onEdt(() -> list.setSelectedIndex(bean == WIDGET ? 1 : 0));
    GuiTestSupport.onEdt(() -> list.setSelectedIndex(bean == WIDGET ? 0 : 1));
    GuiTestSupport.flush();
    // Clears calls logged during the rebuild, so tests see only those their own steps cause.
    CALLS.clear();
  }

  /** Docks the window with the preferred size in a main window of the given size. */
  private static void resize(Dimension preferred, int width, int height) throws Exception {
    // A null preferred size tells Swing to compute the size from the layout again, which is how
    // the finally step of the tabs test resets it.
    GuiTestSupport.onEdt(() -> {
      ((JComponent)gui).setPreferredSize(preferred);
      Ide.getMainWindow().setSize(width, height);
      Ide.getMainWindow().validate();
    });
    // The pause and flush give the form time to lay itself out again for the new main-window size.
    Thread.sleep(200);
    GuiTestSupport.flush();
  }

  private static void click(JRadioButton button) throws Exception {
    GuiTestSupport.onEdt(() -> button.doClick());
  }

  private static <T extends Component> List<T> showing(Class<T> type) throws Exception {
    // Only showing components count, so collapsed groups and hidden cards or tabs are treated as
    // absent.
    return GuiTestSupport.onEdt(() -> GuiTestSupport.findAll(gui, type, Component::isShowing));
  }

  /** The texts of the showing labels and radio buttons of the form, in order. */
  private static List<String> labels() throws Exception {
    List<String> texts = new ArrayList<>();
    for (JComponent c : showing(JComponent.class)) {
      String text = c instanceof JLabel ? ((JLabel)c).getText() : c instanceof JRadioButton ? ((JRadioButton)c).getText() : null;
      // Empty texts and texts inside a Header are skipped, so category titles never enter the
      // label list.
      if (text != null && !text.isEmpty() && !(c.getParent() instanceof Header)) {
        texts.add(text);
      }
    }
    return texts;
  }

  private static JLabel label(String text) throws Exception {
    // Returns null when no showing label matches, which the assertNull checks rely on.
    return showing(JLabel.class).stream().filter(l -> text.equals(l.getText())).findFirst().orElse(null);
  }

  private static JRadioButton radio(String text) throws Exception {
    return showing(JRadioButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElse(null);
  }

  private static JTextField field(String text) throws Exception {
    return showing(JTextField.class).stream().filter(f -> text.equals(f.getText())).findFirst().orElse(null);
  }

  /**
   * Selector, Custom and the tests share this log. select and the tests clear it between steps.
   */
  static final List<String> CALLS = new ArrayList<>();

  /**
   * The tests search for these starting values, such as the name w1 and the text hello (shown as
   * custom:hello).
   */
  public static class Widget {
    private String name = "w1";
    private String code = "C1";
    private String text = "hello";
    private String gamma = "g";
    private String extra = "x";
    private int alpha = 1;
    private int beta = 2;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getCode() { return code; }
    public void setCode(String v) { code = v; }
    public String getText() { return text; }
    public void setText(String v) { text = v; }
    public String getGamma() { return gamma; }
    public void setGamma(String v) { gamma = v; }
    public String getExtra() { return extra; }
    public void setExtra(String v) { extra = v; }
    public int getAlpha() { return alpha; }
    public void setAlpha(int v) { alpha = v; }
    public int getBeta() { return beta; }
    public void setBeta(int v) { beta = v; }
  }

  /**
   * A Gadget is also a Widget, so Factory serves it as well, and WidgetInspectable gives it a
   * GadgetModel.
   */
  public static class Gadget extends Widget {
  }

  /** The model class the Widget layout names; it stays equal while it shows the same widget. */
  public static class WidgetModel extends DefaultModel {
    public WidgetModel(Object target) { super(target); }
    /**
     * Two models over the same widget are equal by target identity. hashCode uses the target's
     * identity hash so it stays consistent with equals.
     */
    @Override public boolean equals(Object o) { return o instanceof WidgetModel && ((WidgetModel)o).getTarget() == getTarget(); }
    @Override public int hashCode() { return System.identityHashCode(getTarget()); }
  }

  public static class GadgetModel extends DefaultModel {
    public GadgetModel(Object target) { super(target); }
  }

  public static class WidgetInspectable extends DefaultInspectable implements LayoutOnlyInspectable {
    static boolean includeOthers = true;

    @Override
    public synchronized PropertyModel getPropertyModel() {
      // The model is built once and reused. A Gadget is also a Widget, so it is tested first;
      // anything else gets a WidgetModel. The method is synchronized so concurrent callers get the
      // same model.
      if (propertyModel == null) {
        propertyModel = target instanceof Gadget ? new GadgetModel(target) : new WidgetModel(target);
      }
      return propertyModel;
    }

    public boolean includePropertiesNotSpecifiedInLayout() { return includeOthers; }
  }

  /** The other extension's factory, registered under inspectable-factories. */
  public static class Factory extends InspectorFactory {
    @Override
    public Inspectable getInspectable(Context context, oracle.ide.model.Element element) {
      // Returns null for a null element and for any data that is not a Widget, leaving those to
      // other factories.
      if (element == null || !(element.getData() instanceof Widget)) {
        return null;
      }
      // The inspectable gets a new Context built from the given one, with its selection set to
      // this one element.
      Context c = new Context(context);
      c.setSelection(new oracle.ide.model.Element[] { element });
      Inspectable inspectable = new WidgetInspectable();
      inspectable.setContext(c);
      return inspectable;
    }
  }

  public static class Selector extends ChoiceSelector {
    static boolean veto;

    /**
     * Logs "activate " plus the choice id, as the CALLS assertions spell it.
     */
    public void onActivate(PropertyModel model, String choice) { CALLS.add("activate " + choice); }

    public void onDeactivate(PropertyModel model, String choice) throws PropertyVetoException {
      // Logs before it may throw, so a vetoed deactivation still appears in CALLS. The veto
      // carries no event.
      CALLS.add("deactivate " + choice);
      if (veto) {
        throw new PropertyVetoException("kept", null);
      }
    }
  }

  /** A text field bound to the "text" property. */
  public static class Custom extends CustomGUIComponent {
    /**
     * Each Custom has one field, which serves as both root and focus component of its panel.
     */
    private final JTextField field = new JTextField(10);

    public GUIPanel getGUIPanel() {
      return new GUIPanel() {
        public Object getRootComponent() { return field; }
        public Object getFocusableComponent() { return field; }
      };
    }

    public void onInitialize(PropertyModel model) {
      // Reads text through the value column and prefixes "custom:". With the widget's starting
      // text this gives "custom:hello", which the test searches for.
      field.setText("custom:" + model.getPropertyByID(model.getColumnIndex(PropertyModel.COLUMN_VALUE), "text"));
    }

    public void onUpdate(PropertyModel model) { CALLS.add("update"); }

    public void onApply(PropertyModel model) {
      CALLS.add("apply");
      // Writes the field's whole content back to text. The test expects exactly "typed", so typing
      // must replace the field's earlier text.
      model.setPropertyByID(model.getColumnIndex(PropertyModel.COLUMN_VALUE), "text", field.getText());
    }
  }
}
