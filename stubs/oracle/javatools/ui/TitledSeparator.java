// Working replacement of the maker's oracle.javatools.ui.TitledSeparator (the real library can't be
// had): a group heading; the title, then a dotted rule across the rest of the width.
package oracle.javatools.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class TitledSeparator extends JComponent {
    public enum STYLE { DOTTED }

    private static final int GAP = 6;

    private final String title;

    /** DOTTED is the only style. */
    public TitledSeparator(String title, STYLE style) {
        this.title = title != null ? title : "";
        setOpaque(true);
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        FontMetrics fm = getFontMetrics(getFont());
        Insets in = getInsets();
        return new Dimension(fm.stringWidth(title) + 2 * GAP + in.left + in.right,
                             fm.getHeight() + in.top + in.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (isOpaque() && getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        Insets in = getInsets();
        FontMetrics fm = g.getFontMetrics(getFont());
        Map<?, ?> hints = (Map<?, ?>) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
        if (hints != null) {
            ((Graphics2D) g).addRenderingHints(hints);
        }
        g.setFont(getFont());
        g.setColor(getForeground());
        int height = getHeight() - in.top - in.bottom;
        g.drawString(title, in.left, in.top + (height - fm.getHeight()) / 2 + fm.getAscent());
        int x = in.left + fm.stringWidth(title) + (title.isEmpty() ? 0 : GAP);
        int y = in.top + height / 2;
        // The dotted rule: every other pixel.
        for (int end = getWidth() - in.right; x < end; x += 2) {
            g.drawLine(x, y, x, y);
        }
    }
}
