// Working replacement of the maker's oracle.bali.inspector.beans.BeansModel (the real library can't be
// had): a property model over a JavaBean found through getBeanInfo(Class). One row per property
// (hidden, expert and write-only ones flagged, not dropped), plus the public fields when displayFields is
// on. Values are read and written through the accessors (or fields); editors come from the
// descriptor or java.beans.PropertyEditorManager. A property's default is its value in a new instance
// of the bean's class (public no-argument constructor; no default without one); a property whose value
// differs from it has a (blank) modified icon and tooltip. Nested-bean expansion is not offered: the
// recursion flag is kept, and createBeansModel is the factory subclasses override for child models.
// Models of one class over the same bean are equal.
package oracle.bali.inspector.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.PropertyModelUpdateEvent;
import oracle.bali.inspector.UpdateType;
import oracle.javatools.icons.OracleIcons;

public class BeansModel extends PropertyModel {
    private static final Icon MODIFIED_ICON = OracleIcons.getIcon("modified.png");
    private final Object target;
    private final BeansModel parent;
    private final int index;
    private boolean recursionAllowed = true;
    private boolean displayFields = true;
    private BeanInfo beanInfo;
    private Object defaults; // a new instance of the target's class, or null
    private List<Row> rows; // built lazily, so subclass settings made after super(...) count

    /** A property (descriptor set) or a public field (field set). */
    private static final class Row {
        PropertyDescriptor descriptor;
        Field field;

        String name() {
            return descriptor != null ? descriptor.getName() : field.getName();
        }

        Class<?> type() {
            return descriptor != null ? descriptor.getPropertyType() : field.getType();
        }
    }

    public BeansModel(Object target) {
        this(target, null, -1);
    }

    protected BeansModel(Object target, BeansModel parent, int index) {
        this.target = target;
        this.parent = parent;
        this.index = index;
    }

    /** Factory for child models of nested beans; subclasses return their own type. */
    protected BeansModel createBeansModel(Object target, BeansModel parent, int index) {
        return new BeansModel(target, parent, index);
    }

    protected BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException {
        return Introspector.getBeanInfo(beanClass);
    }

    public Object getTarget() {
        return target;
    }

    public void setRecursionAllowed(boolean allowed) {
        recursionAllowed = allowed;
    }

    public void setDisplayFields(boolean display) {
        if (display != displayFields) {
            displayFields = display;
            rows = null;
        }
    }

    private synchronized List<Row> rows() {
        if (rows != null)
            return rows;
        List<Row> list = new ArrayList<Row>();
        if (target != null) {
            try {
                beanInfo = getBeanInfo(target.getClass());
            } catch (IntrospectionException e) {
                beanInfo = null;
            }
            try {
                defaults = target.getClass().getConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException e) {
                defaults = null;
            }
            PropertyDescriptor[] descriptors = beanInfo != null ? beanInfo.getPropertyDescriptors() : null;
            for (PropertyDescriptor d : descriptors != null ? descriptors : new PropertyDescriptor[0]) {
                if (d.getPropertyType() == null)
                    continue;
                Row row = new Row();
                row.descriptor = d;
                list.add(row);
            }
            if (displayFields) {
                for (Field f : target.getClass().getFields()) {
                    if (Modifier.isStatic(f.getModifiers()))
                        continue;
                    Row row = new Row();
                    row.field = f;
                    list.add(row);
                }
            }
        }
        rows = list;
        return list;
    }

    public int getRowCount() {
        return rows().size();
    }

    public String getTargetDisplayName() {
        if (target == null)
            return null;
        rows();
        return beanInfo != null && beanInfo.getBeanDescriptor() != null
            ? beanInfo.getBeanDescriptor().getDisplayName() : target.getClass().getSimpleName();
    }

    public Object getValueAt(int r, int col) {
        Row row = rows().get(r);
        Object colId = getColumnID(col);
        PropertyDescriptor d = row.descriptor;
        if (colId == COLUMN_ID || colId == COLUMN_NAME)
            return row.name();
        if (colId == COLUMN_DISPLAY_NAME)
            return d != null ? d.getDisplayName() : row.name();
        if (colId == COLUMN_DESCRIPTION)
            return d != null ? d.getShortDescription() : null;
        if (colId == COLUMN_VALUE)
            return read(row, target);
        if (colId == COLUMN_DISPLAY_VALUE)
            return displayValue(row, target);
        if (colId == COLUMN_IS_READABLE)
            return d == null || d.getReadMethod() != null;
        if (colId == COLUMN_IS_WRITABLE)
            return writable(row);
        if (colId == COLUMN_IS_HIDDEN)
            return d != null && d.isHidden();
        if (colId == COLUMN_IS_EXPERT)
            return d != null && d.isExpert();
        if (colId == COLUMN_IS_MANDATORY)
            return Boolean.FALSE;
        if (colId == COLUMN_DEFAULT_VALUE || colId == COLUMN_DEFAULT_DISPLAY_VALUE) {
            if (defaults == null)
                return DOES_NOT_EXIST;
            return colId == COLUMN_DEFAULT_VALUE ? read(row, defaults) : displayValue(row, defaults);
        }
        if (colId == COLUMN_ICON)
            return modified(row) ? MODIFIED_ICON : null;
        if (colId == COLUMN_ICON_TOOLTIP)
            return modified(row) ? "Modified" : null;
        if (colId == COLUMN_EDITOR_FACTORY) {
            PropertyEditor editor = editor(row);
            return editor != null ? new PropertyEditorAdapter(editor) : null;
        }
        return null;
    }

    /** Only the value column is settable. Setter failures propagate (checked ones wrapped). */
    public void setValueAt(Object value, int r, int col) {
        if (getColumnID(col) != COLUMN_VALUE)
            throw new IllegalArgumentException("Only the value column can be set");
        Row row = rows().get(r);
        if (!writable(row))
            throw new IllegalArgumentException("Property " + row.name() + " is read-only");
        try {
            if (row.field != null)
                row.field.set(target, value);
            else
                row.descriptor.getWriteMethod().invoke(target, value);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
                throw (RuntimeException)cause;
            if (cause instanceof Error)
                throw (Error)cause;
            throw new IllegalArgumentException(cause.getLocalizedMessage(), cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        firePropertyModelUpdate(new PropertyModelUpdateEvent(this, new Object[] { COLUMN_VALUE },
                                                             UpdateType.AUTOMATIC));
    }

    private boolean writable(Row row) {
        return row.field != null ? !Modifier.isFinal(row.field.getModifiers())
                                 : row.descriptor.getWriteMethod() != null;
    }

    /** True when the value differs from the default. */
    private boolean modified(Row row) {
        return defaults != null && !Objects.deepEquals(read(row, target), read(row, defaults));
    }

    /** The bean's value; null if there is no getter or it fails. */
    private Object read(Row row, Object bean) {
        try {
            if (row.field != null)
                return row.field.get(bean);
            Method getter = row.descriptor.getReadMethod();
            return getter != null ? getter.invoke(bean) : null;
        } catch (InvocationTargetException | IllegalAccessException e) {
            return null;
        }
    }

    private Object displayValue(Row row, Object bean) {
        Object value = read(row, bean);
        PropertyEditor editor = editor(row);
        if (editor != null) {
            editor.setValue(value);
            String text = editor.getAsText();
            if (text != null)
                return text;
        }
        return value != null ? value.toString() : null;
    }

    /** A fresh editor: the descriptor's own class, else the one registered for the type. */
    private PropertyEditor editor(Row row) {
        PropertyEditor editor = row.descriptor != null ? row.descriptor.createPropertyEditor(target) : null;
        return editor != null ? editor : PropertyEditorManager.findEditor(row.type());
    }

    /** Models of one kind over the same bean are equal, so a refresh can keep the editors shown. */
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((BeansModel)o).target == target;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(target);
    }

    public void dispose() {
        super.dispose();
        synchronized (this) {
            rows = null;
            beanInfo = null;
            defaults = null;
        }
    }
}
