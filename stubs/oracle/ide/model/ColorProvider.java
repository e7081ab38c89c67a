// Stand-in for the IDE host's oracle.ide.model.ColorProvider: colours for a property of an object.
package oracle.ide.model;

import java.awt.Color;

public interface ColorProvider<T> {
    Color backgroundFor(T object, String propertyId);

    Color foregroundFor(T object, String propertyId);
}
