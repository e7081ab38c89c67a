/*
 * Chooses the DisplayGroupPanel subclass for an orientation: HORIZONTAL builds a
 * HorizontalDisplayGroupPanel, and any other value, null included, builds a
 * VerticalDisplayGroupPanel. The group and properties are passed through unchanged.
 */
package oracle.ide.inspector;

import java.util.List;

import oracle.ide.inspector.layout.DisplayGroup;
import oracle.ide.inspector.layout.Element;

final class DisplayGroupPanelFactory {

    static DisplayGroupPanel
    createDisplayGroupPanel(DisplayGroup group, Properties properties,
                            Orientation orientation) {
        if (Orientation.HORIZONTAL.equals(orientation)) {
            return new HorizontalDisplayGroupPanel(group, properties,
                                                               orientation);
        }
        return new VerticalDisplayGroupPanel(group, properties,
                                                         orientation);
    }

    /**
     * Same choice for an untitled list of elements, which the panel renders without a header.
     */
    static DisplayGroupPanel
    createDisplayGroupPanel(List<Element> group, Properties properties, Orientation orientation) {
        if (Orientation.HORIZONTAL.equals(orientation)) {
            return new HorizontalDisplayGroupPanel(group, properties, orientation);
        }
        return new VerticalDisplayGroupPanel(group, properties, orientation);
    }

    /**
     * No instances; only the static factory methods are used.
     */
    private DisplayGroupPanelFactory() {
    }
}
