// Working replacement of the maker's oracle.javatools.ui.plaf.FlatTabbedPaneUI (the real library
// can't be had): tabs without fills or 3D edges; the selected tab is underlined, and the content
// gets a single line above it.
package oracle.javatools.ui.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class FlatTabbedPaneUI extends BasicTabbedPaneUI {
    @Override
    protected void installDefaults() {
        super.installDefaults();
        contentBorderInsets = new Insets(1, 0, 0, 0);
        tabAreaInsets = new Insets(2, 2, 0, 2);
    }

    @Override
    protected void paintTabBackground(Graphics g, int placement, int index, int x, int y, int w, int h,
                                      boolean selected) {
        // Flat: no tab is filled; the selected one is only underlined.
    }

    @Override
    protected void paintTabBorder(Graphics g, int placement, int index, int x, int y, int w, int h,
                                  boolean selected) {
        if (selected) {
            g.setColor(accent());
            g.fillRect(x, y + h - 2, w, 2);
        }
    }

    @Override
    protected void paintContentBorder(Graphics g, int placement, int selectedIndex) {
        if (placement != TOP) {
            super.paintContentBorder(g, placement, selectedIndex);
            return;
        }
        Rectangle r = tabPane.getBounds();
        Insets in = tabPane.getInsets();
        int y = in.top + calculateTabAreaHeight(placement, runCount, maxTabHeight);
        g.setColor(shadow != null ? shadow : Color.GRAY);
        g.drawLine(in.left, y, r.width - in.right - 1, y);
    }

    private Color accent() {
        Color c = UIManager.getColor("TabbedPane.focus");
        return c != null ? c : tabPane.getForeground();
    }
}
