// Working replacement of the maker's oracle.javatools.util.ProxyFactory (the real library can't be had):
// a proxy that forwards an interface's calls to a target held only weakly.
package oracle.javatools.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
    private ProxyFactory() {
    }

    /**
     * Once the target is collected, calls return null (or the zero value of a primitive type).
     * equals/hashCode are those of the proxy itself.
     */
    @SuppressWarnings("unchecked")
    public static <T> T newWeakProxy(Class<T> iface, Object target) {
        final WeakReference<Object> ref = new WeakReference<>(target);
        return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface },
            (proxy, method, args) -> {
                switch (method.getName()) {
                case "equals":
                    if (method.getParameterCount() == 1) {
                        return proxy == args[0];
                    }
                    break;
                case "hashCode":
                    if (method.getParameterCount() == 0) {
                        return System.identityHashCode(proxy);
                    }
                    break;
                default:
                }
                Object t = ref.get();
                if (t == null) {
                    return zero(method);
                }
                try {
                    return method.invoke(t, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
    }

    private static Object zero(Method m) {
        Class<?> type = m.getReturnType();
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
