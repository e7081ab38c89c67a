// Working replacement of the maker's oracle.javatools.ui.border.ShadowBorder (the real library
// can't be had): insets of the given sizes in which a drop shadow, darkest next to the content
// and at most the given opacity, fades out towards the outer edge.
package oracle.javatools.ui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class ShadowBorder extends AbstractBorder {
    private final Insets insets;
    private final double opacity;

    public ShadowBorder(int top, int left, int bottom, int right, double opacity) {
        insets = new Insets(top, left, bottom, right);
        this.opacity = Math.max(0, Math.min(1, opacity));
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // Ring i runs i pixels outside the content, on each side whose inset is wider than i.
        int rings = Math.max(Math.max(insets.top, insets.bottom), Math.max(insets.left, insets.right));
        for (int i = 0; i < rings; i++) {
            g.setColor(new Color(0, 0, 0, (int) (255 * opacity * (rings - i) / (rings + 1))));
            int top = y + Math.max(0, insets.top - 1 - i);
            int left = x + Math.max(0, insets.left - 1 - i);
            int bottom = y + h - 1 - Math.max(0, insets.bottom - 1 - i);
            int right = x + w - 1 - Math.max(0, insets.right - 1 - i);
            if (insets.top > i) {
                g.drawLine(left, top, right, top);
            }
            if (insets.bottom > i) {
                g.drawLine(left, bottom, right, bottom);
            }
            if (insets.left > i) {
                g.drawLine(left, top + 1, left, bottom - 1);
            }
            if (insets.right > i) {
                g.drawLine(right, top + 1, right, bottom - 1);
            }
        }
    }

    @Override
    public Insets getBorderInsets(Component c, Insets i) {
        i.set(insets.top, insets.left, insets.bottom, insets.right);
        return i;
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
