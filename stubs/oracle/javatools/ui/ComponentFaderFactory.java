// Working replacement of the maker's oracle.javatools.ui.ComponentFaderFactory (the real library
// can't be had): wraps a component in a JLayer painted with an alpha that a MouseOverFadePolicy
// fades up while the mouse is over (or focus is in) any component of its group, and down otherwise.
package oracle.javatools.ui;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.plaf.LayerUI;

public final class ComponentFaderFactory {
    private ComponentFaderFactory() {
    }

    public static Component createFadedComponent(Component c, final MouseOverFadePolicy policy) {
        JLayer<Component> layer = new JLayer<Component>(c, new LayerUI<Component>() {
            @Override
            public void paint(Graphics g, JComponent layerComponent) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setComposite(AlphaComposite.SrcOver.derive(policy.alpha));
                super.paint(g2, layerComponent);
                g2.dispose();
            }
        });
        policy.layers.add(layer);
        return layer;
    }

    /**
     * Fades its layers in to the alpha set by setFade while the mouse is over, or the focus is in,
     * a component of the group; otherwise out to 1 - maxFadeOut.
     */
    public static class MouseOverFadePolicy extends MouseAdapter implements FocusListener {
        private static final float STEP = 0.2f;

        private final List<Component> group = new ArrayList<Component>();
        private final List<JComponent> layers = new ArrayList<JComponent>();
        private final Timer timer = new Timer(30, e -> step());
        private float fade = 1f;
        private float maxFadeOut = 1f;
        private float alpha = 0f;
        private float target = 0f;

        public MouseOverFadePolicy(Component[] group) {
            for (Component c : group) {
                add(c);
            }
        }

        /** Alpha reached when faded in. */
        public void setFade(float fade) {
            this.fade = fade;
            update();
        }

        /** How far to fade out: 1 hides the component entirely. */
        public void setMaxFadeOut(float maxFadeOut) {
            this.maxFadeOut = maxFadeOut;
            update();
        }

        /** Adds a component (and its current descendants) to the group that triggers fading in. */
        public void add(Component c) {
            group.add(c);
            listenTo(c);
        }

        private void listenTo(Component c) {
            c.addMouseListener(this);
            c.addFocusListener(this);
            if (c instanceof Container) {
                for (Component child : ((Container) c).getComponents()) {
                    listenTo(child);
                }
            }
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            update();
        }

        @Override
        public void mouseExited(MouseEvent e) {
            update();
        }

        public void focusGained(FocusEvent e) {
            update();
        }

        public void focusLost(FocusEvent e) {
            update();
        }

        private void update() {
            boolean in = false;
            Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            for (Component c : group) {
                if (focus != null && SwingUtilities.isDescendingFrom(focus, c)) {
                    in = true;
                } else if (c.isShowing()) {
                    // Read only for showing components, so it is never asked for when headless.
                    PointerInfo pointer = MouseInfo.getPointerInfo();
                    if (pointer == null) {
                        continue;
                    }
                    Point p = new Point(pointer.getLocation());
                    SwingUtilities.convertPointFromScreen(p, c);
                    in |= c.contains(p);
                }
            }
            target = Math.max(0f, Math.min(1f, in ? fade : 1f - maxFadeOut));
            if (alpha != target && !timer.isRunning()) {
                timer.start();
            }
        }

        private void step() {
            alpha = alpha < target ? Math.min(target, alpha + STEP) : Math.max(target, alpha - STEP);
            if (alpha == target) {
                timer.stop();
            }
            for (JComponent layer : layers) {
                layer.repaint();
            }
        }
    }
}
