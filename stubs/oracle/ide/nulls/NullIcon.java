// Stand-in for the IDE host's oracle.ide.nulls.NullIcon: an icon of a given size that paints
// nothing.
package oracle.ide.nulls;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class NullIcon implements Icon {
    private final int width;
    private final int height;

    public NullIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
