// Working replacement of the maker's oracle.bali.inspector.PropertyInspector (the real library can't be
// had): a property sheet. A JTable of name/value rows over a PropertyModel, filtered (column filters,
// read-only/write-only, properties not common to a multi-selection, a find field), optionally grouped
// under category header rows, with in-cell editing (text through the java.beans.PropertyEditor, combo
// for tags, check box for booleans, "..." for custom editors via the InspectorGroup), a toolbar slot
// and a status area. getPropertyModel() is a view of the model whose rows are the table's rows.
package oracle.bali.inspector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PropertyInspector extends JPanel {
    private final InspectorGroup group;
    private PropertyModel model;
    private final ViewModel view = new ViewModel();
    /** Table rows: an Integer model row, or a String category header. */
    private final List<Object> rows = new ArrayList<Object>();
    private final Map<Object, Object[]> columnFilters = new LinkedHashMap<Object, Object[]>();
    private final Map<Object, TableCellRenderer> columnRenderers = new HashMap<Object, TableCellRenderer>();

    private boolean categorized;
    private boolean intersection = true;
    private boolean readOnlyIncluded = true;
    private boolean writeOnlyIncluded;
    private boolean statusVisible = true;
    private boolean findVisible = true;
    private boolean alphabetize;

    private final RowsTableModel tableModel = new RowsTableModel();
    private final ValueEditor valueEditor = new ValueEditor();
    private final TableCellRenderer valueRenderer = new ValueRenderer();
    private final TableCellRenderer headerRenderer = new HeaderRenderer();
    private final JTable table;
    private final JTextField findField = new JTextField();
    private final JTextArea status = new JTextArea(2, 20);
    private final JSplitPane split;
    private final JToggleButton categorizedButton, unionButton, findButton;
    private Component actionComponent;

    private final PropertyModelListener modelListener = new PropertyModelListener() {
        public void updatePropertyInspector(final PropertyModelUpdateEvent e) {
            if (!EventQueue.isDispatchThread()) {
                EventQueue.invokeLater(() -> updatePropertyInspector(e));
                return;
            }
            if (e.columnIds() == null || e.updateType() == UpdateType.FULL_UPDATE)
                rebuild();
            else
                table.repaint();
        }
    };

    public PropertyInspector(InspectorGroup group) {
        super(new BorderLayout());
        this.group = group != null ? group : new InspectorGroup();
        table = new JTable(tableModel) {
            public TableCellRenderer getCellRenderer(int row, int col) {
                if (modelRow(row) < 0)
                    return headerRenderer;
                TableCellRenderer r = columnRenderers.get(col == 0 ? PropertyModel.COLUMN_DISPLAY_NAME
                                                                   : PropertyModel.COLUMN_VALUE);
                return r != null ? r : col == 0 ? super.getCellRenderer(row, col) : valueRenderer;
            }

            public TableCellEditor getCellEditor(int row, int col) {
                return valueEditor;
            }
        };
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.getTableHeader().setReorderingAllowed(false);
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting())
                updateRowActions(table.getSelectedRow(), getPropertyModel());
        });
        table.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }
        });
        findField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                rebuild();
            }

            public void removeUpdate(DocumentEvent e) {
                rebuild();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        JPanel top = new JPanel(new BorderLayout());
        top.add(findField, BorderLayout.NORTH);
        top.add(new JScrollPane(table), BorderLayout.CENTER);
        status.setEditable(false);
        status.setLineWrap(true);
        status.setWrapStyleWord(true);
        split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, status);
        split.setResizeWeight(1.0);
        add(split, BorderLayout.CENTER);

        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        categorizedButton = toggle(toolbar, "categorized", categorized, e -> setCategorized(!categorized));
        unionButton = toggle(toolbar, "union", !intersection, e -> setIntersection(!intersection));
        findButton = toggle(toolbar, "find", findVisible, e -> setFindVisible(!findVisible));
        setActionComponent(toolbar);
    }

    private JToggleButton toggle(JToolBar bar, String image, boolean on, ActionListener l) {
        JToggleButton b = new JToggleButton(getIcon(image), on);
        b.setToolTipText(image);
        b.setFocusable(false);
        b.addActionListener(l);
        bar.add(b);
        return b;
    }

    // ---- model

    public void setUnderlyingPropertyModel(PropertyModel newModel) {
        if (newModel == model)
            return;
        if (model != null)
            model.removePropertyModelListener(modelListener);
        model = newModel;
        if (model != null)
            model.addPropertyModelListener(modelListener);
        rebuild();
    }

    public PropertyModel getUnderlyingPropertyModel() {
        return model;
    }

    /** The model as shown: its rows are the table's rows (header rows have only a display name). */
    public PropertyModel getPropertyModel() {
        return model != null ? view : null;
    }

    public JTable getPropertyTable() {
        return table;
    }

    // ---- display flags

    /** Leaves out rows whose data in the column equals excluded; rows without it count as ifAbsent. */
    public void setColumnFilter(Object columnId, Object excluded, Object ifAbsent) {
        columnFilters.put(columnId, new Object[] { excluded, ifAbsent });
        rebuild();
    }

    public void setColumnRenderer(Object columnId, TableCellRenderer renderer) {
        columnRenderers.put(columnId, renderer);
        table.repaint();
    }

    /** The toolbar above the table; null removes it. */
    public void setActionComponent(Component c) {
        if (actionComponent != null)
            remove(actionComponent);
        actionComponent = c;
        if (c != null)
            add(c, BorderLayout.NORTH);
        revalidate();
    }

    public void setCategorized(boolean on) {
        boolean old = categorized;
        categorized = on;
        categorizedButton.setSelected(on);
        rebuild();
        firePropertyChange("categorized", old, on);
    }

    public boolean isCategorized() {
        return categorized;
    }

    /** When on, properties not common to all selected objects are left out. */
    public void setIntersection(boolean on) {
        boolean old = intersection;
        intersection = on;
        unionButton.setSelected(!on);
        rebuild();
        firePropertyChange("intersection", old, on);
    }

    public void setAlphabetizeGroupProperties(boolean on) {
        alphabetize = on;
        rebuild();
    }

    public void setReadOnlyIncluded(boolean on) {
        boolean old = readOnlyIncluded;
        readOnlyIncluded = on;
        rebuild();
        firePropertyChange("readOnlyIncluded", old, on);
    }

    public boolean isReadOnlyIncluded() {
        return readOnlyIncluded;
    }

    public void setWriteOnlyIncluded(boolean on) {
        boolean old = writeOnlyIncluded;
        writeOnlyIncluded = on;
        rebuild();
        firePropertyChange("writeOnlyIncluded", old, on);
    }

    public boolean isWriteOnlyIncluded() {
        return writeOnlyIncluded;
    }

    public void setFindVisible(boolean on) {
        findVisible = on;
        findField.setVisible(on);
        findButton.setSelected(on);
        rebuild();
        revalidate();
    }

    public void setStatusVisible(boolean on) {
        boolean old = statusVisible;
        statusVisible = on;
        status.setVisible(on);
        split.setDividerSize(on ? UIManager.getInt("SplitPane.dividerSize") : 0);
        split.resetToPreferredSizes();
        firePropertyChange("statusVisible", old, on);
    }

    public boolean isStatusVisible() {
        return statusVisible;
    }

    public void setStatusText(String text) {
        status.setText(text);
    }

    // ---- hooks

    /** The context menu for a row (-1: none) of getPropertyModel(); null shows none. */
    protected JPopupMenu getMenuForRow(int row, PropertyModel model, Object columnId) {
        return null;
    }

    /** Toolbar images by name; a blank icon here. */
    protected Icon getIcon(String imageName) {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }

    /** Called when the selected row (-1: none) changes; shows its description as the status. */
    protected void updateRowActions(int row, PropertyModel model) {
        setStatusText(row >= 0 && model != null ? model.getPropertyDescription(row) : null);
    }

    private void popup(MouseEvent e) {
        if (!e.isPopupTrigger())
            return;
        int row = table.rowAtPoint(e.getPoint());
        if (row >= 0)
            table.setRowSelectionInterval(row, row);
        Object col = table.columnAtPoint(e.getPoint()) == 1 ? PropertyModel.COLUMN_VALUE
                                                            : PropertyModel.COLUMN_DISPLAY_NAME;
        JPopupMenu menu = getMenuForRow(row, getPropertyModel(), col);
        if (menu != null)
            menu.show(table, e.getX(), e.getY());
    }

    // ---- rows

    /** The model row of a table row, or -1 for a header row. */
    private int modelRow(int row) {
        Object r = row >= 0 && row < rows.size() ? rows.get(row) : null;
        return r instanceof Integer ? (Integer)r : -1;
    }

    private void rebuild() {
        if (table == null)
            return; // still constructing
        if (table.isEditing())
            table.getCellEditor().cancelCellEditing();
        int selected = modelRow(table.getSelectedRow());
        Object selectedId = selected >= 0 ? model.getPropertyID(selected) : null;
        rows.clear();
        final PropertyModel m = model;
        if (m != null) {
            Map<String, List<Integer>> groups = new LinkedHashMap<String, List<Integer>>();
            groups.put(null, new ArrayList<Integer>()); // uncategorized rows come first, unheaded
            String find = findVisible ? findField.getText().trim().toLowerCase() : "";
            int count = m.getRowCount();
            for (int r = 0; r < count; r++) {
                String name = m.getPropertyDisplayName(r);
                if (!isShown(m, r) || !find.isEmpty() && (name == null || !name.toLowerCase().contains(find)))
                    continue;
                groups.computeIfAbsent(categorized ? categoryOf(m, r) : null, k -> new ArrayList<Integer>()).add(r);
            }
            for (Map.Entry<String, List<Integer>> g : groups.entrySet()) {
                if (g.getValue().isEmpty())
                    continue;
                if (alphabetize)
                    g.getValue().sort(Comparator.comparing((Integer r) -> String.valueOf(m.getPropertyDisplayName(r)),
                                                           String.CASE_INSENSITIVE_ORDER));
                if (g.getKey() != null)
                    rows.add(g.getKey());
                rows.addAll(g.getValue());
            }
        }
        tableModel.fireTableDataChanged();
        for (int i = 0; selectedId != null && i < rows.size(); i++) {
            if (modelRow(i) >= 0 && selectedId.equals(m.getPropertyID(modelRow(i)))) {
                table.setRowSelectionInterval(i, i);
                break;
            }
        }
    }

    private boolean isShown(PropertyModel m, int r) {
        for (Map.Entry<Object, Object[]> f : columnFilters.entrySet()) {
            Object data = m.getData(f.getKey(), r);
            if (data == null || data == PropertyModel.DOES_NOT_EXIST)
                data = f.getValue()[1];
            if (Objects.equals(data, f.getValue()[0]))
                return false;
        }
        if (intersection && !m.isPropertyCommon(r))
            return false;
        boolean readable = !Boolean.FALSE.equals(m.getData(PropertyModel.COLUMN_IS_READABLE, r));
        boolean writable = m.isPropertyWritable(r);
        return readable ? writable || readOnlyIncluded : writable && writeOnlyIncluded;
    }

    /** The row's group, else its category, else "Expert" for expert properties, else none. */
    private String categoryOf(PropertyModel m, int r) {
        PropertyGroup g = m.getPropertyGroup(r);
        if (g != null)
            return g.getName(getLocale());
        PropertyCategory c = m.getPropertyCategory(r);
        if (c != null)
            return c.getName(getLocale());
        return m.getBooleanData(PropertyModel.COLUMN_IS_EXPERT, r) ? "Expert" : null;
    }

    private Object value(int r) {
        Object v = model.getPropertyValue(r);
        return v == PropertyModel.DOES_NOT_EXIST ? null : v;
    }

    /** Sets the value unless unchanged; failures go to the group's error message. */
    private void applyValue(int r, Object value, PropertyEditorFactory factory) {
        PropertyModel m = model;
        if (Objects.equals(value(r), value) && !m.isDataConflicting(m.getColumnIndex(PropertyModel.COLUMN_VALUE), r))
            return;
        try {
            m.setPropertyValue(r, value);
        } catch (ThreadDeath death) {
            throw death;
        } catch (Throwable t) {
            group.showErrorMessage(m.getPropertyID(r), factory, this, t, value);
        }
        table.repaint();
    }

    private final class RowsTableModel extends AbstractTableModel {
        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int col) {
            return col == 0 ? "Property" : "Value";
        }

        public Object getValueAt(int row, int col) {
            int r = modelRow(row);
            if (r < 0)
                return col == 0 ? rows.get(row) : null;
            return col == 0 ? model.getPropertyDisplayName(r) : value(r);
        }

        public boolean isCellEditable(int row, int col) {
            int r = modelRow(row);
            return col == 1 && r >= 0 && model.isPropertyWritable(r);
        }

        public void setValueAt(Object value, int row, int col) {
            int r = modelRow(row);
            if (r >= 0)
                applyValue(r, value, valueEditor.factory);
        }
    }

    private final class HeaderRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus,
                                                       int row, int col) {
            super.getTableCellRendererComponent(t, value, selected, false, row, col);
            setFont(t.getFont().deriveFont(Font.BOLD));
            if (!selected)
                setBackground(UIManager.getColor("TableHeader.background"));
            return this;
        }
    }

    /** Check box for booleans, else the display value; greyed when read-only. */
    private final class ValueRenderer extends DefaultTableCellRenderer {
        private final JCheckBox check = new JCheckBox();

        public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus,
                                                       int row, int col) {
            int r = modelRow(row);
            boolean writable = model.isPropertyWritable(r);
            if (value instanceof Boolean) {
                check.setSelected((Boolean)value);
                check.setEnabled(writable);
                check.setBackground(selected ? t.getSelectionBackground() : t.getBackground());
                return check;
            }
            Object text = model.isDataConflicting(model.getColumnIndex(PropertyModel.COLUMN_VALUE), r)
                          ? null : model.getPropertyDisplayValue(r);
            super.getTableCellRendererComponent(t, text == PropertyModel.DOES_NOT_EXIST ? null : text,
                                                selected, focus, row, col);
            setEnabled(writable);
            return this;
        }
    }

    /** Edits a value cell through the property's java.beans.PropertyEditor. */
    private final class ValueEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
        private final JTextField text = new JTextField();
        private final JComboBox<String> combo = new JComboBox<String>();
        private final JCheckBox check = new JCheckBox();
        private final JButton more = new JButton("...");
        private final JPanel panel = new JPanel(new BorderLayout());
        private JComponent inline;
        private PropertyEditor editor;
        PropertyEditorFactory factory;
        private int row = -1;
        private Object value;
        private boolean loading;

        ValueEditor() {
            text.addActionListener(this);
            combo.addActionListener(this);
            check.addActionListener(this);
            more.setMargin(new Insets(0, 2, 0, 2));
            more.addActionListener(e -> openAdvanced());
        }

        public void actionPerformed(ActionEvent e) {
            if (!loading)
                stopCellEditing();
        }

        public Component getTableCellEditorComponent(JTable t, Object current, boolean selected, int viewRow,
                                                     int col) {
            row = modelRow(viewRow);
            factory = model.getPropertyEditorFactory(row);
            editor = factory instanceof PropertyEditorAdapter ? ((PropertyEditorAdapter)factory).getPropertyEditor()
                                                              : null;
            if (editor == null && current != null)
                editor = PropertyEditorManager.findEditor(current.getClass());
            if (editor != null)
                editor.setValue(current);
            loading = true;
            if (current instanceof Boolean) {
                check.setSelected((Boolean)current);
                check.setBackground(t.getSelectionBackground());
                inline = check;
            } else if (editor != null && editor.getTags() != null) {
                combo.removeAllItems();
                for (String tag : editor.getTags())
                    combo.addItem(tag);
                combo.setSelectedItem(editor.getAsText());
                inline = combo;
            } else {
                text.setText(editor != null ? editor.getAsText() : current != null ? current.toString() : "");
                inline = text;
            }
            loading = false;
            boolean advanced = editor != null ? editor.supportsCustomEditor()
                                              : factory != null && factory.getAdvancedEditor() != null;
            if (!advanced)
                return inline;
            panel.removeAll();
            panel.add(inline, BorderLayout.CENTER);
            panel.add(more, BorderLayout.EAST);
            return panel;
        }

        public Object getCellEditorValue() {
            return value;
        }

        /** Converts the edited text; a conversion failure goes to the group's error message. */
        public boolean stopCellEditing() {
            try {
                if (inline == check) {
                    value = check.isSelected();
                } else {
                    String s = inline == combo ? (String)combo.getSelectedItem() : text.getText();
                    if (editor != null)
                        editor.setAsText(s);
                    value = editor != null ? editor.getValue() : s;
                }
            } catch (RuntimeException e) {
                Object input = inline == combo ? combo.getSelectedItem() : text.getText();
                group.showErrorMessage(model.getPropertyID(row), factory, PropertyInspector.this, e, input);
                return false;
            }
            return super.stopCellEditing();
        }

        private void openAdvanced() {
            PropertyEditorFactory f = factory != null ? factory : new PropertyEditorAdapter(editor);
            Object id = model.getPropertyID(row);
            cancelCellEditing();
            group.showAdvancedEditor(id, f, PropertyInspector.this);
            table.repaint();
        }
    }

    /** The underlying model with the table's rows; header rows carry only their name. */
    private final class ViewModel extends PropertyModel {
        private int at(int row) {
            return modelRow(row);
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return model.getColumnCount();
        }

        public Object getColumnID(int col) {
            return model.getColumnID(col);
        }

        public int getColumnIndex(Object columnId) {
            return model.getColumnIndex(columnId);
        }

        public Object getValueAt(int row, int col) {
            int r = at(row);
            if (r >= 0)
                return model.getValueAt(r, col);
            Object colId = getColumnID(col);
            return colId == COLUMN_DISPLAY_NAME || colId == COLUMN_NAME ? rows.get(row) : null;
        }

        public void setValueAt(Object value, int row, int col) {
            int r = at(row);
            if (r < 0)
                throw new IllegalArgumentException("Not a property row: " + row);
            model.setValueAt(value, r, col);
        }

        public Object getPropertyID(int row) {
            int r = at(row);
            return r >= 0 ? model.getPropertyID(r) : null;
        }

        public String getPropertyDisplayName(int row) {
            int r = at(row);
            return r >= 0 ? model.getPropertyDisplayName(r) : (String)rows.get(row);
        }

        public String getPropertyDescription(int row) {
            int r = at(row);
            return r >= 0 ? model.getPropertyDescription(r) : null;
        }

        public Object getPropertyValue(int row) {
            int r = at(row);
            return r >= 0 ? model.getPropertyValue(r) : null;
        }

        public boolean isPropertyWritable(int row) {
            int r = at(row);
            return r >= 0 && model.isPropertyWritable(r);
        }

        public PropertyEditorFactory getPropertyEditorFactory(int row) {
            int r = at(row);
            return r >= 0 ? model.getPropertyEditorFactory(r) : null;
        }

        public PropertyEditorFactory2 getPropertyEditorFactory2(int row) {
            int r = at(row);
            return r >= 0 ? model.getPropertyEditorFactory2(r) : null;
        }

        public boolean isPropertyCommon(int row) {
            int r = at(row);
            return r < 0 || model.isPropertyCommon(r);
        }

        public boolean isDataConflicting(int col, int row) {
            int r = at(row);
            return r >= 0 && model.isDataConflicting(col, r);
        }

        public String getTargetDisplayName() {
            return model.getTargetDisplayName();
        }

        public String getHelpTopic() {
            return model.getHelpTopic();
        }
    }
}
