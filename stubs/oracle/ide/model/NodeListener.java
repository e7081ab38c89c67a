// Stand-in for the IDE host's oracle.ide.model.NodeListener: told when a Node is closed.
package oracle.ide.model;

public interface NodeListener {
    void nodeClosed(NodeEvent event);
}
