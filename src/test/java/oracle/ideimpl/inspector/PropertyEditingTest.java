package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.controller.CommandProcessor;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import example.InspectorExample;

import org.junit.jupiter.api.Test;

class PropertyEditingTest {
  static {
    System.setProperty("oracle.ide.inspector.maxDisplayValueLength", "20");
    System.setProperty("oracle.ide.inspector.truncDisplayValueLength", "8");
  }

  public enum Shade { DARK, LIGHT }

  public static class Part {
    private String name;
    private boolean on = true;
    private Shade shade = Shade.DARK;
    private Object flag = "TRUE";
    public Part(String name) { this.name = name; }
    public String getName() { return name; }
    public void setName(String name) {
      if (name.startsWith("!")) throw new IllegalArgumentException("No names with !");
      this.name = name;
    }
    public boolean isOn() { return on; }
    public void setOn(boolean on) { this.on = on; }
    public Shade getShade() { return shade; }
    public void setShade(Shade shade) { this.shade = shade; }
    public Object getFlag() { return flag; }
    public void setFlag(Object flag) { this.flag = flag; }
  }

  public static class PartBeanInfo extends java.beans.SimpleBeanInfo {
    @Override public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
      try {
        java.beans.PropertyDescriptor flag = new java.beans.PropertyDescriptor("flag", Part.class);
        flag.setPropertyEditorClass(FlagEditor.class);
        return new java.beans.PropertyDescriptor[] {
          new java.beans.PropertyDescriptor("name", Part.class),
          new java.beans.PropertyDescriptor("on", Part.class),
          new java.beans.PropertyDescriptor("shade", Part.class), flag };
      } catch (Exception e) { throw new RuntimeException(e); }
    }
  }

  public static class FlagEditor extends PropertyEditorSupport {
    @Override public String[] getTags() { return new String[] { "TRUE", "FALSE" }; }
    @Override public String getAsText() { return String.valueOf(getValue()); }
    @Override public void setAsText(String s) { setValue(s); }
  }

  /** A selected object that observers can watch. */
  static class Item implements Element, Subject {
    final Object bean;
    final List<UpdateMessage> messages = new ArrayList<>();
    Item(Object bean) { this.bean = bean; }
    public Object getData() { return bean; }
    public void attach(Observer o) { }
    public void detach(Observer o) { }
    public void notifyObservers(Object observed, UpdateMessage m) { messages.add(m); }
  }

  static class Items extends InspectorExample.SampleView {
    Element[] selection = {};
    protected Element[] getSelectionFromUI() { return selection; }
    void select(Element... e) throws Exception {
      GuiTestSupport.onEdt(() -> { selection = e; updateSelection(); });
      GuiTestSupport.flush();
    }
  }

  static <T extends Component> T editor(Component gui, Class<T> type, String name) throws Exception {
    return GuiTestSupport.onEdt(() -> GuiTestSupport.find(gui, type, c -> name.equals(c.getName()) && c.isShowing()));
  }

  /** Closes the error dialogs shown while work runs, and returns their messages. */
  static List<String> closingDialogs(Runnable work) throws Exception {
    List<String> messages = new ArrayList<>();
    javax.swing.Timer closer = new javax.swing.Timer(50, e -> {
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        if (w instanceof javax.swing.JDialog && w.isShowing()) {
          javax.swing.JOptionPane pane = GuiTestSupport.find(w, javax.swing.JOptionPane.class, p -> true);
          messages.add(String.valueOf(pane != null ? pane.getMessage() : null));
          w.dispose();
        }
      }
    });
    GuiTestSupport.onEdt(() -> closer.start());
    try {
      GuiTestSupport.onEdt(work);
      GuiTestSupport.flush();
    } finally {
      GuiTestSupport.onEdt(() -> closer.stop());
    }
    return messages;
  }

  void explore2() throws Exception {
    GuiTestSupport.start();
    InspectorWindowImpl window = GuiTestSupport.onEdt(() ->
        (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null));
    Component gui = window.getGUI();
    Items view = new Items();
    Part a = new Part("a");
    view.select(new Item(a));
    JTextField name = editor(gui, JTextField.class, "name");
    GuiTestSupport.focus(name);
    GuiTestSupport.onEdt(() -> GuiTestSupport.type(name, "typed"));
    JCheckBox on = editor(gui, JCheckBox.class, "on");
    GuiTestSupport.onEdt(() -> on.requestFocusInWindow());
    Thread.sleep(500);
    GuiTestSupport.flush();
    System.out.println("X after focus move: bean=" + a.getName() + " shown=" + editor(gui, JTextField.class, "name").getText() + " same=" + (name == editor(gui, JTextField.class, "name")));
    GuiTestSupport.onEdt(() -> editor0(gui, JCheckBox.class, "on").doClick());
    GuiTestSupport.flush();
    System.out.println("X after click: bean=" + a.getName() + " on=" + a.isOn() + " shown=" + editor(gui, JTextField.class, "name").getText());
  }

  static <T extends Component> T editor0(Component gui, Class<T> type, String name) {
    return GuiTestSupport.find(gui, type, c -> name.equals(c.getName()) && c.isShowing());
  }

  @Test
  void explore0() throws Exception {
    GuiTestSupport.start();
    InspectorWindowImpl window = GuiTestSupport.onEdt(() ->
        (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null));
    Component gui = window.getGUI();
    Items view = new Items();
    Part a = new Part("a"), b = new Part("b");
    Item ia = new Item(a), ib = new Item(b);
    view.select(ia);
    JTextField name = editor(gui, JTextField.class, "name");
    GuiTestSupport.focus(name);
    GuiTestSupport.onEdt(() -> { GuiTestSupport.type(name, "esc"); GuiTestSupport.press(name, KeyEvent.VK_ESCAPE); });
    System.out.println("escape -> " + a.getName() + " field " + name.getText());
    GuiTestSupport.onEdt(() -> editor0(gui, JCheckBox.class, "on").requestFocusInWindow());
    Thread.sleep(300); GuiTestSupport.flush();
    System.out.println("escape then focus lost -> " + a.getName() + " field " + editor(gui, JTextField.class, "name").getText());
    // commands 11 / 13
    for (int cmd : new int[] {11, 13}) {
      JTextField n = editor(gui, JTextField.class, "name");
      GuiTestSupport.focus(n);
      GuiTestSupport.onEdt(() -> GuiTestSupport.type(n, "cmd" + cmd));
      GuiTestSupport.onEdt(() -> oracle.ide.controller.IdeAction.get(cmd, null, "c").newLocalAction(window).actionPerformed(null));
      GuiTestSupport.flush();
      System.out.println("cmd " + cmd + " -> " + a.getName() + " focus " + n.isFocusOwner());
    }
    // larger area
    oracle.javatools.ui.ExtendedTextField ext = (oracle.javatools.ui.ExtendedTextField)editor(gui, JTextField.class, "name");
    GuiTestSupport.focus(ext);
    GuiTestSupport.onEdt(() -> ext.setLargerAreaVisible(true));
    GuiTestSupport.focus(ext.getLargerTextArea());
    GuiTestSupport.onEdt(() -> { GuiTestSupport.type(ext.getLargerTextArea(), "long text"); GuiTestSupport.press(ext.getLargerTextArea(), KeyEvent.VK_ENTER); });
    GuiTestSupport.flush();
    System.out.println("area enter -> " + a.getName());
    oracle.javatools.ui.ExtendedTextField ext2 = (oracle.javatools.ui.ExtendedTextField)editor(gui, JTextField.class, "name");
    GuiTestSupport.focus(ext2);
    GuiTestSupport.onEdt(() -> ext2.setLargerAreaVisible(true));
    GuiTestSupport.focus(ext2.getLargerTextArea());
    GuiTestSupport.onEdt(() -> GuiTestSupport.type(ext2.getLargerTextArea(), "area lost"));
    GuiTestSupport.onEdt(() -> editor0(gui, JCheckBox.class, "on").requestFocusInWindow());
    Thread.sleep(300); GuiTestSupport.flush();
    System.out.println("area focus lost -> " + a.getName());
    a.setName("a very long name that is cut off");
    view.select(ib); view.select(ia);
    JTextField cut = editor(gui, JTextField.class, "name");
    System.out.println("long: " + cut.getText() + " editable " + cut.isEditable() + " " + cut.getClass());
  }

  void explore1() throws Exception {
    GuiTestSupport.start();
    InspectorWindowImpl window = GuiTestSupport.onEdt(() ->
        (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null));
    Component gui = window.getGUI();
    Items view = new Items();
    Part a = new Part("a"), b = new Part("b");
    Item ia = new Item(a), ib = new Item(b);
    view.select(ia);
    GuiTestSupport.onEdt(() -> {
      for (Component c : GuiTestSupport.findAll(gui, Component.class, c -> c.getName() != null && c.isShowing()))
        System.out.println("C " + c.getClass().getSimpleName() + " " + c.getName());
    });
    JTextField name = editor(gui, JTextField.class, "name");
    System.out.println("name editor " + name);
    JCheckBox flag = editor(gui, JCheckBox.class, "flag");
    System.out.println("flag " + flag + " selected=" + (flag != null && flag.isSelected()));
    JCheckBox on = editor(gui, JCheckBox.class, "on");
    System.out.println("on " + on.isSelected());
    // rejected
    GuiTestSupport.focus(name);
    System.out.println("dialogs " + closingDialogs(() -> { GuiTestSupport.type(name, "!x"); GuiTestSupport.press(name, KeyEvent.VK_ENTER); }));
    System.out.println("after reject: bean=" + a.getName() + " field=" + name.getText());
    // multi
    view.select(ia, null, ib);
    JTextField name2 = editor(gui, JTextField.class, "name");
    GuiTestSupport.focus(name2);
    System.out.println("dialogs " + closingDialogs(() -> { GuiTestSupport.type(name2, "both"); GuiTestSupport.press(name2, KeyEvent.VK_ENTER); }));
    System.out.println("multi: " + a.getName() + " " + b.getName() + " msgs " + ia.messages.size() + " " + ib.messages.size());
    for (UpdateMessage m : ib.messages) System.out.println(" msg " + m.getMessageID() + " " + m.getModifyObjects());
    CommandProcessor.getInstance().undo();
    System.out.println("undo: " + a.getName() + " " + b.getName());
    CommandProcessor.getInstance().redo();
    System.out.println("redo: " + a.getName() + " " + b.getName());
  }
}
