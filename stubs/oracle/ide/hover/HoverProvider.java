// Stand-in for the IDE host's oracle.ide.hover.HoverProvider: gives the hover for a component and point.
package oracle.ide.hover;

import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;

public interface HoverProvider {
    Hover hover(JComponent c, Point p, List<HoverFlavor> flavors);
}
