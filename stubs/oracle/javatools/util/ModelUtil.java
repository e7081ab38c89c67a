// Working replacement of the maker's oracle.javatools.util.ModelUtil (the real library can't be had):
// null-safe equality, hashing and length checks as the inspector calls them.
package oracle.javatools.util;

public final class ModelUtil {
    private ModelUtil() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean areDifferent(Object a, Object b) {
        return !areEqual(a, b);
    }

    public static int hashCodeFor(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    public static boolean hasLength(String s) {
        return s != null && s.length() > 0;
    }
}
