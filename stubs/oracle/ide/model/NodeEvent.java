// Stand-in for the IDE host's oracle.ide.model.NodeEvent: an event about a Node.
package oracle.ide.model;

import java.util.EventObject;

public class NodeEvent extends EventObject {
    public NodeEvent(Node node) {
        super(node);
    }

    public Node getNode() {
        return (Node) getSource();
    }
}
