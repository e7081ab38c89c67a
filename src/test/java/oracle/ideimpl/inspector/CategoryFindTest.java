/*
 * GUI tests drive a SampleView of two Part beans and one Label through one inspector window. When
 * a Part is selected, the registered Factory returns a PartInspectable whose PartModel puts each
 * property in the Geometry, Look or Text group and which adds a NotesPage after them. show creates
 * the view and window once and keeps them in static fields that every test after it shares. It
 * then forces the tab (HORIZONTAL) or header (VERTICAL) layout and selects the first Part again.
 * The tests cover the order of find and its wrap-around, the shown tabs and expanded headers,
 * remembered categories across selections and saved layouts, and how ContainerSearch steps through
 * searchable custom components.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ide.view.GUIPanel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import example.InspectorExample;

import oracle.bali.inspector.PropertyGroup;
import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.inspector.AbstractAdditionalPage;
import oracle.ide.inspector.DefaultInspectable;
import oracle.ide.inspector.DefaultModel;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.inspector.PropertyInspector;
import oracle.ide.inspector.PropertyLabel;
import oracle.ide.inspector.find.ContainerSearch;
import oracle.ide.inspector.find.SearchableContainer;
import oracle.ide.inspector.layout.CustomGUIComponent;
import oracle.ide.layout.ViewId;
import oracle.ide.model.Element;
import oracle.ide.util.PropertyAccess;
import oracle.javatools.ui.Header;

import org.junit.jupiter.api.Test;

/**
 * A model whose properties fall in groups is shown in categories (tabs or headers), an
 * inspectable's additional page follows them, and the form inspector's find walks them all.
 */
class CategoryFindTest {
  /** A bean whose properties the model puts in three groups. */
  public static class Part {
    /**
     * Six properties, two in each group of GROUPS; the Label has no such model, so all its rows
     * fall into one category.
     */
    private int width, depth;
    private String colour = "red", shade = "dark", name = "p", caption = "c";
    public int getWidth() { return width; }
    public void setWidth(int v) { width = v; }
    public int getDepth() { return depth; }
    public void setDepth(int v) { depth = v; }
    public String getColour() { return colour; }
    public void setColour(String v) { colour = v; }
    public String getShade() { return shade; }
    public void setShade(String v) { shade = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getCaption() { return caption; }
    public void setCaption(String v) { caption = v; }
  }

  /**
   * The bean behind NotesPage, giving it the single remark row the find tests look for.
   */
  public static class Note {
    private String remark = "r";
    public String getRemark() { return remark; }
    public void setRemark(String v) { remark = v; }
  }

  public static class PartModel extends DefaultModel {
    /**
     * Maps each Part property to its group; with the groups in name order, find walks Geometry,
     * Look, then Text.
     */
    static final Map<String, String> GROUPS = Map.of("width", "Geometry", "depth", "Geometry", "colour", "Look",
                                                     "shade", "Look", "name", "Text", "caption", "Text");
    public PartModel(Object target) { super(target); }
    @Override
    public Object getValueAt(int row, int col) {
      // Only the group column is replaced, with a new PropertyGroup named from GROUPS, so row
      // width gives Geometry; every other column comes from DefaultModel.
      return getColumnID(col) == COLUMN_GROUP ? new PropertyGroup(GROUPS.get(getPropertyName(row))) : super.getValueAt(row, col);
    }
  }

  public static class NotesPage extends AbstractAdditionalPage {
    /**
     * The page's model is built once, in the constructor, over its own Note rather than over the
     * inspected Part.
     */
    NotesPage() { setPropertyModel(new DefaultModel(new Note())); }
    public String getShortLabel() { return "Notes"; }
    public String getLongLabel() { return "Notes"; }
    public String getToolTipText() { return null; }
    public Icon getIcon() { return null; }
  }

  public static class PartInspectable extends DefaultInspectable {
    @Override
    public synchronized PropertyModel getPropertyModel() {
      // Builds the PartModel over the inherited target on first use and caches it; synchronized
      // stops two threads from each creating one.
      if (propertyModel == null) {
        propertyModel = new PartModel(target);
      }
      return propertyModel;
    }
    @Override
    public Component[] getAdditionalTabPages() { return new Component[] { new NotesPage() }; }
  }

  /** The other extension's factory, registered under inspectable-factories. */
  public static class Factory extends InspectorFactory {
    @Override
    public Inspectable getInspectable(Context context, Element element) {
      // Data that is not a Part is left to other factories or the shared default, so the Label row
      // gets a plain DefaultInspectable.
      if (element == null || !(element.getData() instanceof Part)) {
        return null;
      }
      Context c = new Context(context);
      c.setSelection(new Element[] { element });
      Inspectable i = new PartInspectable();
      i.setContext(c);
      return i;
    }
  }

  /**
   * Made on the first show and reused, so state one test leaves, such as chosen categories or the
   * selected row, carries into the next unless show is told to forget.
   */
  static InspectorWindowImpl window;
  static JList<?> list;

  /** Shows the first part anew in tabs (HORIZONTAL) or headers (VERTICAL), maybe forgetting the categories the user chose. */
  static PropertyInspector show(String orientation, boolean forget) throws Exception {
    GuiTestSupport.start();
    if (window == null) {
      // Rows 0 and 1 are Parts and row 2 is the Label; select uses these indices.
      InspectorExample.SampleView view = new InspectorExample.SampleView(new Part(), new Part(), new InspectorExample.Label("l"));
      // The JList is found inside the view's GUI on the event thread so that select can drive the
      // view's selection.
      list = GuiTestSupport.onEdt(() -> GuiTestSupport.find(view.getGUI(), JList.class, l -> true));
      window = GuiTestSupport.onEdt(() -> {
        // Cast to InspectorWindowImpl so the layout test can call saveLayout and build a second
        // window.
        return (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null);
      });
    }
    PropertyInspector pi = GuiTestSupport.onEdt(() -> GuiTestSupport.find(window.getGUI(), PropertyInspector.class, p -> true));
    if (forget) {
      // Clearing the remembered categories lets the test start from the default tab or header.
      GuiTestSupport.onEdt(() -> pi.userSelectedCategories().clear());
    }
    GuiTestSupport.onEdt(() -> {
      // the window picks tabs or headers from its shape; the test picks one as a resize would
      Class<?> o = Class.forName("oracle.ide.inspector.Orientation");
      // Orientation is loaded by name and passed through reflection; the string must name one of
      // its constants, or Enum.valueOf throws.
      return PropertyInspector.class.getMethod("orientation", o).invoke(pi, Enum.valueOf((Class)o, orientation));
    });
    // Clearing first makes select(0) a real change even when row 0 is already selected, so the
    // inspector reloads the Part.
    GuiTestSupport.onEdt(() -> list.clearSelection());
    select(0);
    return pi;
  }

  static void select(int index) throws Exception {
    GuiTestSupport.onEdt(() -> list.setSelectedIndex(index));
    // Flushing after the change lets callers look at the inspector as updated for the new row.
    GuiTestSupport.flush();
  }

  static String selectedTab(Component root) throws Exception {
    return GuiTestSupport.onEdt(() -> {
      JTabbedPane tabs = GuiTestSupport.find(root, JTabbedPane.class, p -> true);
      return tabs.getTitleAt(tabs.getSelectedIndex());
    });
  }

  static Header header(Component root, String title) throws Exception {
    return GuiTestSupport.onEdt(() -> GuiTestSupport.find(root, Header.class, h -> h.getText().equals(title)));
  }

  /** The labels a find highlights, and the tab or expanded headers it shows. */
  static String found(PropertyInspector pi, String text, boolean forward) throws Exception {
    return GuiTestSupport.onEdt(() -> {
      // The last argument asks for a repeat search; false means no match anywhere, reported as
      // none.
      if (!pi.findText(text, forward, true)) {
        return "none";
      }
      // Matched labels are the ones whose text became HTML; stripping the tags and colons leaves
      // the bare name, so the label for shade gives shade.
      List<String> shown = GuiTestSupport.findAll(pi, PropertyLabel.class, l -> l.getText().startsWith("<html>"))
          .stream().map(l -> l.getText().replaceAll("<[^>]*>|:", "")).collect(Collectors.toList());
      // Only a showing tabbed pane counts, so a hidden one left from the other layout adds
      // nothing.
      JTabbedPane tabs = GuiTestSupport.find(pi, JTabbedPane.class, p -> p.isShowing());
      if (tabs != null) {
        shown.add(tabs.getTitleAt(tabs.getSelectedIndex()));
      }
      // In header layout every expanded header is listed, which shows which categories find
      // opened.
      GuiTestSupport.findAll(pi, Header.class, h -> h.isExpanded()).forEach(h -> shown.add(h.getText()));
      return String.join(" ", shown);
    });
  }

  @Test
  void findWalksCategoriesInOrderShowsTheMatchAndWraps() throws Exception {
    PropertyInspector pi = show("HORIZONTAL", true);
    // groups in name order, each sorted: Geometry(depth width) Look(colour shade) Text(caption name)
    assertEquals("shade Look", found(pi, "a", true));
    assertEquals("caption Text", found(pi, "A", true));
    assertEquals("name Text", found(pi, "a", true));
    assertEquals("caption Text", found(pi, "a", false));
    assertEquals("shade Look", found(pi, "a", false));
    // Backward from shade passes colour and width before reaching depth.
    assertEquals("depth Geometry", found(pi, "dep", false));
    // The next line checks that a failed find also clears the previous highlight.
    assertEquals("none", found(pi, "zz", true));
    assertEquals(0, GuiTestSupport.findAll(pi, PropertyLabel.class, l -> l.getText().startsWith("<html>")).size());
    select(2); // a label: one category (caption fontSize visible), shown without tabs
    assertEquals("visible", found(pi, "vis", true));
    // From visible, the last row, the search wraps to caption, the first row holding an i.
    assertEquals("caption", found(pi, "i", true));

    // Header layout, keeping the remembered categories; all headers are collapsed first so that
    // each result shows which ones find opened.
    show("VERTICAL", false);
    for (String title : new String[] { "Geometry", "Look", "Text" }) {
      Header h = header(pi, title);
      GuiTestSupport.onEdt(() -> h.setExpanded(false));
    }
    assertEquals("depth Geometry", found(pi, "dep", true));
    // Found headers are opened and left open: dep opened Geometry, shade now opens Look, and
    // caption then opens Text.
    assertEquals("shade Geometry Look", found(pi, "a", true));
    assertEquals("caption Geometry Look Text", found(pi, "a", true));
    // After caption the search wraps past name to depth, and all three headers stay expanded.
    assertEquals("depth Geometry Look Text", found(pi, "dep", true));
  }

  @Test
  void selectedTabsAndExpandedHeadersAreRememberedAndKeptInTheLayout() throws Exception {
    PropertyInspector pi = show("HORIZONTAL", true);
    // With the categories forgotten, the second Part opens on the first category, Geometry.
    select(1);
    assertEquals("Geometry", selectedTab(pi));
    GuiTestSupport.onEdt(() -> {
      JTabbedPane tabs = GuiTestSupport.find(pi, JTabbedPane.class, p -> true);
      tabs.setSelectedIndex(tabs.indexOfTab("Look"));
    });
    // Showing the Label, with its one category, and then a Part again still gives Look, so the
    // choice outlives a selection with other categories.
    select(2);
    select(1);
    assertEquals("Look", selectedTab(pi));

    show("VERTICAL", false);
    Header text = header(pi, "Text");
    // In header layout the remembered Look is the only expanded header.
    assertEquals(List.of(false, true, false), List.of(header(pi, "Geometry").isExpanded(), header(pi, "Look").isExpanded(), text.isExpanded()));
    // A click on the Text header expands it as a user would, making Text a remembered category
    // too.
    GuiTestSupport.onEdt(() -> text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_CLICKED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1)));
    GuiTestSupport.onEdt(() -> list.clearSelection());
    // Selecting the Part again reloads it, and both Look and Text come back expanded.
    select(1);
    assertEquals(List.of(false, true, true), List.of(header(pi, "Geometry").isExpanded(), header(pi, "Look").isExpanded(), header(pi, "Text").isExpanded()));

    // saved with the layout and loaded into a window built later: Text was expanded last
    Map<String, String> saved = new HashMap<>();
    // A map-backed PropertyAccess holds what saveLayout writes; getProperty returns the given
    // default for an absent key.
    PropertyAccess layout = new PropertyAccess() {
      public String getProperty(String key, String value) { return saved.getOrDefault(key, value); }
      public void setProperty(String key, String value) { saved.put(key, value); }
      public void removeProperty(String key) { saved.remove(key); }
    };
    window.saveLayout(layout);
    // getNewView builds a second window under its own ViewId, separate from window.
    InspectorWindowImpl later = GuiTestSupport.onEdt(() -> {
      return (InspectorWindowImpl)InspectorManager.getInspectorManager().getNewView(null, new ViewId("InspectorWindow.later"));
    });
    later.loadLayout(layout);
    Component gui = GuiTestSupport.onEdt(() -> later.getGUI());
    select(0);
    // After loading the saved layout, the new window opens on Text, the category chosen last.
    assertEquals("Text", selectedTab(gui));
  }

  /**
   * Tab titles when a tabbed pane is showing, otherwise the titles of the showing headers.
   */
  static List<String> titles(Component root) throws Exception {
    return GuiTestSupport.onEdt(() -> {
      JTabbedPane tabs = GuiTestSupport.find(root, JTabbedPane.class, p -> p.isShowing());
      List<String> t = new ArrayList<>();
      if (tabs != null) {
        for (int i = 0; i < tabs.getTabCount(); i++) t.add(tabs.getTitleAt(i));
      } else {
        GuiTestSupport.findAll(root, Header.class, h -> h.isShowing()).forEach(h -> t.add(h.getText()));
      }
      return t;
    });
  }

  /** A layout's custom component that searches its own text, which matches once. */
  static class OwnSearch extends CustomGUIComponent implements SearchableContainer {
    /**
     * Whether this component holds the current match; a repeated find moves past it.
     */
    boolean found;
    OwnSearch(JPanel form) {
      JLabel root = new JLabel("a");
      // Ties the label to this object, so a search walking the form's children can reach this
      // component.
      CustomGUIComponent.setCustomGUIComponent(root, this);
      form.add(root);
    }
    public GUIPanel getGUIPanel() { return null; }
    public void onInitialize(PropertyModel model) { }
    public void onApply(PropertyModel model) { }
    public boolean findText(String text, boolean forward, boolean repeat) {
      // Matches on a first find; on a repeat it matches only if it did not already hold the match,
      // so repeated calls give true, false, true.
      found = !text.isEmpty() && !(repeat && found);
      return found;
    }
  }

  @Test
  void repeatedFindGoesOnFromTheComponentHoldingTheMatchAndNotBack() {
    JPanel form = new JPanel();
    OwnSearch first = new OwnSearch(form), second = new OwnSearch(form);
    ContainerSearch search = new ContainerSearch(form);
    List<Boolean> results = new ArrayList<>();
    // Call one matches in first. Call two goes on from first, which reports false, to second,
    // which matches. Call three finds second reporting false and does not go back to first, so it
    // fails.
    for (int i = 0; i < 3; i++) {
      results.add(search.findText("a", true, true));
    }
    assertEquals(List.of(true, true, false), results);
    assertEquals(List.of(false, false), List.of(first.found, second.found));
  }

  @Test
  void additionalPagesFollowTheCategoriesAndAreSearched() throws Exception {
    PropertyInspector pi = show("HORIZONTAL", true);
    // The additional page comes after the three categories as the last tab.
    assertEquals(List.of("Geometry", "Look", "Text", "Notes"), titles(pi));
    // Find reaches the additional page's rows and shows its tab.
    assertEquals("remark Notes", found(pi, "rem", true));
    select(1);
    assertEquals(List.of("Geometry", "Look", "Text", "Notes"), titles(pi));
    // several objects at once show no additional pages
    GuiTestSupport.onEdt(() -> list.setSelectedIndices(new int[] { 0, 1 }));
    GuiTestSupport.flush();
    assertEquals(List.of("Geometry", "Look", "Text"), titles(pi));

    show("VERTICAL", true);
    assertEquals(List.of("Geometry", "Look", "Text", "Notes"), titles(pi));
    // The result lists Geometry, already expanded, and Notes, which the match in remark opened.
    assertEquals("remark Geometry Notes", found(pi, "rem", true));
  }

  @Test
  void additionalPageListsItsRowsOnceAfterEachResize() throws Exception {
    PropertyInspector pi = show("HORIZONTAL", true);
    for (int i = 0; i < 2; i++) {
      // Two resizes in a row; the page must still list remark once, not once for each resize.
      GuiTestSupport.onEdt(() -> pi.dispatchEvent(new ComponentEvent(pi, ComponentEvent.COMPONENT_RESIZED)));
    }
    NotesPage page = GuiTestSupport.onEdt(() -> GuiTestSupport.find(pi, NotesPage.class, p -> true));
    assertEquals(1, GuiTestSupport.findAll(page, PropertyLabel.class, l -> l.getText().contains("remark")).size());
  }

  @Test
  void chosenAdditionalPageTabIsKeptForTheNextObject() throws Exception {
    PropertyInspector pi = show("HORIZONTAL", true);
    GuiTestSupport.onEdt(() -> {
      JTabbedPane tabs = GuiTestSupport.find(pi, JTabbedPane.class, p -> true);
      tabs.setSelectedIndex(tabs.indexOfTab("Notes"));
    });
    // The other Part gets a new NotesPage, yet the chosen Notes tab stays selected.
    select(1);
    assertEquals("Notes", selectedTab(pi));
  }
}
