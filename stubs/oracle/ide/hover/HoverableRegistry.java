// Stand-in for the IDE host's oracle.ide.hover.HoverableRegistry: tracks the mouse over registered
// components; after a short rest it asks the component's hoverables (all known flavors active) for a
// hover and shows the first one given. A mouse press hides it. Used on the event thread.
package oracle.ide.hover;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.Timer;

public final class HoverableRegistry {
    private static final int DELAY = 600;
    private static final Map<JComponent, List<Hoverable>> REGISTRY = new WeakHashMap<>();
    private static final Tracker TRACKER = new Tracker();

    private HoverableRegistry() {
    }

    public static void registerComponent(JComponent c, Hoverable h) {
        List<Hoverable> list = REGISTRY.computeIfAbsent(c, k -> new ArrayList<>());
        if (list.isEmpty()) {
            c.addMouseListener(TRACKER);
            c.addMouseMotionListener(TRACKER);
        }
        if (!list.contains(h)) {
            list.add(h);
        }
    }

    public static void unregisterComponent(JComponent c, Hoverable h) {
        List<Hoverable> list = REGISTRY.get(c);
        if (list != null && list.remove(h) && list.isEmpty()) {
            REGISTRY.remove(c);
            c.removeMouseListener(TRACKER);
            c.removeMouseMotionListener(TRACKER);
            TRACKER.stop(c);
        }
    }

    private static final class Tracker extends MouseAdapter {
        private final Timer timer = new Timer(DELAY, e -> fire());
        private JComponent component;
        private Point point;
        private Hover shown;

        Tracker() {
            timer.setRepeats(false);
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            mouseMoved(e);
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            component = (JComponent) e.getComponent();
            point = e.getPoint();
            timer.restart();
        }

        @Override
        public void mouseExited(MouseEvent e) {
            timer.stop();
            component = null;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            timer.stop();
            if (shown != null) {
                shown.hideHover();
                shown = null;
            }
        }

        void stop(JComponent c) {
            if (c == component) {
                timer.stop();
                component = null;
            }
        }

        private void fire() {
            List<Hoverable> list = component != null ? REGISTRY.get(component) : null;
            if (list == null || !component.isShowing()) {
                return;
            }
            for (Hoverable h : new ArrayList<>(list)) {
                Hover hover = h.hover(new Point(point), HoverFlavor.all());
                if (hover != null) {
                    if (shown != null && shown != hover) {
                        shown.hideHover();
                    }
                    shown = hover;
                    hover.showHover();
                    return;
                }
            }
        }
    }
}
