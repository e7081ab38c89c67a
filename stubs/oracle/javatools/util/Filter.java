// Working replacement of the maker's oracle.javatools.util.Filter (the real library can't be had):
// a predicate on values, with a shared accept-everything instance.
package oracle.javatools.util;

public interface Filter<T> {
    boolean matches(T value);

    final class Instances {
        private static final Filter<Object> ACCEPTS_ALL = value -> true;

        private Instances() {
        }

        @SuppressWarnings("unchecked")
        public static <T> Filter<T> acceptsAll() {
            return (Filter<T>) ACCEPTS_ALL;
        }
    }
}
