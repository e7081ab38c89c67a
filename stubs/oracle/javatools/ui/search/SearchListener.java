// Working replacement of the maker's oracle.javatools.ui.search.SearchListener (the real library
// can't be had): told by a SearchField when its search text or search category changes.
package oracle.javatools.ui.search;

import java.util.EventListener;

public interface SearchListener extends EventListener {
    void searchPerformed(SearchEvent event);

    void searchCategoryChanged(SearchEvent event);
}
