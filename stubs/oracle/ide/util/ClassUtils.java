// Stand-in for the IDE host's oracle.ide.util.ClassUtils: class checks by name.
package oracle.ide.util;

public final class ClassUtils {
    private ClassUtils() {
    }

    /** True when the class, one of its superclasses or one of its interfaces has the given name. */
    public static boolean isInstanceOf(Class type, String className) {
        if (type == null || className == null) {
            return false;
        }
        if (type.getName().equals(className)) {
            return true;
        }
        for (Class i : type.getInterfaces()) {
            if (isInstanceOf(i, className)) {
                return true;
            }
        }
        return isInstanceOf(type.getSuperclass(), className);
    }
}
