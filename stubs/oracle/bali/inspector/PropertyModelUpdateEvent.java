// Working replacement of the maker's oracle.bali.inspector.PropertyModelUpdateEvent (the real library
// can't be had): which columns of a PropertyModel changed (null: unknown or all) and how to update.
package oracle.bali.inspector;

import java.util.EventObject;

public class PropertyModelUpdateEvent extends EventObject {
    private final Object[] columnIds;
    private final UpdateType updateType;

    public PropertyModelUpdateEvent(Object source) {
        this(source, null, UpdateType.AUTOMATIC);
    }

    public PropertyModelUpdateEvent(Object source, Object[] columnIds, UpdateType updateType) {
        super(source);
        this.columnIds = columnIds;
        this.updateType = updateType;
    }

    public Object[] columnIds() {
        return columnIds;
    }

    public UpdateType updateType() {
        return updateType;
    }
}
