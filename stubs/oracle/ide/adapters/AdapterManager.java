// Stand-in for the IDE host's oracle.ide.adapters.AdapterManager: adapts objects to a type through
// the registered factories. A factory's source and target types are read from its AdapterFactory
// type arguments. Factories may unregister themselves while adapting.
package oracle.ide.adapters;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdapterManager {
    private static final class Entry {
        final AdapterFactory<?, ?> factory;
        final Class<?> source;
        final Class<?> target;

        Entry(AdapterFactory<?, ?> factory, Class<?> source, Class<?> target) {
            this.factory = factory;
            this.source = source;
            this.target = target;
        }
    }

    public static final class Factory {
        private static final AdapterManager manager = new AdapterManager();

        private Factory() {
        }

        public static AdapterManager getAdapterManager() {
            return manager;
        }
    }

    private final List<Entry> entries = new CopyOnWriteArrayList<>();

    private AdapterManager() {
    }

    public void registerFactory(AdapterFactory<?, ?> factory) {
        Type[] args = typeArguments(factory.getClass());
        Class<?> source = args != null ? raw(args[0]) : Object.class;
        Class<?> target = args != null ? raw(args[1]) : Object.class;
        entries.add(new Entry(factory, source, target));
    }

    public void unregisterFactory(AdapterFactory<?, ?> factory) {
        entries.removeIf(e -> e.factory == factory);
    }

    /** The first non-null adaptation of the object to the type, or null. */
    @SuppressWarnings("unchecked")
    public <T> T adapt(Object object, Class<T> type) {
        if (object == null) {
            return null;
        }
        for (Entry e : entries) {
            if (e.source.isInstance(object) && type.isAssignableFrom(e.target)) {
                Object result = ((AdapterFactory<Object, Object>) e.factory).adapt(object);
                if (result != null) {
                    return type.cast(result);
                }
            }
        }
        return null;
    }

    private static Type[] typeArguments(Class<?> c) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Type t : k.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == AdapterFactory.class) {
                    return ((ParameterizedType) t).getActualTypeArguments();
                }
            }
        }
        return null;
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        return Object.class;
    }
}
