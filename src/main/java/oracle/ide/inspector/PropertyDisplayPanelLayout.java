package oracle.ide.inspector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Defines the layout used by {@link PropertyDisplayPanel}s.
 */
public class PropertyDisplayPanelLayout {

    private final List<Row> rows = new ArrayList<Row>();

    /**
     * Starts at 4, the cells one property uses, and only grows as rows are added.
     */
    private int maxColumns = 4;

    final int maxColumns() {
        return maxColumns;
    }

    /**
     * Keeps the widest row count; narrower rows never shrink it.
     */
    final void updateMaxColumns(final int columnCount) {
        if (maxColumns < columnCount) {
            maxColumns = columnCount;
        }
    }

    /**
     * Add to the layout a row (that will be rendered as a flow) containing exactly the given property.
     *
     * @param id property ID of the property to use
     */
    public void addProperty(String id) {
        this.rows.add(new Row(id));
        updateMaxColumns(4);
    }

    /**
     * Add to the layout a row (that will be rendered as a flow) containing the given properties.
     *
     * @param ids property ID's of properties to use
     */
    public void addProperties(String... ids) {
        this.rows.add(new Row(ids));
        int idCount = ids.length;
        if (idCount <= 1) {
            updateMaxColumns(4);
            return;
        }
        //allow space for additional separator
        final int columnCount = (idCount * 4) + (idCount - 1);
        updateMaxColumns(columnCount);
    }

    /**
     * A copy is returned so callers cannot change the layout's rows.
     */
    List<Row> rows() {
        return new ArrayList<Row>(rows);
    }

    static class Row {

        private final String[] propertyIds;

        Row(String... propertyIds) {
            // The ids are copied on the way in and on the way out, so the row cannot be changed
            // from outside.
            this.propertyIds = Arrays.copyOf(propertyIds, propertyIds.length);
        }

        String[] propertyIds() {
            return Arrays.copyOf(propertyIds, propertyIds.length);
        }
    }
}
