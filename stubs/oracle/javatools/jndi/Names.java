// Working replacement of the maker's oracle.javatools.jndi.Names (the real library can't be had):
// an in-process name registry; every initial context sees the same bindings.
package oracle.javatools.jndi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Names {
    private static final Context INITIAL = new Context();

    private Names() {
    }

    /** A naming context: a map of names to bound objects. */
    public static final class Context {
        private final Map<String, Object> bindings = new ConcurrentHashMap<>();

        private Context() {
        }
    }

    public static Context newInitialContext() {
        return INITIAL;
    }

    /** The object bound to name, or null when unbound. */
    public static Object lookup(Context ctx, String name) {
        return ctx.bindings.get(name);
    }

    /** Binds name, replacing any earlier binding; binding null unbinds. */
    public static void bind(Context ctx, String name, Object value) {
        if (value == null) {
            unbind(ctx, name);
        } else {
            ctx.bindings.put(name, value);
        }
    }

    public static void unbind(Context ctx, String name) {
        ctx.bindings.remove(name);
    }
}
