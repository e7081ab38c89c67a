// Stand-in for the IDE host's oracle.ide.model.Locatable: an object with a URL.
package oracle.ide.model;

import java.net.URL;

public interface Locatable {
    URL getURL();
}
