// Working replacement of the maker's oracle.javatools.ui.search.SearchEvent (the real library
// can't be had): carries the search text of the SearchField that sent it.
package oracle.javatools.ui.search;

import java.util.EventObject;

public class SearchEvent extends EventObject {
    private final String searchText;

    public SearchEvent(SearchField source, String searchText) {
        super(source);
        this.searchText = searchText;
    }

    /** The text searched for; empty, never null, when the field is cleared. */
    public String getSearchText() {
        return searchText;
    }
}
