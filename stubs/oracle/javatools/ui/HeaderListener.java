// Working replacement of the maker's oracle.javatools.ui.HeaderListener (the real library can't be had):
// told when a Header is expanded or collapsed.
package oracle.javatools.ui;

import java.util.EventListener;

public interface HeaderListener extends EventListener {
    void headerExpanded(HeaderEvent event);

    void headerCollapsed(HeaderEvent event);
}
