// Stand-in for the IDE host's oracle.ide.model.SingletonProvider: finds the registered instance
// (the host registers the add-ins it creates) that implements a service type.
package oracle.ide.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Ide;

public final class SingletonProvider {
    private static final List<Object> instances = new CopyOnWriteArrayList<>();

    private SingletonProvider() {
    }

    public static void register(Object instance) {
        instances.add(instance);
    }

    /** The first registered instance of the type (starting the host if needed), or null. */
    public static Object find(Class type) {
        Ide.startup();
        for (Object o : instances) {
            if (type.isInstance(o)) {
                return o;
            }
        }
        return null;
    }
}
