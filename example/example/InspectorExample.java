/*
 * Starts the IDE with the command-line arguments. Then, on the Swing event thread, it builds a
 * list view of four sample beans, puts the view and a View menu in the IDE's main window, installs
 * the dockable registered as InspectorWindow and activates the view. The view turns its list
 * selection into Element objects in getSelectionFromUI. Each bean is wrapped in one BeanElement,
 * so selecting the same bean again gives back the same element. The sample beans expose string,
 * boolean, int and enum getter and setter pairs for the inspector to read.
 */
package example;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.docking.DockStation;
import oracle.ide.model.Element;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.view.View;

/**
 * Does the host's part for the Properties window: starts the stand-in IDE, which reads the
 * extension manifests and starts the add-in, then shows a sample view of a few JavaBeans and docks
 * the Properties window beside it. The window follows the view's selection.
 */
public final class InspectorExample {
    /**
     * Gives Button an enumerated property beside its string, boolean and int ones.
     */
    public enum Alignment { LEFT, CENTER, RIGHT }

    /** A sample bean of the first kind. */
    public static class Button {
        private String text;
        private boolean enabled = true;
        private int width = 80;
        private Alignment alignment = Alignment.CENTER;

        /**
         * The no-argument constructor delegates to the text constructor, so a Button made
         * reflectively starts with the text OK.
         */
        public Button() { this("OK"); }
        public Button(String text) { this.text = text; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public boolean isEnabled() { return enabled; }
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public Alignment getAlignment() { return alignment; }
        public void setAlignment(Alignment alignment) { this.alignment = alignment; }
        /**
         * The JList's default renderer shows this text for each row, for example "Button Cancel".
         */
        @Override public String toString() { return "Button " + text; }
    }

    /** A sample bean of the second kind. */
    public static class Label {
        private String caption;
        private boolean visible = true;
        private int fontSize = 12;

        public Label() { this("Name"); }
        public Label(String caption) { this.caption = caption; }
        public String getCaption() { return caption; }
        public void setCaption(String caption) { this.caption = caption; }
        public boolean isVisible() { return visible; }
        public void setVisible(boolean visible) { this.visible = visible; }
        public int getFontSize() { return fontSize; }
        public void setFontSize(int fontSize) { this.fontSize = fontSize; }
        @Override public String toString() { return "Label " + caption; }
    }

    /** A selected bean, as the host hands selections on: observable, as the host's elements are. */
    static final class BeanElement implements Element, Subject {
        /**
         * Equality below is decided by the identity of this bean, so two elements made separately
         * for the same bean are equal.
         */
        private final Object bean;
        /**
         * A copy-on-write list lets notifyObservers iterate while an observer attaches or detaches
         * during its update, without a ConcurrentModificationException.
         */
        private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();

        BeanElement(Object bean) { this.bean = bean; }
        public Object getData() { return bean; }
        /**
         * addIfAbsent keeps an observer from being registered twice, so it is told once per
         * message.
         */
        public void attach(Observer observer) { observers.addIfAbsent(observer); }
        public void detach(Observer observer) { observers.remove(observer); }
        public void notifyObservers(Object observed, UpdateMessage message) {
            for (Observer o : observers) {
                o.update(observed, message);
            }
        }
        /**
         * Compares beans with ==, not equals, matching identityHashCode in hashCode; two distinct
         * Buttons both labelled OK stay unequal.
         */
        @Override public boolean equals(Object o) { return o instanceof BeanElement && ((BeanElement)o).bean == bean; }
        @Override public int hashCode() { return System.identityHashCode(bean); }
    }

    /** The sample view: a list of beans whose selection it publishes as its context. */
    public static class SampleView extends View {
        /**
         * Package-visible so tests can reach it; its model is a DefaultListModel, which is why the
         * constructor can cast to that type when filling it.
         */
        final JList<Object> list = new JList<>(new DefaultListModel<>());
        /**
         * Keyed by identity, so beans with equal contents still get separate elements; entries are
         * only added, so a bean's element lasts as long as the view.
         */
        private final Map<Object, BeanElement> elements = new IdentityHashMap<>(); // one per bean

        public SampleView(Object... beans) {
            for (Object bean : beans) {
                ((DefaultListModel<Object>)list.getModel()).addElement(bean);
            }
            // Selection is published only when the adjustment ends, so dragging across rows calls
            // updateSelection once rather than once for each row passed.
            list.addListSelectionListener(e -> {
                if (!e.getValueIsAdjusting()) {
                    updateSelection();
                }
            });
        }

        /**
         * Each call wraps the same list in a new scroll pane, and a Swing component has one
         * parent, so adding a later result takes the list out of an earlier one.
         */
        public Component getGUI() { return new JScrollPane(list); }

        @Override
        protected Element[] getSelectionFromUI() {
            // The selected beans in list order; with nothing selected this gives an empty array,
            // not null.
            List<Object> beans = list.getSelectedValuesList();
            Element[] selection = new Element[beans.size()];
            for (int i = 0; i < selection.length; i++) {
                // Reuses the element made on an earlier selection: selecting Button OK, then Label
                // Name, then Button OK again yields the same BeanElement both times for OK.
                selection[i] = elements.computeIfAbsent(beans.get(i), BeanElement::new);
            }
            return selection;
        }
    }

    public static void main(String[] args) {
        // The IDE is started before any UI is built, because the code below reads its main window,
        // actions and dockable factories.
        Ide.startup(args);
        SwingUtilities.invokeLater(() -> {
            SampleView view = new SampleView(new Button("OK"), new Button("Cancel"),
                                             new Label("Name"), new Label("Address"));
            // The main window is used as a JFrame, so the title, close behaviour, content and menu
            // bar are set on it directly.
            JFrame frame = (JFrame)Ide.getMainWindow();
            frame.setTitle("Property Inspector example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(view.getGUI(), BorderLayout.CENTER);
            JMenu menu = new JMenu("View");
            menu.add(IdeAction.find(33));
            JMenuBar menuBar = new JMenuBar();
            menuBar.add(menu);
            frame.setJMenuBar(menuBar);
            // The window is installed before the frame is shown, so it appears docked beside the
            // list.
            DockStation.getDockStation().getDockableFactory("InspectorWindow").install();
            frame.setSize(900, 600);
            frame.setVisible(true);
            // The view is activated last, once the frame is visible, making it the view whose
            // selection the inspector follows.
            view.activate();
        });
    }
}
