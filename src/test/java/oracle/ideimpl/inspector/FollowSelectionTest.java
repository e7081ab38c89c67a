/*
 * Drives the Properties window through small views and beans to check when it follows another
 * view's selection. Each view publishes a context node and selection through select, which calls
 * updateSelection on the event thread. The window, opened through InspectorManager, then retitles
 * itself and rebuilds its fields, and the tests find those fields by text. The static block sets
 * the inspected and non-inspected view lists when the class is loaded, before any test. The
 * ordering annotation runs the docking test first. All tests share one manager and dock station,
 * so steps that pin the window or set a current editor undo that before they end.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.DockableFactory;
import oracle.ide.editor.EditorManager;
import oracle.ide.inspector.DefaultInspectable;
import oracle.ide.inspector.DefaultModel;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.layout.ViewId;
import oracle.ide.model.Displayable;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.UpdateMessage;
import oracle.ide.view.View;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Opening the Properties window and having it follow the selection of the views it supports. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FollowSelectionTest {
  static {
    // Nested classes have binary names with '$' after the outer class name, so the prefix ends
    // with it. The non-inspected list holds two names separated by ';'.
    String p = FollowSelectionTest.class.getName() + "$";
    System.setProperty("Inspector.inspectedViews", p + "PropView");
    System.setProperty("Inspector.nonInspectedViews", p + "PropVetoed;" + p + "Plain");
  }

  /** A bean, observable and selectable itself, whose short label (the window's title) is its name. */
  public static class Part extends Node implements Displayable {
    private String name;
    private int size = 3;
    public Part(String name) { this.name = name; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public String getShortLabel() { return name; }
  }

  /** Another kind of bean, sharing only "size" with Part. */
  public static class Piece {
    /**
     * The size is always 3 and setSize ignores its argument. When a Part and a Piece are selected
     * together, "3" is therefore their common value only while the Part's size is also 3.
     */
    public int getSize() { return 3; }
    public void setSize(int size) { }
    public String getColor() { return "red"; }
    public void setColor(String color) { }
  }

  /** A model that tells of a new display name of its target on its own. */
  public static class RenamingModel extends DefaultModel {
    public RenamingModel(Object target) { super(target); }
    /**
     * The old display name is read before renaming so the event carries both names. The bean
     * itself sends no update message; the test expects the window to retitle from this event
     * alone.
     */
    void rename(Part part, String name) {
      String old = getTargetDisplayName();
      part.setName(name);
      firePropertyChange("targetDisplayName", old, name);
    }
  }
  public static class Named extends Part {
    /**
     * Each Named holds its own model built over itself. Factory hands this model out, so a rename
     * fired through it reaches the window showing that bean.
     */
    final RenamingModel model = new RenamingModel(this);
    public Named(String name) { super(name); }
  }
  /** Hands Named beans their own model, as another extension's factory would. */
  public static class Factory extends InspectorFactory {
    /**
     * Returns null for every element whose data is not a Named. For a Named, it fills target and
     * propertyModel in an instance initializer of an anonymous DefaultInspectable.
     */
    public Inspectable getInspectable(Context context, Element element) {
      Object data = element != null ? element.getData() : null;
      return data instanceof Named ? new DefaultInspectable() {{ target = data; propertyModel = ((Named)data).model; }} : null;
    }
  }

  /** A view whose selection (and document node) it publishes as the host's current context. */
  public static class Plain extends View {
    /**
     * Starts empty, so a new view publishes no selection until select is called.
     */
    private Element[] selection = {};
    public Component getGUI() { return new JPanel(); }
    protected Element[] getSelectionFromUI() { return selection; }
    void select(Node node, Object... beans) throws Exception {
      GuiTestSupport.onEdt(() -> {
        // The node set here is the document node the window follows.
        // windowKeepsCurrentWithItsSubjects closes it to empty the window.
        getContext().setNode(node);
        // A bean that is already an Element is used as it is. Anything else is wrapped in a lambda
        // Element that returns it.
        selection = Arrays.stream(beans).map(b -> b instanceof Element ? (Element)b : (Element)() -> b)
                          .toArray(Element[]::new);
        updateSelection();
      });
      // Flushing after updateSelection lets the window finish reacting before the caller asserts.
      GuiTestSupport.flush();
    }
  }
  /**
   * These subclasses test whether support is inherited. A child of a supporter is expected to be
   * followed; a child of a detractor is not. onlySupportedViewsAndRealChangesAreFollowed checks
   * this class by class.
   */
  public static class Supported extends Plain { }        // supporter in the manifest
  public static class SupportedChild extends Supported { }
  public static class Vetoed extends Supported { }       // detractor in the manifest
  public static class VetoedChild extends Vetoed { }
  public static class PropView extends Plain { }         // supporter in Inspector.inspectedViews
  public static class PropChild extends PropView { }
  public static class PropVetoed extends PropView { }    // detractor in Inspector.nonInspectedViews

  /**
   * The callers rely on showView(null) returning the InspectorWindowImpl it opened or showed.
   */
  static InspectorWindowImpl window() throws Exception {
    GuiTestSupport.start();
    return GuiTestSupport.onEdt(() -> (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null));
  }

  static JTextField field(InspectorWindowImpl w, String text) throws Exception {
    // Searches the whole window GUI on the event thread. The tests' assertNull checks rely on find
    // giving null when no field shows the text.
    return GuiTestSupport.onEdt(() -> GuiTestSupport.find(w.getGUI(), JTextField.class, f -> text.equals(f.getText())));
  }

  static void perform(IdeAction action) throws Exception {
    // The action runs with a null event. The flush then lets docking and retitling finish before
    // the assertions.
    GuiTestSupport.onEdt(() -> action.actionPerformed(null));
    GuiTestSupport.flush();
  }

  @Test
  @Order(1)
  void commandsOpenAndDockTheWindow() throws Exception {
    GuiTestSupport.start();
    InspectorManager mgr = InspectorManager.getInspectorManager();
    // Installing this factory creates and docks the default view that getDefaultView returns next.
    DockableFactory factory = DockStation.getDockStation().getDockableFactory("InspectorWindow");
    GuiTestSupport.onEdt(factory::install);
    InspectorWindowImpl w = (InspectorWindowImpl)mgr.getDefaultView(null);
    assertTrue(DockStation.getDockStation().isDocked(w));

    // 33 shows the window with its toolbar on
    Supported view = new Supported();
    view.select(null);
    // The toolbar is hidden and the action disabled first. The assertions then show that
    // updateAction re-enables the action and that performing it makes the toolbar visible again.
    GuiTestSupport.onEdt(() -> w.setToolbarVisible(false));
    IdeAction show = IdeAction.find(33).newLocalAction(view);
    show.setEnabled(false);
    GuiTestSupport.onEdt(show::updateAction);
    assertTrue(show.isEnabled());
    perform(show);
    assertTrue(w.getToolbar().isVisible());

    // 56 only when there is something to inspect
    IdeAction inspect = IdeAction.find(56).newLocalAction(view);
    GuiTestSupport.onEdt(inspect::updateAction);
    assertFalse(inspect.isEnabled(), "nothing to inspect");
    // Once one Part is selected, the command becomes enabled, and performing it retitles the
    // window after that Part.
    view.select(null, new Part("alpha"));
    GuiTestSupport.onEdt(inspect::updateAction);
    assertTrue(inspect.isEnabled());
    perform(inspect);
    assertEquals("alpha - Properties", w.getTitleName());

    // 67 from the pinned window: a new window on the current editor's context
    GuiTestSupport.onEdt(() -> w.setPinState(2));
    Supported editor = new Supported();
    editor.select(null, new Part("edited"));
    // "other" is selected after the editor's "edited", so the new window's title shows which
    // context it took: the current editor's, not the latest selection.
    view.select(null, new Part("other"));
    // The editor is cleared again after the checks, so later tests run with no current editor.
    EditorManager.getEditorManager().setCurrentEditor(() -> editor);
    // Runs with the pinned window as its local context. getLastView then returns the window this
    // created.
    perform(IdeAction.get(67, "Test.NEW_VIEW", "New").newLocalAction(w));
    InspectorWindowImpl second = (InspectorWindowImpl)mgr.getLastView();
    assertNotSame(w, second);
    assertTrue(DockStation.getDockStation().isDocked(second));
    assertEquals("edited - Properties", second.getTitleName());
    assertEquals("alpha - Properties", w.getTitleName());
    EditorManager.getEditorManager().setCurrentEditor(null);
    // The second window is closed so it does not linger into later tests.
    GuiTestSupport.onEdt(() -> DockStation.getDockStation().close(second));
    GuiTestSupport.onEdt(() -> w.setPinState(0));

    // a window for a saved view id
    View saved = (View)factory.getDockable(new ViewId("InspectorWindow.Saved"));
    assertTrue(saved instanceof InspectorWindowImpl && "InspectorWindow.Saved".equals(saved.getId()));
    saved.close();
  }

  @Test
  void windowShowsOneSeveralOrNoSelectedObjects() throws Exception {
    InspectorWindowImpl w = window();
    // The declared type is Supported, but the instance is a SupportedChild. Support is expected to
    // come through the manifest entry for Supported.
    Supported view = new SupportedChild();
    view.select(null, new Part("alpha"));
    assertEquals("alpha - Properties", w.getTitleName());
    assertNotNull(field(w, "alpha"));

    // Part and Piece share only size, and both report 3. So the form shows that one field, and
    // neither the name nor the colour.
    view.select(null, new Part("beta"), new Piece());
    assertNotNull(field(w, "3"), "the common property");
    assertNull(field(w, "beta"));
    assertNull(field(w, "red"));

    view.select(null);
    assertEquals("Properties", w.getTitleName());
    assertNull(field(w, "3"));
  }

  @Test
  void windowKeepsCurrentWithItsSubjects() throws Exception {
    InspectorWindowImpl w = window();
    Node doc = new Node();
    Part part = new Part("alpha");
    // PropView is supported through the system property, not the manifest. It also publishes doc
    // as the context node, which the last step closes.
    new PropView().select(doc, part);
    part.setSize(7);
    // PROPERTY_SET makes the window read the bean again, so "7" appears. The next test sends
    // ATTRIBUTE_CHANGED and expects no refresh.
    GuiTestSupport.onEdt(() -> part.notifyObservers(part, new UpdateMessage(UpdateMessage.PROPERTY_SET, part)));
    GuiTestSupport.flush();
    assertNotNull(field(w, "7"));

    JTextField name = field(w, "alpha");
    GuiTestSupport.focus(name);
    // Typing and Enter run on the event thread after the field has focus. The edit must reach the
    // bean, and the title must follow the new name.
    GuiTestSupport.onEdt(() -> {
      GuiTestSupport.type(name, "gamma");
      GuiTestSupport.press(name, KeyEvent.VK_ENTER);
    });
    GuiTestSupport.flush();
    assertEquals("gamma", part.getName());
    assertEquals("gamma - Properties", w.getTitleName());

    // Closing the followed view's document node must empty the window and reset its title.
    GuiTestSupport.onEdt(doc::close);
    GuiTestSupport.flush();
    assertEquals("Properties", w.getTitleName());
    assertNull(field(w, "gamma"));
  }

  @Test
  void onlySupportedViewsAndRealChangesAreFollowed() throws Exception {
    InspectorWindowImpl w = window();
    InspectorManager mgr = InspectorManager.getInspectorManager();
    // The lists cover both sources of support (manifest and system property), their subclasses,
    // and Plain, which is listed nowhere.
    Class<?>[] followed = { Supported.class, SupportedChild.class, PropView.class, PropChild.class };
    Class<?>[] ignored = { Vetoed.class, VetoedChild.class, PropVetoed.class, Plain.class };
    for (Class<?> c : followed) {
      // Each view is made through its no-argument constructor, and the class name serves as the
      // failure message.
      assertTrue(mgr.supportsInspection((View)c.getDeclaredConstructor().newInstance()), c.getName());
    }
    for (Class<?> c : ignored) {
      assertFalse(mgr.supportsInspection((View)c.getDeclaredConstructor().newInstance()), c.getName());
    }

    Part part = new Part("alpha");
    // Only this selection should be followed. The vetoed view, the unlisted view and the window's
    // own context change that follow must all leave the title at alpha.
    new Supported().select(null, part);
    new VetoedChild().select(null, new Part("vetoed"));
    new Plain().select(null, new Part("plain"));
    GuiTestSupport.onEdt(() -> {
      Context own = new Context(w.getContext());
      own.setSelection(new Element[] { new Part("own") });
      w.viewSelectionChanged(own);
    });
    // Size becomes 9, but ATTRIBUTE_CHANGED is not expected to refresh the form, so it still shows
    // 3.
    part.setSize(9);
    GuiTestSupport.onEdt(() -> part.notifyObservers(part, new UpdateMessage(UpdateMessage.ATTRIBUTE_CHANGED, part)));
    GuiTestSupport.flush();
    assertEquals("alpha - Properties", w.getTitleName());
    assertNotNull(field(w, "3"), "no refresh on ATTRIBUTE_CHANGED");

    // a target renamed by its model renames the window
    Named named = new Named("one");
    // Named gets its inspectable from Factory, so the window shows named.model. The rename is
    // fired only through that model.
    new Supported().select(null, named);
    GuiTestSupport.onEdt(() -> named.model.rename(named, "two"));
    assertEquals("two - Properties", w.getTitleName());

    // 56 with nothing to inspect is neither enabled nor handled
    InspectorController controller = new InspectorController();
    // A new IDE context holding no selection, given to a new controller.
    Context empty = Context.newIdeContext();
    assertFalse(controller.update(IdeAction.find(56), empty));
    assertFalse(controller.handleEvent(IdeAction.find(56), empty));
  }
}
