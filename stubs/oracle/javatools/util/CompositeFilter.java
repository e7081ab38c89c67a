// Working replacement of the maker's oracle.javatools.util.CompositeFilter (the real library can't be had):
// combines filters; all AND filters must match and, if there are OR filters, at least one of them.
// An empty composite matches everything.
package oracle.javatools.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompositeFilter<T> implements Filter<T> {
    private final Map<Filter<T>, Filterable.Mode> filters = new LinkedHashMap<>();

    public CompositeFilter() {
    }

    public void addFilter(Filter<T> filter, Filterable.Mode mode) {
        filters.put(filter, mode);
    }

    public boolean removeFilter(Filter<T> filter) {
        return filters.remove(filter) != null;
    }

    /** Replaces the contents with the single filter (AND mode). */
    public void setFilter(Filter<T> filter) {
        filters.clear();
        if (filter != null) {
            filters.put(filter, Filterable.Mode.AND);
        }
    }

    public boolean isEmpty() {
        return filters.isEmpty();
    }

    @Override
    public boolean matches(T value) {
        boolean hasOr = false;
        boolean anyOr = false;
        for (Map.Entry<Filter<T>, Filterable.Mode> e : filters.entrySet()) {
            boolean m = e.getKey().matches(value);
            if (e.getValue() == Filterable.Mode.AND) {
                if (!m) {
                    return false;
                }
            } else {
                hasOr = true;
                anyOr |= m;
            }
        }
        return !hasOr || anyOr;
    }
}
