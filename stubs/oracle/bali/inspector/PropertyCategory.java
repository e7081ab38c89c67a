// Working replacement of the maker's oracle.bali.inspector.PropertyCategory (the real library can't
// be had): a named category a property row may belong to.
package oracle.bali.inspector;

import java.util.Locale;

public class PropertyCategory {
    private final String name;

    public PropertyCategory(String name) {
        this.name = name;
    }

    public String getName(Locale locale) {
        return name;
    }

    public String toString() {
        return name;
    }
}
