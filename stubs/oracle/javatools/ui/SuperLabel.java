// Working replacement of the maker's oracle.javatools.ui.SuperLabel (the real library can't be had):
// a label that word-wraps plain (non-HTML) text at a preferred wrap width; HTML text is left to JLabel.
package oracle.javatools.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

public class SuperLabel extends JLabel {
    private int wrapWidth;
    private boolean labelOverride;

    public SuperLabel() {
        setVerticalAlignment(TOP);
    }

    /** The width at which plain text wraps; 0 or less turns wrapping off. */
    public void setPreferredWrapWidth(int width) {
        wrapWidth = width;
        revalidate();
        repaint();
    }

    /** When true the preferred width is the wrap width itself, not the widest wrapped line. */
    public void setLabelOverride(boolean override) {
        labelOverride = override;
        revalidate();
    }

    private boolean wraps() {
        String text = getText();
        return wrapWidth > 0 && text != null && !text.regionMatches(true, 0, "<html>", 0, 6);
    }

    private List<String> lines(FontMetrics fm, int width) {
        List<String> lines = new ArrayList<String>();
        for (String paragraph : getText().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && fm.stringWidth(line + " " + word) > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    @Override
    public Dimension getPreferredSize() {
        if (!wraps() || isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        FontMetrics fm = getFontMetrics(getFont());
        int width = 0;
        List<String> lines = lines(fm, wrapWidth);
        for (String line : lines) {
            width = Math.max(width, fm.stringWidth(line));
        }
        if (labelOverride) {
            width = Math.max(width, wrapWidth);
        }
        Insets in = getInsets();
        return new Dimension(width + in.left + in.right, lines.size() * fm.getHeight() + in.top + in.bottom);
    }

    @Override
    public Dimension getMinimumSize() {
        return wraps() && !isMinimumSizeSet() ? getPreferredSize() : super.getMinimumSize();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!wraps()) {
            super.paintComponent(g);
            return;
        }
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        Insets in = getInsets();
        FontMetrics fm = g.getFontMetrics(getFont());
        int width = Math.min(wrapWidth, getWidth() - in.left - in.right);
        int y = in.top + fm.getAscent();
        Map<?, ?> hints = (Map<?, ?>) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
        if (hints != null) {
            ((Graphics2D) g).addRenderingHints(hints);
        }
        g.setFont(getFont());
        g.setColor(isEnabled() ? getForeground() : getBackground().darker());
        for (String line : lines(fm, Math.max(width, 1))) {
            g.drawString(line, in.left, y);
            y += fm.getHeight();
        }
    }
}
