// Stand-in for the IDE host's oracle.ideimpl.docking.AutoExpander, in small form: expanding an
// auto-expandable view sets its GUI's preferred size to the user's remembered size for the side,
// else to the size the view computes (through its auto-expand callbacks), kept inside the main
// frame. Hiding the expansion puts the old preferred size back; the view is told it was resized
// when the GUI's size then differs from its size just after expanding.
package oracle.ideimpl.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import oracle.ide.controls.Toolbar;
import oracle.ide.docking.DockableView;

public class AutoExpander {
    // orientations: 0 west, 1 east, 2 north, 3 south; docked views sit on the east side
    private static final int EAST = 1;

    private static AutoExpander instance;

    // expanded views and the preferred size their GUI had before (null = not set)
    private final Map<DockableView, Dimension> expanded = new WeakHashMap<>();
    private final Map<DockableView, Dimension> expandedTo = new WeakHashMap<>();

    public static synchronized AutoExpander instance() {
        if (instance == null) {
            instance = new AutoExpander();
        }
        return instance;
    }

    /** Expands the view when it is auto-expandable; pointing at its toolbar expands it later. */
    public void autoExpand(DockableView view) {
        Toolbar toolbar = view.getToolbar();
        if (toolbar != null && toolbar.getClientProperty(AutoExpandListener.class) == null) {
            AutoExpandListener l = new AutoExpandListener(view);
            toolbar.putClientProperty(AutoExpandListener.class, l);
            toolbar.addMouseListener(l);
            toolbar.addMouseMotionListener(l);
        }
        if (!view.isAutoExpandableEnabled() || expanded.containsKey(view)
            || !(view.getGUI() instanceof JComponent)) {
            return;
        }
        JComponent gui = (JComponent) view.getGUI();
        view.beforeAutoExpanding();
        // the docked panel the view is expanded from: as large as the GUI's place now
        JPanel docked = new JPanel();
        docked.setSize(gui.getParent() != null ? gui.getParent().getSize() : gui.getSize());
        Dimension size = view.getAutoExpansionPreferredSize(EAST);
        if (size == null) {
            size = view.getAutoExpansionSize(EAST, docked);
        }
        expanded.put(view, gui.isPreferredSizeSet() ? gui.getPreferredSize() : null);
        if (size != null) {
            gui.setPreferredSize(insideFrame(gui, size));
            gui.revalidate();
            // laid out at once, so hiding compares the GUI's size with the GUI's size
            JRootPane root = SwingUtilities.getRootPane(gui);
            if (root != null) {
                root.validate();
            }
            expandedTo.put(view, gui.getSize());
        }
        view.afterAutoExpanding();
    }

    public void hideAutoExpanded(DockableView view) {
        if (!expanded.containsKey(view)) {
            return;
        }
        JComponent gui = (JComponent) view.getGUI();
        Dimension now = gui.getSize();
        Dimension to = expandedTo.remove(view);
        gui.setPreferredSize(expanded.remove(view));
        gui.revalidate();
        boolean userResized = to != null && now.width > 0 && !now.equals(to);
        view.afterRestoringFromAutoExpansion(EAST, now, userResized);
    }

    // no larger than the main frame's content area leaves the GUI, beside what is docked around it
    private static Dimension insideFrame(JComponent gui, Dimension size) {
        JRootPane root = SwingUtilities.getRootPane(gui);
        Container content = root != null ? root.getContentPane() : null;
        Component outer = gui;
        while (outer.getParent() != null && outer.getParent() != content) {
            outer = outer.getParent();
        }
        if (outer.getParent() == null) {
            return size;
        }
        return new Dimension(Math.min(size.width, content.getWidth() - outer.getWidth() + gui.getWidth()),
                             Math.min(size.height, content.getHeight() - outer.getHeight() + gui.getHeight()));
    }
}
