// Working replacement of the maker's oracle.javatools.ui.HeaderEvent (the real library can't be had):
// the event a Header sends its listeners; the source is the Header.
package oracle.javatools.ui;

import java.util.EventObject;

public class HeaderEvent extends EventObject {
    public HeaderEvent(Header source) {
        super(source);
    }
}
