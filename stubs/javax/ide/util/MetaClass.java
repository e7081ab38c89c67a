// Stand-in for the IDE host's javax.ide.util.MetaClass: a class name plus the class loader to load
// it with; the class is loaded only on demand. Equal when name and loader are equal.
package javax.ide.util;

import java.util.Objects;

public final class MetaClass<T> {
    private final ClassLoader loader;
    private final String className;

    public MetaClass(ClassLoader loader, String className) {
        this.loader = loader;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    @SuppressWarnings("unchecked")
    public Class<T> toClass() throws ClassNotFoundException {
        return (Class<T>) Class.forName(className, true, loader);
    }

    public T newInstance() throws ReflectiveOperationException {
        return toClass().getDeclaredConstructor().newInstance();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MetaClass)) {
            return false;
        }
        MetaClass<?> m = (MetaClass<?>) o;
        return Objects.equals(className, m.className) && loader == m.loader;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(className);
    }

    @Override
    public String toString() {
        return "MetaClass[" + className + "]";
    }
}
