// Stand-in for the IDE host's oracle.ide.hover.HoverFlavor: a named kind of hover; one instance per name.
package oracle.ide.hover;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HoverFlavor {
    private static final Map<String, HoverFlavor> FLAVORS = new ConcurrentHashMap<>();

    private final String name;

    private HoverFlavor(String name) {
        this.name = name;
    }

    public static HoverFlavor getFlavor(String name) {
        return FLAVORS.computeIfAbsent(name, HoverFlavor::new);
    }

    /** Every flavor asked for so far; the registry treats them all as active. */
    static List<HoverFlavor> all() {
        return new ArrayList<>(FLAVORS.values());
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
