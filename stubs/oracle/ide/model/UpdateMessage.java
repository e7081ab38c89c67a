// Stand-in for the IDE host's oracle.ide.model.UpdateMessage: what changed on a Subject, with
// mutable lists of the added and modified objects.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

public class UpdateMessage {
    public static final int OBJECT_CLOSING = 1;
    public static final int OBJECT_CLOSED = 2;
    public static final int OBJECT_RENAMED = 3;
    public static final int ATTRIBUTE_CHANGED = 4;
    public static final int PROPERTY_SET = 5;

    private final int messageId;
    private final Object origin;
    private final List addObjects = new ArrayList();
    private final List modifyObjects = new ArrayList();

    public UpdateMessage(int messageId, Object origin) {
        this.messageId = messageId;
        this.origin = origin;
    }

    public int getMessageID() {
        return messageId;
    }

    public Object getOrigin() {
        return origin;
    }

    public List getAddObjects() {
        return addObjects;
    }

    public List getModifyObjects() {
        return modifyObjects;
    }
}
