// Working replacement of the maker's oracle.bali.inspector.PropertyGroup (the real library can't be
// had): a named group of properties, equal by name.
package oracle.bali.inspector;

import java.util.Locale;

public class PropertyGroup {
    private final String name;

    public PropertyGroup(String name) {
        this.name = name;
    }

    public String getName(Locale locale) {
        return name;
    }

    public boolean equals(Object o) {
        return o instanceof PropertyGroup && name.equals(((PropertyGroup)o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
