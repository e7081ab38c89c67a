// Stand-in for the IDE host's oracle.ide.hover.Hoverable: gives the hover for a mouse point on its component.
package oracle.ide.hover;

import java.awt.Point;
import java.util.List;

public interface Hoverable {
    Hover hover(Point p, List<HoverFlavor> flavors);
}
