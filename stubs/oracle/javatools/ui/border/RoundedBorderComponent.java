// Working replacement of the maker's oracle.javatools.ui.border.RoundedBorderComponent (the real
// library can't be had): wraps a component in a panel with a rounded line border of a given colour.
package oracle.javatools.ui.border;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;

public final class RoundedBorderComponent {
    private static final int ARC = 8;

    private RoundedBorderComponent() {
    }

    public static JComponent createRoundedComponent(final JComponent c, final Color border) {
        JPanel panel = new JPanel(new BorderLayout()) {
            @Override
            protected void paintComponent(Graphics g) {
                // The wrapped component's background, inside the rounded corners only.
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(c.getBackground());
                g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
                g2.dispose();
            }
        };
        panel.setOpaque(false);
        panel.setBorder(new AbstractBorder() {
            @Override
            public void paintBorder(Component comp, Graphics g, int x, int y, int w, int h) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(border != null ? border : Color.GRAY);
                g2.drawRoundRect(x, y, w - 1, h - 1, ARC, ARC);
                g2.dispose();
            }

            @Override
            public Insets getBorderInsets(Component comp, Insets i) {
                i.set(ARC / 2, ARC / 2, ARC / 2, ARC / 2);
                return i;
            }
        });
        panel.add(c, BorderLayout.CENTER);
        return panel;
    }
}
