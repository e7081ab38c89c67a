// Working replacement of the maker's oracle.javatools.ui.Borders (the real library can't be had):
// puts a coloured highlight, error or warning border on a component, keeping its original border
// (once, however often attached) so that restoreBorder can put it back. A button whose border is
// not painted (a check box) has it painted while the highlight is on.
package oracle.javatools.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

public final class Borders {
    private static final String ORIGINAL_KEY = "oracle.javatools.ui.Borders.original";
    private static final String UNPAINTED_KEY = "oracle.javatools.ui.Borders.unpainted";
    private static final Color ERROR = new Color(0xdd0000);
    private static final Color ERROR_INNER = new Color(0xff9999);
    private static final Color WARNING = new Color(0xe8a000);
    private static final Color WARNING_INNER = new Color(0xffdd88);

    private Borders() {
    }

    /** Draws an outer line in {@code outer} and, when not null, an inner line in {@code inner}. */
    public static void attachBorder(JComponent c, Color outer, Color inner) {
        Border[] saved = (Border[]) c.getClientProperty(ORIGINAL_KEY);
        if (saved == null) {
            saved = new Border[] { c.getBorder() };
            c.putClientProperty(ORIGINAL_KEY, saved);
            if (c instanceof AbstractButton && !((AbstractButton) c).isBorderPainted()) {
                c.putClientProperty(UNPAINTED_KEY, Boolean.TRUE);
                ((AbstractButton) c).setBorderPainted(true);
            }
        }
        Insets in = saved[0] != null ? saved[0].getBorderInsets(c) : new Insets(0, 0, 0, 0);
        c.setBorder(new HighlightBorder(outer, inner, in));
    }

    public static void attachErrorBorder(JComponent c) {
        attachBorder(c, ERROR, ERROR_INNER);
    }

    public static void attachWarningBorder(JComponent c) {
        attachBorder(c, WARNING, WARNING_INNER);
    }

    /** Puts back the border saved by the first attach; does nothing when none is attached. */
    public static void restoreBorder(JComponent c) {
        Border[] saved = (Border[]) c.getClientProperty(ORIGINAL_KEY);
        if (saved != null) {
            c.putClientProperty(ORIGINAL_KEY, null);
            c.setBorder(saved[0]);
            if (c.getClientProperty(UNPAINTED_KEY) != null) {
                c.putClientProperty(UNPAINTED_KEY, null);
                ((AbstractButton) c).setBorderPainted(false);
            }
        }
    }

    /** Keeps the original insets (at least 2 pixels) so the content does not move. */
    private static final class HighlightBorder extends AbstractBorder {
        private final Color outer;
        private final Color inner;
        private final Insets insets;

        HighlightBorder(Color outer, Color inner, Insets original) {
            this.outer = outer;
            this.inner = inner;
            insets = new Insets(Math.max(2, original.top), Math.max(2, original.left),
                                Math.max(2, original.bottom), Math.max(2, original.right));
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            if (outer != null) {
                g.setColor(outer);
                g.drawRect(x, y, w - 1, h - 1);
            }
            if (inner != null) {
                g.setColor(inner);
                g.drawRect(x + 1, y + 1, w - 3, h - 3);
            }
        }

        @Override
        public Insets getBorderInsets(Component c, Insets i) {
            i.set(insets.top, insets.left, insets.bottom, insets.right);
            return i;
        }
    }
}
