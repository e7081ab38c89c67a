// Stand-in for the IDE host's oracle.ide.model.NodeFactory: one Node per URL (a node made for a
// URL elsewhere is the one found for it). A new node's type follows the file suffix (".jws"
// workspace, ".jpr" project, anything else a plain Node).
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class NodeFactory {
    private static final Map<String, Node> nodes = new HashMap<>();

    private NodeFactory() {
    }

    /** Null for a null URL. */
    public static synchronized Node findOrCreate(URL url) {
        if (url == null) {
            return null;
        }
        Node node = nodes.get(url.toExternalForm());
        if (node == null) {
            String path = url.getPath();
            node = path.endsWith(".jws") ? new Workspace(url)
                 : path.endsWith(".jpr") ? new Project(url) : new Node(url);
            nodes.put(url.toExternalForm(), node);
        }
        return node;
    }

    /** The node already known for the URL, or null. */
    static synchronized Node find(URL url) {
        return url == null ? null : nodes.get(url.toExternalForm());
    }

    static synchronized void known(Node node) {
        if (node.getURL() != null) {
            nodes.putIfAbsent(node.getURL().toExternalForm(), node);
        }
    }

    static synchronized void renamed(Node node, URL oldURL) {
        nodes.remove(oldURL.toExternalForm(), node);
        if (node.getURL() != null) {
            nodes.put(node.getURL().toExternalForm(), node);
        }
    }
}
