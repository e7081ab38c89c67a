// Stand-in for the IDE host's oracle.ide.model.ElementFactory: finds the element for a URL; the
// stand-in's only elements with URLs are the nodes already known, so it returns one of those or
// null (and callers fall back to NodeFactory).
package oracle.ide.model;

import java.net.URL;

public final class ElementFactory {
    private ElementFactory() {
    }

    public static Element findOrCreate(URL url, Project project) {
        return NodeFactory.find(url);
    }
}
