/*
 * Checks that the window can be pinned to one object, keeps its settings in the saved layout, and
 * frees its GUI once it has been hidden long enough. Pinning comes from the title bar's toggle or
 * from setPinState(2); while pinned, the window keeps its object as the view's selection moves,
 * follows a rename of it, and lets go when it is closed. The layout tests save a window, build
 * another with the same view id, load the layout first and the GUI second, and compare the keys
 * both save. Doc, DocView, Gadget and its customizer are the beans and view the tests select from.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.BeanDescriptor;
import java.beans.Customizer;
import java.beans.SimpleBeanInfo;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import example.InspectorExample;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.docking.DockStation;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.layout.Layout;
import oracle.ide.layout.ViewId;
import oracle.ide.model.Displayable;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.UpdateMessage;
import oracle.ideimpl.docking.AutoExpander;

import org.junit.jupiter.api.Test;

/** Pinning the window to its object, keeping its settings in the layout, freeing it when hidden. */
class PinLayoutTest {
  /** A document the host opened, shown by its file name. */
  public static class Doc extends Node implements Displayable {
    /**
     * A settable property, so the window has a field whose change can be shown after the document
     * tells its observers.
     */
    private String note = "first";
    /**
     * Each document's URL is a file URL in one fixed folder.
     */
    public Doc(String name) { super(url(name)); }
    /**
     * The text after the last '/', so "file:/tmp/j15/a.txt" gives "a.txt", the label in titles
     * such as "a.txt - Properties".
     */
    public String getShortLabel() { return getURL().getPath().substring(getURL().getPath().lastIndexOf('/') + 1); }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
  }

  /** A navigator of documents: it selects them and makes the selected one its context's node. */
  static class DocView extends InspectorExample.SampleView {
    final JList<?> docs;
    DocView(Object... items) { super(items); docs = GuiTestSupport.find(getGUI(), JList.class, l -> true); }
    /**
     * The list's selected values are taken as the selection, so every item must be an Element.
     */
    @Override protected Element[] getSelectionFromUI() { return docs.getSelectedValuesList().toArray(new Element[0]); }
    @Override public Context getContext(EventObject event) {
      Context c = super.getContext(event);
      // The selected item also becomes the context's node; the cast requires it to be a Node.
      c.setNode((Node)docs.getSelectedValue());
      return c;
    }
    /**
     * run sends the selection to the event thread and flushes, so the window has seen it when this
     * returns.
     */
    void select(int i) throws Exception { run(() -> docs.setSelectedIndex(i)); }
  }

  /** A bean with a customizer, which changes it and tells of it. */
  public static class Gadget {
    private int size = 1;
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
  }
  /**
   * Names GadgetCustomizer as Gadget's customizer; the Introspector finds this class by appending
   * "BeanInfo" to the bean's class name.
   */
  public static class GadgetBeanInfo extends SimpleBeanInfo {
    @Override public BeanDescriptor getBeanDescriptor() { return new BeanDescriptor(Gadget.class, GadgetCustomizer.class); }
  }
  public static class GadgetCustomizer extends JPanel implements Customizer {
    Gadget gadget;
    public void setObject(Object bean) { gadget = (Gadget)bean; }
    /**
     * Changes the bean and then fires a "size" change, which is how the last test sees the window
     * show 7.
     */
    void change(int size) { gadget.setSize(size); firePropertyChange("size", 0, size); }
  }

  static URL url(String name) {
    try {
      // A fixed, well-formed URL, so the checked exception is only rethrown unchecked.
      return new URL("file:/tmp/j15/" + name);
    } catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
  }

  static void run(Runnable work) throws Exception {
    // The flush lets the events the work posted run before the caller reads the window.
    GuiTestSupport.onEdt(work);
    GuiTestSupport.flush();
  }

  static InspectorWindowImpl window(String name) throws Exception {
    GuiTestSupport.start();
    // Each test passes its own name, so its window has its own view id and its own layout keys.
    InspectorWindowImpl w = (InspectorWindowImpl)InspectorManager.getInspectorManager().getNewView(null, new ViewId("InspectorWindow." + name));
    run(() -> DockStation.getDockStation().dock(w, null));
    return w;
  }

  static JTextField field(InspectorWindowImpl w, String text) throws Exception {
    return GuiTestSupport.onEdt(() -> GuiTestSupport.find(w.getGUI(), JTextField.class, f -> text.equals(f.getText())));
  }

  /** The pin toggle or close button on the title bar the host docked the window under. */
  static <T extends AbstractButton> T titleBarControl(InspectorWindowImpl w, Class<T> type) {
    // The title bar is taken to be the first child of the component the window's GUI is docked
    // into.
    return GuiTestSupport.find(w.getGUI().getParent().getComponent(0), type, b -> true);
  }

  /** The values of the keys in the layout, with the window's id for "~". */
  static String values(Layout layout, String id, String... keys) {
    StringBuilder sb = new StringBuilder();
    for (String key : keys) {
      // "~" becomes the window's id, so "~.count" for id W reads "W.count"; a missing key appends
      // "null".
      sb.append(layout.getProperty(key.replace("~", id), null)).append(' ');
    }
    return sb.toString();
  }

  @Test
  void pinnedWindowKeepsItsObjectThroughARenameUntilClosedOrUnpinned() throws Exception {
    InspectorWindowImpl w = window("Pin");
    Doc a = new Doc("a.txt");
    Doc b = new Doc("b.txt");
    DocView view = new DocView(a, b);
    view.select(0);
    // The toggle pins the window while a.txt is selected, so selecting b.txt next leaves the title
    // on a.txt.
    run(() -> titleBarControl(w, JToggleButton.class).doClick());
    view.select(1);
    assertEquals("a.txt - Properties", w.getTitleName());
    assertEquals("a.txt", w.getTabName());

    // After the rename the window is still pinned and its tab shows the new name.
    run(() -> a.setURL(url("a2.txt")));
    assertEquals(2, w.getPinState());
    assertEquals("a2.txt", w.getTabName());

    // Closing the pinned document leaves the window with no object, titled just "Properties".
    run(a::close);
    assertEquals("Properties", w.getTitleName());

    // A second click of the toggle unpins the window, which then shows the view's current
    // selection, b.txt.
    run(() -> titleBarControl(w, JToggleButton.class).doClick());
    assertEquals("b.txt - Properties", w.getTitleName());
  }

  @Test
  void pinRulesChangesOfThePinnedObjectAndWhatIsSaved() throws Exception {
    InspectorWindowImpl w = window("PinRules");
    Doc a = new Doc("c.txt");
    DocView view = new DocView(a, new Doc("d.txt"));
    view.select(0);
    run(() -> w.setPinState(2));
    view.select(1);
    // the monitor is the window's only watcher of its object: a change to it still shows
    a.setNote("second");
    // The notice is sent on the event thread through run, so the refresh it causes has run before
    // the field is looked for.
    run(() -> a.notifyObservers(a, new UpdateMessage(UpdateMessage.PROPERTY_SET, a)));
    assertNotNull(field(w, "second"));

    Layout layout = new Layout();
    String[] pinKeys = { "~.count", "~.document", "~.pinTarget.0" };
    run(() -> w.saveLayout(layout));
    // Pinned to c.txt, the window saves a count of 1 and the document's URL as both the document
    // and the first pin target.
    assertEquals("1 " + url("c.txt") + " " + url("c.txt") + " ", values(layout, w.getId(), pinKeys));
    // unpinned: the pin keys and the old targets go
    run(() -> w.setPinState(0));
    run(() -> w.saveLayout(layout));
    // Saving again after unpinning removes all three keys from the same layout, so each reads
    // null.
    assertEquals("null null null ", values(layout, w.getId(), pinKeys));

    // a selection that can't be located is pinned without targets
    InspectorExample.SampleView beans = new InspectorExample.SampleView(new InspectorExample.Button("OK"));
    run(() -> GuiTestSupport.find(beans.getGUI(), JList.class, l -> true).setSelectedIndex(0));
    run(() -> w.setPinState(2));
    run(() -> w.saveLayout(layout));
    assertEquals("0 null null ", values(layout, w.getId(), pinKeys));
    run(() -> w.setPinState(0));
  }

  @Test
  void layoutGivesBackPinFlagsSizesAndCategoriesEvenBeforeTheGui() throws Exception {
    GuiTestSupport.start();
    InspectorManager m = InspectorManager.getInspectorManager();
    ViewId id = new ViewId("InspectorWindow.Saved");
    Layout first = new Layout();
    // Category choices are kept under shared "Inspector." keys rather than under the window's id;
    // two are given, in a set order.
    first.setProperty("Inspector.selectedCategory.count", "2");
    first.setProperty("Inspector.selectedCategory.0", "Newer");
    first.setProperty("Inspector.selectedCategory.1", "Older");
    InspectorWindowImpl w = (InspectorWindowImpl)m.getNewView(null, id);
    // The layout is loaded before the window is docked or has a GUI.
    run(() -> w.loadLayout(first));
    run(() -> DockStation.getDockStation().dock(w, null));
    // findOrCreate lets the restored window find this same node from its saved URL, which
    // assertSame checks below.
    Node a = NodeFactory.findOrCreate(url("saved.txt"));
    new DocView(a).select(0);
    run(() -> {
      w.setPinState(2);
      w.getPropertyInspector().setReadOnlyIncluded(true);
      w.setAutoExpandableEnabled(true);
      // Records a size of 300 by 200 under the value 1, which getAutoExpansionPreferredSize(1)
      // gives back after the restore.
      w.afterRestoringFromAutoExpansion(1, new Dimension(300, 200), true);
    });
    Layout saved = new Layout();
    run(() -> w.saveLayout(saved));
    // Two keys are written by hand after saving, so the round trip must carry values that are not
    // the window's own.
    saved.setProperty(w.getId() + ".showWriteOnly", "true");
    saved.setProperty(w.getId() + ".formMode", "false");

    // the host's order: the layout first, then the GUI
    InspectorWindowImpl again = (InspectorWindowImpl)m.getNewView(null, id);
    run(() -> again.loadLayout(saved));
    GuiTestSupport.onEdt(again::getGUI);
    Layout resaved = new Layout();
    run(() -> again.saveLayout(resaved));
    String[] keys = { "~.count", "~.document", "~.pinTarget.0", "~.showReadOnly", "~.showWriteOnly", "~.formMode",
                      "~.autoExpandEnabled", "~.autoExpandKey.east.0", "~.autoExpandWidth.east.0",
                      "Inspector.selectedCategory.count", "Inspector.selectedCategory.0", "Inspector.selectedCategory.1" };
    // Every listed key, pin, flags, auto-expand size and categories, comes back unchanged after
    // load and save.
    assertEquals(values(saved, w.getId(), keys), values(resaved, w.getId(), keys));
    // The categories keep their order: the second is still "Older".
    assertEquals("Older", saved.getProperty("Inspector.selectedCategory.1", null));

    // shown, it comes back on its pinned object
    run(() -> DockStation.getDockStation().dock(again, null));
    // Only once docked does the restored window take back its pinned object, the node found by
    // URL.
    assertEquals(2, again.getPinState());
    assertSame(a, again.getContext().getSelection()[0]);
    assertEquals(new Dimension(300, 200), again.getAutoExpansionPreferredSize(1));
  }

  @Test
  void autoExpandGivesBackTheUsersSizeAndRemembersNoOther() throws Exception {
    InspectorWindowImpl w = window("Expand");
    new DocView(new Doc("e.txt")).select(0);
    JComponent gui = (JComponent)GuiTestSupport.onEdt(w::getGUI);
    AutoExpander host = AutoExpander.instance();
    run(() -> w.setAutoExpandableEnabled(true));
    // Expanded and hidden again without any resize, the window remembers no size.
    run(() -> host.autoExpand(w));
    run(() -> host.hideAutoExpanded(w));
    assertNull(w.getAutoExpansionPreferredSize(1), "expanded and collapsed, not resized");
    run(() -> host.autoExpand(w));
    run(() -> {
      // The user's size is set while the window is expanded and is recorded when it is hidden.
      gui.setSize(333, 444); // the user's size
      host.hideAutoExpanded(w);
    });
    run(() -> host.autoExpand(w));
    // Expanding again gives the user's width back as the preferred width.
    assertEquals(333, gui.getPreferredSize().width);
    run(() -> host.hideAutoExpanded(w));
    assertEquals(new Dimension(333, 444), w.getAutoExpansionPreferredSize(1));
  }

  @Test
  void rememberedAutoExpandSizeFollowsTheTargetRenamedInItsProperty() throws Exception {
    InspectorWindowImpl w = window("Rename");
    FollowSelectionTest.Part part = new FollowSelectionTest.Part("old");
    new DocView(part).select(0);
    // A size is recorded for the part while it is the target, before it is renamed.
    run(() -> w.afterRestoringFromAutoExpansion(1, new Dimension(333, 444), true));
    run(() -> DockStation.getDockStation().activate(w));
    // The field showing "old" is the part's name property, the one the rename goes through.
    JTextField name = field(w, "old");
    GuiTestSupport.focus(name);
    run(() -> {
      GuiTestSupport.type(name, "new");
      GuiTestSupport.press(name, KeyEvent.VK_ENTER);
    });
    assertEquals("new - Properties", w.getTitleName());
    // The recorded size is still found after the rename, under the target's new name.
    assertEquals(new Dimension(333, 444), w.getAutoExpansionPreferredSize(1));
  }

  @Test
  void windowClosedFromItsTitleBarIsFreedAfterFiveSecondsAndRebuiltWhenShownAgain() throws Exception {
    GuiTestSupport.start();
    InspectorWindowImpl w = (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null);
    Gadget gadget = new Gadget();
    InspectorExample.SampleView view = new InspectorExample.SampleView(gadget, new InspectorExample.Label("Name"));
    JList<?> list = GuiTestSupport.find(view.getGUI(), JList.class, l -> true);
    run(() -> list.setSelectedIndex(0));
    Component gui = GuiTestSupport.onEdt(w::getGUI);
    // shown again in time: nothing is freed
    run(() -> titleBarControl(w, JButton.class).doClick());
    // The action with id 33 shows the window again before the wait ends.
    run(() -> IdeAction.find(33).actionPerformed(null));
    // 5.5 seconds is past the five-second wait after which a hidden window is freed.
    Thread.sleep(5500);
    GuiTestSupport.flush();
    // Shown again in time, the window keeps the GUI it had.
    assertSame(gui, GuiTestSupport.onEdt(w::getGUI));

    run(() -> titleBarControl(w, JButton.class).doClick());
    assertFalse(DockStation.getDockStation().isDocked(w));
    // The selection changes while the window is hidden, so the rebuilt window must pick up the new
    // one.
    run(() -> list.setSelectedIndex(1));
    Thread.sleep(5500);
    GuiTestSupport.flush();
    // Once freed, the window has no property inspector until its GUI is rebuilt.
    assertNull(w.getPropertyInspector());

    // View > Properties docks the same window with its rebuilt GUI, on the current selection
    run(() -> IdeAction.find(33).actionPerformed(null));
    Component rebuilt = GuiTestSupport.onEdt(w::getGUI);
    assertNotSame(gui, rebuilt);
    assertTrue(SwingUtilities.isDescendingFrom(rebuilt, Ide.getMainWindow()));
    // The rebuilt window shows the Label selected while it was hidden.
    assertEquals("InspectorExample$Label - Properties", w.getTitleName());
    assertNotNull(field(w, "Name"));
    assertNotNull(w.getToolbar());
    run(() -> list.setSelectedIndex(0));
    // Gadget has a customizer through GadgetBeanInfo, so selecting it gives the window a
    // GadgetCustomizer.
    GadgetCustomizer customizer = GuiTestSupport.onEdt(() -> (GadgetCustomizer)w.getCustomizer());
    run(() -> customizer.change(7));
    // The customizer's change event makes the window show the new size, 7.
    assertNotNull(field(w, "7"));
  }
}
