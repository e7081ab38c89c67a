// Working replacement of the maker's oracle.bali.inspector.PropertyModel (the real library can't be had):
// a table of properties, one row per property and columns named by id objects, with typed per-row
// accessors over those columns, lookup by property id, global properties and change listeners.
package oracle.bali.inspector;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;

public abstract class PropertyModel {
    public static final Object COLUMN_ID = "Id";
    public static final Object COLUMN_NAME = "Name";
    public static final Object COLUMN_DISPLAY_NAME = "DisplayName";
    public static final Object COLUMN_DESCRIPTION = "Description";
    public static final Object COLUMN_VALUE = "Value";
    public static final Object COLUMN_DISPLAY_VALUE = "DisplayValue";
    /** Boolean. */
    public static final Object COLUMN_IS_READABLE = "IsReadable";
    /** Boolean. */
    public static final Object COLUMN_IS_WRITABLE = "IsWritable";
    /** Boolean. */
    public static final Object COLUMN_IS_HIDDEN = "IsHidden";
    /** Boolean. */
    public static final Object COLUMN_IS_EXPERT = "IsExpert";
    /** Boolean. */
    public static final Object COLUMN_IS_MANDATORY = "IsMandatory";
    /** DOES_NOT_EXIST when the property has no default. */
    public static final Object COLUMN_DEFAULT_VALUE = "DefaultValue";
    public static final Object COLUMN_DEFAULT_DISPLAY_VALUE = "DefaultDisplayValue";
    /** PropertyGroup. */
    public static final Object COLUMN_GROUP = "Group";
    /** PropertyCategory. */
    public static final Object COLUMN_CATEGORY = "Category";
    /** javax.swing.Icon. */
    public static final Object COLUMN_ICON = "Icon";
    public static final Object COLUMN_ICON_TOOLTIP = "IconToolTip";
    /** PropertyEditorFactory (old API). */
    public static final Object COLUMN_EDITOR_FACTORY = "EditorFactory";
    public static final Object COLUMN_HOVER_PROVIDER = "HoverProvider";
    /** Collection of issues. */
    public static final Object COLUMN_VALIDATION_ISSUES = "ValidationIssues";

    /** Data of a column a model or row does not have; compared with ==. */
    public static final Object DOES_NOT_EXIST = new Object() {
        public String toString() {
            return "DOES_NOT_EXIST";
        }
    };

    /** Every model has these columns first, at these indices. */
    private static final Object[] STANDARD_COLUMNS = {
        COLUMN_ID, COLUMN_NAME, COLUMN_DISPLAY_NAME, COLUMN_DESCRIPTION, COLUMN_VALUE,
        COLUMN_DISPLAY_VALUE, COLUMN_IS_READABLE, COLUMN_IS_WRITABLE, COLUMN_IS_HIDDEN,
        COLUMN_IS_EXPERT, COLUMN_IS_MANDATORY, COLUMN_DEFAULT_VALUE, COLUMN_DEFAULT_DISPLAY_VALUE,
        COLUMN_GROUP, COLUMN_CATEGORY, COLUMN_ICON, COLUMN_ICON_TOOLTIP, COLUMN_EDITOR_FACTORY,
        COLUMN_HOVER_PROVIDER, COLUMN_VALIDATION_ISSUES };

    private final List<PropertyModelListener> modelListeners =
        new CopyOnWriteArrayList<PropertyModelListener>();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final Map<Object, Object> globalProperties = new HashMap<Object, Object>();
    private String shownTargetName;

    // ---- the table

    public abstract int getRowCount();

    public abstract Object getValueAt(int row, int col);

    public void setValueAt(Object value, int row, int col) {
        throw new UnsupportedOperationException("Read-only property model");
    }

    /** Subclasses with more columns append them after the standard ones. */
    public int getColumnCount() {
        return STANDARD_COLUMNS.length;
    }

    public Object getColumnID(int col) {
        return STANDARD_COLUMNS[col];
    }

    /** The index of the column, or -1. */
    public int getColumnIndex(Object columnId) {
        int count = getColumnCount();
        for (int col = 0; col < count; col++) {
            if (getColumnID(col).equals(columnId))
                return col;
        }
        return -1;
    }

    /** The row's data for the column, or DOES_NOT_EXIST when the model has no such column. */
    public Object getData(Object columnId, int row) {
        int col = getColumnIndex(columnId);
        return col < 0 ? DOES_NOT_EXIST : getValueAt(row, col);
    }

    public boolean getBooleanData(Object columnId, int row) {
        return Boolean.TRUE.equals(getData(columnId, row));
    }

    private Object data(Object columnId, int row) {
        Object data = getData(columnId, row);
        return data == DOES_NOT_EXIST ? null : data;
    }

    // ---- per row

    public Object getPropertyID(int row) {
        return data(COLUMN_ID, row);
    }

    public String getPropertyName(int row) {
        Object name = data(COLUMN_NAME, row);
        return name != null ? name.toString() : null;
    }

    public String getPropertyDisplayName(int row) {
        Object name = data(COLUMN_DISPLAY_NAME, row);
        return name != null ? name.toString() : getPropertyName(row);
    }

    public String getPropertyDescription(int row) {
        Object description = data(COLUMN_DESCRIPTION, row);
        return description != null ? description.toString() : null;
    }

    public Object getPropertyValue(int row) {
        return data(COLUMN_VALUE, row);
    }

    public Object getPropertyDisplayValue(int row) {
        int col = getColumnIndex(COLUMN_DISPLAY_VALUE);
        Object value = col < 0 ? null : getValueAt(row, col);
        return value != null ? value : getPropertyValue(row);
    }

    public void setPropertyValue(int row, Object value) {
        setValueAt(value, row, getColumnIndex(COLUMN_VALUE));
    }

    public boolean isPropertyWritable(int row) {
        return getBooleanData(COLUMN_IS_WRITABLE, row);
    }

    public boolean isMandatory(int row) {
        return getBooleanData(COLUMN_IS_MANDATORY, row);
    }

    public PropertyGroup getPropertyGroup(int row) {
        Object group = data(COLUMN_GROUP, row);
        return group instanceof PropertyGroup ? (PropertyGroup)group : null;
    }

    public PropertyCategory getPropertyCategory(int row) {
        Object category = data(COLUMN_CATEGORY, row);
        return category instanceof PropertyCategory ? (PropertyCategory)category : null;
    }

    public Icon getIcon(int row) {
        Object icon = data(COLUMN_ICON, row);
        return icon instanceof Icon ? (Icon)icon : null;
    }

    public String getIconToolTip(int row) {
        Object tip = data(COLUMN_ICON_TOOLTIP, row);
        return tip != null ? tip.toString() : null;
    }

    /** The old-API editor factory, e.g. a PropertyEditorAdapter, or null. */
    public PropertyEditorFactory getPropertyEditorFactory(int row) {
        Object factory = data(COLUMN_EDITOR_FACTORY, row);
        return factory instanceof PropertyEditorFactory ? (PropertyEditorFactory)factory : null;
    }

    /** Models that supply the newer editor API override this. */
    public PropertyEditorFactory2 getPropertyEditorFactory2(int row) {
        return null;
    }

    /** Models that offer per-property actions override this. */
    public List<ActionGroup> getActionGroups(int row) {
        return null;
    }

    /** Multi-object models tell whether every selected object has the row's property. */
    public boolean isPropertyCommon(int row) {
        return true;
    }

    /** Multi-object models tell whether the selected objects disagree on the data. */
    public boolean isDataConflicting(int col, int row) {
        return false;
    }

    // ---- by property id

    public boolean isMatchingPropertyID(Object id, int row) {
        Object rowId = getPropertyID(row);
        return rowId != null && (rowId.equals(id) || id instanceof String && id.equals(rowId.toString()));
    }

    public int getPropertyIndex(Object id) {
        int count = getRowCount();
        for (int row = 0; row < count; row++) {
            if (isMatchingPropertyID(id, row))
                return row;
        }
        return -1;
    }

    /** The model's own id for a property named by a layout id, or null. */
    public Object getMatchingId(String layoutId) {
        int row = getPropertyIndex(layoutId);
        return row < 0 ? null : getPropertyID(row);
    }

    public Object getPropertyByID(int col, Object id) {
        int row = getPropertyIndex(id);
        return row < 0 || col < 0 ? null : getValueAt(row, col);
    }

    public void setPropertyByID(int col, Object id, Object value) {
        int row = getPropertyIndex(id);
        if (row < 0)
            throw new IllegalArgumentException("No property " + id);
        setValueAt(value, row, col);
    }

    public Enumeration<Object> getPropertyIDs() {
        List<Object> ids = new ArrayList<Object>();
        int count = getRowCount();
        for (int row = 0; row < count; row++)
            ids.add(getPropertyID(row));
        return java.util.Collections.enumeration(ids);
    }

    // ---- model level

    public String getTargetDisplayName() {
        return null;
    }

    public String getHelpTopic() {
        return null;
    }

    /** True when the model's properties are shown as a union, including those not common. */
    public boolean useUnion() {
        return false;
    }

    public Object getGlobalProperty(Object key) {
        synchronized (globalProperties) {
            return globalProperties.get(key);
        }
    }

    public void setGlobalProperty(Object key, Object value) {
        synchronized (globalProperties) {
            globalProperties.put(key, value);
        }
    }

    /** Models that cache values drop them here. */
    public void invalidateValueData() {
    }

    public void dispose() {
        modelListeners.clear();
        for (PropertyChangeListener l : changes.getPropertyChangeListeners())
            changes.removePropertyChangeListener(l);
        synchronized (globalProperties) {
            globalProperties.clear();
        }
    }

    // ---- events

    public void addPropertyModelListener(PropertyModelListener l) {
        modelListeners.add(l);
    }

    public void removePropertyModelListener(PropertyModelListener l) {
        modelListeners.remove(l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (changes.getPropertyChangeListeners().length == 0)
            shownTargetName = getTargetDisplayName();
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        changes.firePropertyChange(name, oldValue, newValue);
    }

    /**
     * Fires "targetDisplayName" if that name has changed, then tells the model listeners (whose
     * refresh may show the new name, or dispose this model).
     */
    protected void firePropertyModelUpdate(PropertyModelUpdateEvent event) {
        String name = getTargetDisplayName();
        if (changes.getPropertyChangeListeners().length > 0 && !Objects.equals(name, shownTargetName)) {
            String old = shownTargetName;
            shownTargetName = name;
            firePropertyChange("targetDisplayName", old, name);
        }
        for (PropertyModelListener l : modelListeners)
            l.updatePropertyInspector(event);
    }
}
