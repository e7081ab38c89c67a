// Stand-in for the IDE host's oracle.ide.docking.DockStation: docks dockables as tabs in a side
// panel (EAST) of the host's main frame under a title bar with a close control (which hides
// the view, keeping it) and, for a pinnable view, a pin toggle; tells them when they are shown,
// hidden, activated and deactivated, finds them by view id, and keeps the registered dockable
// factories by view type. A hidden view docked again is asked for its GUI anew.
package oracle.ide.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.RootPaneContainer;

import oracle.ide.Ide;
import oracle.ide.layout.ViewId;
import oracle.ide.view.Pinnable;

public class DockStation {
    private static DockStation station;

    private final Map<String, DockableFactory> factories = new HashMap<>();
    private final Map<Dockable, Component> docked = new LinkedHashMap<>();
    private JTabbedPane tabs;
    private Dockable active;
    private boolean adjusting;

    public static synchronized DockStation getDockStation() {
        if (station == null) {
            station = new DockStation();
        }
        return station;
    }

    public synchronized void registerDockableFactory(String viewType, DockableFactory factory) {
        factories.put(viewType, factory);
    }

    public synchronized DockableFactory getDockableFactory(String viewType) {
        return factories.get(viewType);
    }

    public boolean isDocked(Dockable dockable) {
        return docked.containsKey(dockable);
    }

    public Dockable findDockable(ViewId viewId) {
        for (Dockable d : docked.keySet()) {
            if (viewId.getId().equals(d.getId())) {
                return d;
            }
        }
        return null;
    }

    /** Puts the dockable's GUI in a tab (after param's relative dockable, if docked) and shows it. */
    public void dock(Dockable dockable, DockingParam param) {
        if (docked.containsKey(dockable)) {
            return;
        }
        // the view under a title bar that shows its title, a pin toggle and a close control
        JPanel gui = new JPanel(new BorderLayout());
        JPanel titleBar = new JPanel(new BorderLayout());
        titleBar.add(new JLabel(dockable.getTitleName()), BorderLayout.CENTER);
        Box controls = Box.createHorizontalBox();
        if (dockable instanceof Pinnable) {
            Pinnable pinnable = (Pinnable) dockable;
            JToggleButton pin = new JToggleButton("Pin", pinnable.getPinState() != 0);
            pin.setToolTipText("Pin");
            pin.addActionListener(e -> {
                pinnable.setPinState(pin.isSelected() ? 2 : 0);
                pin.setSelected(pinnable.getPinState() != 0);
            });
            controls.add(pin);
        }
        JButton close = new JButton("X");
        close.setToolTipText("Close");
        close.addActionListener(e -> hide(dockable));
        controls.add(close);
        titleBar.add(controls, BorderLayout.EAST);
        gui.add(titleBar, BorderLayout.NORTH);
        gui.add(dockable.getGUI(), BorderLayout.CENTER);
        JTabbedPane pane = tabs();
        int index = pane.getTabCount();
        Dockable relative = param != null ? param.getRelativeTo() : null;
        if (relative != null && docked.containsKey(relative)) {
            index = pane.indexOfComponent(docked.get(relative)) + 1;
        }
        docked.put(dockable, gui);
        if (dockable instanceof DockableView) {
            ((DockableView) dockable).setSite(new Site(param != null ? param.getPosition() : 0));
        }
        adjusting = true;
        try {
            pane.insertTab(dockable.getTabName(), dockable.getTabIcon(), gui, dockable.getTitleName(), index);
        } finally {
            adjusting = false;
        }
        dockable.stateChange(DockableView.SHOWN);
        pane.revalidate();
        pane.repaint();
    }

    /** Selects the dockable's tab and makes it the active one. */
    public void activate(Dockable dockable) {
        Component gui = docked.get(dockable);
        if (gui == null || dockable == active) {
            return;
        }
        adjusting = true;
        try {
            tabs.setSelectedComponent(gui);
        } finally {
            adjusting = false;
        }
        Dockable old = active;
        active = dockable;
        if (old != null) {
            old.deactivate();
        }
        dockable.activate();
    }

    /** Hides and removes the dockable; a view is then closed. */
    public void close(Dockable dockable) {
        if (hide(dockable) && dockable instanceof DockableView) {
            ((DockableView) dockable).close();
        }
    }

    /** Hides the dockable and removes its tab, keeping it; false when it wasn't docked. */
    public boolean hide(Dockable dockable) {
        Component gui = docked.remove(dockable);
        if (gui == null) {
            return false;
        }
        if (active == dockable) {
            active = null;
            dockable.deactivate();
        }
        dockable.stateChange(DockableView.COMMIT);
        adjusting = true;
        try {
            tabs.remove(gui);
        } finally {
            adjusting = false;
        }
        dockable.stateChange(DockableView.HIDDEN);
        tabs.revalidate();
        tabs.repaint();
        return true;
    }

    /** Refreshes the dockable's tab name and icon, with title as its tooltip, and its title bar. */
    public void updateTab(Dockable dockable, String title) {
        Component gui = docked.get(dockable);
        int index = gui != null ? tabs.indexOfComponent(gui) : -1;
        if (index >= 0) {
            tabs.setTitleAt(index, dockable.getTabName());
            tabs.setIconAt(index, dockable.getTabIcon());
            tabs.setToolTipTextAt(index, title);
            JPanel titleBar = (JPanel) ((JPanel) gui).getComponent(0);
            ((JLabel) titleBar.getComponent(0)).setText(title);
            Component pin = ((Box) titleBar.getComponent(1)).getComponent(0);
            if (pin instanceof JToggleButton) {
                ((JToggleButton) pin).setSelected(((Pinnable) dockable).getPinState() != 0);
            }
        }
    }

    // the side panel, added to the main frame on first use (there is none when headless); unless
    // its view is auto-expanded (its GUI has a preferred size set), it prefers no more width than
    // the frame leaves beside the view at the center, and the view's own layout clips the rest
    private JTabbedPane tabs() {
        if (tabs == null) {
            tabs = new JTabbedPane() {
                @Override
                public Dimension getPreferredSize() {
                    Dimension size = super.getPreferredSize();
                    Container content = getParent();
                    Component selected = getSelectedComponent();
                    if (content != null && content.getWidth() > 0 && selected != null
                        && !((Container) selected).getComponent(1).isPreferredSizeSet()) {
                        Component center = ((BorderLayout) content.getLayout()).getLayoutComponent(BorderLayout.CENTER);
                        int room = content.getWidth() - (center != null ? center.getPreferredSize().width : 0);
                        size.width = Math.max(0, Math.min(size.width, room));
                    }
                    return size;
                }
            };
            tabs.addChangeListener(e -> {
                if (!adjusting) {
                    for (Map.Entry<Dockable, Component> en : docked.entrySet()) {
                        if (en.getValue() == tabs.getSelectedComponent()) {
                            activate(en.getKey());
                            break;
                        }
                    }
                }
            });
            if (!GraphicsEnvironment.isHeadless()) {
                Window w = Ide.getMainWindow();
                Container content = w instanceof RootPaneContainer ? ((RootPaneContainer) w).getContentPane() : w;
                content.add(tabs, BorderLayout.EAST);
                content.revalidate();
            }
        }
        return tabs;
    }
}
