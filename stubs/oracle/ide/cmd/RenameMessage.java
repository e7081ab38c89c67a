// Stand-in for the IDE host's oracle.ide.cmd.RenameMessage: the OBJECT_RENAMED message a Node sends
// when its URL changes; the old URL is the first modified object.
package oracle.ide.cmd;

import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

public class RenameMessage extends UpdateMessage {
    private final Node node;

    public RenameMessage(Node node, URL oldURL) {
        super(OBJECT_RENAMED, node);
        this.node = node;
        getModifyObjects().add(oldURL);
    }

    /** The renamed node, or null when the message is not a RenameMessage. */
    public static Subject getRenamedNode(UpdateMessage message) {
        return message instanceof RenameMessage ? ((RenameMessage) message).node : null;
    }
}
