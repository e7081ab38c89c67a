// Working replacement of the maker's oracle.javatools.util.Filterable (the real library can't be had):
// the contract of something that takes filters, each added in AND mode (must match) or OR mode.
package oracle.javatools.util;

public interface Filterable<T> {
    enum Mode { AND, OR }

    void addFilter(Filter<T> filter, Mode mode);

    boolean removeFilter(Filter<T> filter);

    void setFilter(Filter<T> filter);

    Filter<T> getFilter();
}
