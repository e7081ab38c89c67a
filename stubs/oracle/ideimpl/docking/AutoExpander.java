// Stand-in for the IDE host's oracle.ideimpl.docking.AutoExpander, in small form: expanding an
// auto-expandable view sets its GUI's preferred size to the size the view asks for (through its
// auto-expand callbacks); hiding the expansion puts the old preferred size back.
package oracle.ideimpl.docking;

import java.awt.Dimension;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;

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
        Dimension size = view.getAutoExpansionSize(EAST, docked);
        if (size == null) {
            size = view.getAutoExpansionPreferredSize(EAST);
        }
        expanded.put(view, gui.isPreferredSizeSet() ? gui.getPreferredSize() : null);
        if (size != null) {
            expandedTo.put(view, size);
            gui.setPreferredSize(size);
            gui.revalidate();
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
}
