// Working replacement of the maker's oracle.bali.inspector.multi.MultiObjectModel (the real library
// can't be had): one property model over the models of a SelectionModel. Rows are the union of the
// models' property ids (first-seen order); isPropertyCommon tells whether every model has a row and
// isDataConflicting whether their data differ. Reads come from the first model having the row, writes
// go to every model having it. The models' update events are relayed; dispose disposes the models.
// Models of one class over equal models are equal.
package oracle.bali.inspector.multi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;

import javax.swing.Icon;

import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.PropertyCategory;
import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.PropertyGroup;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.PropertyModelListener;
import oracle.bali.inspector.PropertyModelUpdateEvent;
import oracle.bali.inspector.UpdateType;

public class MultiObjectModel extends PropertyModel {
    private SelectionModel selection;
    private List<PropertyModel> models = Collections.emptyList();
    // Merged structure, rebuilt lazily (null when stale): ids, each id's row in every model (-1 if
    // absent), and the columns (the standard ones, then the models' extra ones).
    private List<Object> ids;
    private List<int[]> subRows;
    private List<Object> columns;
    private boolean setting;

    private final PropertyModelListener relay = new PropertyModelListener() {
        public void updatePropertyInspector(PropertyModelUpdateEvent e) {
            if (e.columnIds() == null)
                ids = null;
            if (!setting)
                firePropertyModelUpdate(new PropertyModelUpdateEvent(MultiObjectModel.this,
                                                                     e.columnIds(), e.updateType()));
        }
    };

    public MultiObjectModel() {
    }

    public SelectionModel getSelectionModel() {
        return selection;
    }

    public void setSelectionModel(SelectionModel selection) {
        for (PropertyModel m : models)
            m.removePropertyModelListener(relay);
        this.selection = selection;
        List<PropertyModel> list = new ArrayList<PropertyModel>();
        int count = selection != null ? selection.getSelectedItemCount() : 0;
        for (int i = 0; i < count; i++) {
            Object item = selection.getSelectedItem(i);
            if (item instanceof PropertyModel) {
                list.add((PropertyModel)item);
                ((PropertyModel)item).addPropertyModelListener(relay);
            }
        }
        models = list;
        ids = null;
        firePropertyModelUpdate(new PropertyModelUpdateEvent(this));
    }

    private synchronized void build() {
        if (ids != null)
            return;
        Map<Object, int[]> rows = new LinkedHashMap<Object, int[]>();
        List<Object> cols = new ArrayList<Object>();
        for (int c = 0; c < super.getColumnCount(); c++)
            cols.add(super.getColumnID(c));
        int n = models.size();
        for (int k = 0; k < n; k++) {
            PropertyModel m = models.get(k);
            int count = m.getRowCount();
            for (int r = 0; r < count; r++) {
                Object id = m.getPropertyID(r);
                if (id == null)
                    continue;
                int[] at = rows.get(id);
                if (at == null) {
                    at = new int[n];
                    Arrays.fill(at, -1);
                    rows.put(id, at);
                }
                if (at[k] < 0)
                    at[k] = r;
            }
            for (int c = 0; c < m.getColumnCount(); c++) {
                if (!cols.contains(m.getColumnID(c)))
                    cols.add(m.getColumnID(c));
            }
        }
        columns = cols;
        subRows = new ArrayList<int[]>(rows.values());
        ids = new ArrayList<Object>(rows.keySet());
    }

    private int[] rowsAt(int row) {
        build();
        return subRows.get(row);
    }

    /** Applies f to the first model having the row, at its own row; null if none. */
    private <T> T fromFirst(int row, BiFunction<PropertyModel, Integer, T> f) {
        int[] at = rowsAt(row);
        for (int k = 0; k < at.length; k++) {
            if (at[k] >= 0)
                return f.apply(models.get(k), at[k]);
        }
        return null;
    }

    // ---- the table

    public int getRowCount() {
        build();
        return ids.size();
    }

    public int getColumnCount() {
        build();
        return columns.size();
    }

    public Object getColumnID(int col) {
        build();
        return columns.get(col);
    }

    public Object getPropertyID(int row) {
        build();
        return ids.get(row);
    }

    public Object getValueAt(int row, int col) {
        Object colId = getColumnID(col);
        if (COLUMN_ID.equals(colId))
            return getPropertyID(row);
        int[] at = rowsAt(row);
        for (int k = 0; k < at.length; k++) {
            if (at[k] < 0)
                continue;
            Object data = models.get(k).getData(colId, at[k]);
            if (data != DOES_NOT_EXIST)
                return data;
        }
        return DOES_NOT_EXIST;
    }

    /** Sets the data in every model having the row; if one fails, the earlier ones are restored. */
    public void setValueAt(Object value, int row, int col) {
        Object colId = getColumnID(col);
        int[] at = rowsAt(row);
        List<Object> old = new ArrayList<Object>();
        int k = 0;
        setting = true;
        try {
            for (; k < at.length; k++) {
                PropertyModel m = models.get(k);
                int c = m.getColumnIndex(colId);
                if (at[k] < 0 || c < 0)
                    continue;
                old.add(m.getValueAt(at[k], c));
                m.setValueAt(value, at[k], c);
            }
        } catch (RuntimeException | Error e) {
            int j = 0;
            for (int i = 0; i < k; i++) {
                PropertyModel m = models.get(i);
                int c = m.getColumnIndex(colId);
                if (at[i] < 0 || c < 0)
                    continue;
                try {
                    m.setValueAt(old.get(j++), at[i], c);
                } catch (RuntimeException ignored) {
                }
            }
            throw e;
        } finally {
            setting = false;
        }
        firePropertyModelUpdate(new PropertyModelUpdateEvent(this, new Object[] { colId },
                                                             UpdateType.AUTOMATIC));
    }

    public boolean isPropertyCommon(int row) {
        for (int r : rowsAt(row)) {
            if (r < 0)
                return false;
        }
        return true;
    }

    public boolean isDataConflicting(int col, int row) {
        Object colId = getColumnID(col);
        int[] at = rowsAt(row);
        Object first = null;
        boolean seen = false;
        for (int k = 0; k < at.length; k++) {
            if (at[k] < 0)
                continue;
            Object data = models.get(k).getData(colId, at[k]);
            if (!seen) {
                first = data;
                seen = true;
            } else if (!Objects.deepEquals(first, data)) {
                return true;
            }
        }
        return false;
    }

    // ---- per row, from the first model having the row (writable only if writable in all)

    public String getPropertyName(int row) {
        return fromFirst(row, PropertyModel::getPropertyName);
    }

    public String getPropertyDisplayName(int row) {
        return fromFirst(row, PropertyModel::getPropertyDisplayName);
    }

    public String getPropertyDescription(int row) {
        return fromFirst(row, PropertyModel::getPropertyDescription);
    }

    public Object getPropertyValue(int row) {
        return fromFirst(row, PropertyModel::getPropertyValue);
    }

    public Object getPropertyDisplayValue(int row) {
        return fromFirst(row, PropertyModel::getPropertyDisplayValue);
    }

    public boolean isPropertyWritable(int row) {
        int[] at = rowsAt(row);
        boolean any = false;
        for (int k = 0; k < at.length; k++) {
            if (at[k] < 0)
                continue;
            if (!models.get(k).isPropertyWritable(at[k]))
                return false;
            any = true;
        }
        return any;
    }

    public boolean isMandatory(int row) {
        return Boolean.TRUE.equals(fromFirst(row, PropertyModel::isMandatory));
    }

    public PropertyGroup getPropertyGroup(int row) {
        return fromFirst(row, PropertyModel::getPropertyGroup);
    }

    public PropertyCategory getPropertyCategory(int row) {
        return fromFirst(row, PropertyModel::getPropertyCategory);
    }

    public Icon getIcon(int row) {
        return fromFirst(row, PropertyModel::getIcon);
    }

    public String getIconToolTip(int row) {
        return fromFirst(row, PropertyModel::getIconToolTip);
    }

    public PropertyEditorFactory getPropertyEditorFactory(int row) {
        return fromFirst(row, PropertyModel::getPropertyEditorFactory);
    }

    public PropertyEditorFactory2 getPropertyEditorFactory2(int row) {
        return fromFirst(row, PropertyModel::getPropertyEditorFactory2);
    }

    public List<ActionGroup> getActionGroups(int row) {
        return fromFirst(row, PropertyModel::getActionGroups);
    }

    // ---- model level

    /** The distinct display names of the models, joined. */
    public String getTargetDisplayName() {
        Set<String> names = new LinkedHashSet<String>();
        for (PropertyModel m : models) {
            String name = m.getTargetDisplayName();
            if (name != null)
                names.add(name);
        }
        return names.isEmpty() ? null : String.join(", ", names);
    }

    public String getHelpTopic() {
        for (PropertyModel m : models) {
            String topic = m.getHelpTopic();
            if (topic != null)
                return topic;
        }
        return null;
    }

    public void invalidateValueData() {
        for (PropertyModel m : models)
            m.invalidateValueData();
    }

    /** Models of one kind over equal models are equal, so a refresh can keep the editors shown. */
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((MultiObjectModel)o).models.equals(models);
    }

    @Override
    public int hashCode() {
        return models.hashCode();
    }

    public void dispose() {
        for (PropertyModel m : models) {
            m.removePropertyModelListener(relay);
            m.dispose();
        }
        models = Collections.emptyList();
        selection = null;
        ids = null;
        super.dispose();
    }
}
