// Working replacement of the maker's oracle.bali.inspector.InspectorGroup (the real library can't be
// had): the dialogs a PropertyInspector opens, i.e. a property's advanced editor in a modal OK/Cancel
// dialog, and the message shown when setting a value fails. Subclasses override both hooks.
package oracle.bali.inspector;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.util.WindowUtils;

public class InspectorGroup {
    /** Runs the factory's advanced editor seeded with the current value; applies it when accepted. */
    protected boolean showAdvancedEditor(Object propertyID, PropertyEditorFactory editorFactory,
                                         PropertyInspector inspector) {
        PropertyModel model = inspector.getPropertyModel();
        int col = model.getColumnIndex(PropertyModel.COLUMN_VALUE);
        editorFactory.setEditorValue(model.getPropertyByID(col, propertyID));
        Component editor = editorFactory.getAdvancedEditor();
        if (editor == null)
            return false;
        cancelEditing(inspector.getPropertyTable());
        JEWTDialog dialog = new JEWTDialog(WindowUtils.parentFrame(inspector),
                                           getAdvancedEditorTitle(propertyID, editorFactory, inspector),
                                           JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL);
        dialog.setResizable(true);
        dialog.setContent(editor);
        WindowUtils.centerWindow(dialog, inspector);
        boolean ok = dialog.runDialog();
        dialog.dispose();
        if (ok) {
            Object value = editorFactory.getEditorValue();
            try {
                model.setPropertyByID(col, propertyID, value);
            } catch (ThreadDeath death) {
                throw death;
            } catch (Throwable t) {
                showErrorMessage(propertyID, editorFactory, inspector, t, value);
            }
        }
        return ok;
    }

    /** Cancels any cell edit and shows why the value could not be set. */
    protected void showErrorMessage(Object propertyID, PropertyEditorFactory editorFactory,
                                    PropertyInspector inspector, Throwable t, Object newValue) {
        JTable table = inspector.getPropertyTable();
        cancelEditing(table);
        String message = t != null && t.getLocalizedMessage() != null ? t.getLocalizedMessage() : String.valueOf(t);
        JOptionPane.showMessageDialog(table, propertyName(propertyID, inspector) + ": " + message,
                                      "Error", JOptionPane.ERROR_MESSAGE);
    }

    /** The property's display name. */
    protected String getAdvancedEditorTitle(Object propertyID, PropertyEditorFactory editorFactory,
                                            PropertyInspector inspector) {
        return propertyName(propertyID, inspector);
    }

    private static String propertyName(Object propertyID, PropertyInspector inspector) {
        PropertyModel model = inspector.getPropertyModel();
        int row = model != null ? model.getPropertyIndex(propertyID) : -1;
        return row >= 0 ? model.getPropertyDisplayName(row) : String.valueOf(propertyID);
    }

    private static void cancelEditing(JTable table) {
        TableCellEditor ce = table.getCellEditor();
        if (ce != null)
            ce.cancelCellEditing();
    }
}
