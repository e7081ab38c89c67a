/*
 * Edits one property through its factory's advanced editor in a dialog and writes the result back
 * into the inspector's property model. showAdvancedEditor reads the value column, runs the dialog
 * and, on OK, stores the factory's value. If that store throws, it is passed to showErrorMessage
 * for an error dialog. Afterwards, Cleanup runs on the event thread to raise the inspector window
 * and refocus its table.
 */
package oracle.ideimpl.inspector;

import java.awt.Component;
import java.awt.Window;
import java.beans.VetoableChangeListener;

import javax.swing.CellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyModel;
import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.resource.IdeArb;
import oracle.ide.util.Assert;

/**
 * Shows advanced property editors in a dialog and reports errors raised
 * while setting the edited value.
 */
public class InspectorGroup extends oracle.bali.inspector.InspectorGroup
{
  /**
   * Returns the dialog's result, not whether the store succeeded, so it is still true when
   * setPropertyByID throws.
   */
  protected boolean showAdvancedEditor(final Object propertyID,
                                       PropertyEditorFactory editorFactory,
                                       oracle.bali.inspector.PropertyInspector inspector) {
    JEWTDialog editorDialog = new JEWTDialog(WindowUtils.parentFrame(inspector),
                                             getAdvancedEditorTitle(propertyID,
                                                                    editorFactory,
                                                                    inspector),
                                             7);
    PropertyModel model = inspector.getPropertyModel();
    // The same column index is used to read and later to write the value, so the edited value goes
    // back where it came from.
    int col = model.getColumnIndex(PropertyModel.COLUMN_VALUE);
    Object value = model.getPropertyByID(col, propertyID);
    editorFactory.setEditorValue(value);
    Component advancedEditor = editorFactory.getAdvancedEditor();
    final boolean isVetoable = advancedEditor instanceof VetoableChangeListener;    
    editorDialog.setResizable(true);
    editorDialog.setContent(advancedEditor);
    editorDialog.setLocale(inspector.getLocale());
    // The vetoable editor is registered on the dialog only for the run of runDialog and is removed
    // right after it.
    if (isVetoable)
      editorDialog.addVetoableChangeListener((VetoableChangeListener)advancedEditor);
    WindowUtils.centerWindow(editorDialog, inspector);
    JTable table = inspector.getPropertyTable();
    /* Ensure we are not in the middle of a cell edit */
    TableCellEditor ce = table.getCellEditor();
    // An open in-table editor is cancelled before the dialog runs, so it cannot later commit its
    // own value over the one set from the dialog.
    if (ce != null)
      ce.cancelCellEditing();
    boolean ok = editorDialog.runDialog();
    if (isVetoable)
      editorDialog.removeVetoableChangeListener((VetoableChangeListener)advancedEditor);
    if (ok) {
      Object newval = editorFactory.getEditorValue();
      try {
        model.setPropertyByID(col, propertyID, newval);
      }
      catch (ThreadDeath tdeath) {
        throw tdeath;
      }
      catch (Throwable ee) {
        Assert.printStackTrace(ee);
        showErrorMessage(propertyID, editorFactory,
                         inspector, ee, newval);
      }
    }
    editorDialog.dispose();
    // bring the window back to the front and refocus the table later
    javax.swing.SwingUtilities.invokeLater(new Cleanup(table));
    return ok;
  }  
  
  /**
   * Builds the text from the property's display name, the exception text and the value's toString.
   * For example, a null newval gives PROP_SET_ERROR with two arguments, and any other value gives
   * PROP_SET_ERROR_AND_ARG with three.
   */
  protected void showErrorMessage(Object propertyID,
                                  PropertyEditorFactory editorFactory,
                                  oracle.bali.inspector.PropertyInspector inspector,
                                  Throwable ee,
                                  Object newval) {
    JTable table = inspector.getPropertyTable();    
    PropertyModel model = inspector.getPropertyModel();    
    int index = model.getPropertyIndex(propertyID);
    String propertyName = model.getPropertyDisplayName(index);
    String newvalStr = (newval != null ? newval.toString() : null);
    String eeStr = null;
    String message = null;
    eeStr = (ee != null ? ee.getLocalizedMessage() : null);
    // The exception's own localized message gives the details, or the exception itself when it
    // has none.
    if (eeStr == null && ee != null)
      eeStr = ee.toString();
    if (newvalStr == null)
      message = InspectorArb.format(InspectorArb.PROP_SET_ERROR,
                                    new String[] {propertyName, eeStr});
    else
      message = InspectorArb.format(InspectorArb.PROP_SET_ERROR_AND_ARG,
                                    new String[] {propertyName,
                                                  newvalStr, eeStr});
    // Cancels any open cell edit so the failed value is not left in an active editor behind the
    // message.
    CellEditor ce = table.getCellEditor();
    if (ce != null)
      ce.cancelCellEditing();
    JMultiLineLabel l = new JMultiLineLabel(message);
    // Passing the table as parent ties the error dialog to the inspector's window.
    JOptionPane.showMessageDialog(table,
                                  l, IdeArb.getString(235),
                                  JOptionPane.ERROR_MESSAGE);
  }
  
  /**
   * Queued through invokeLater so it runs after events already pending, once the disposed dialog
   * is gone.
   */
  private static final class Cleanup implements Runnable {
    JTable table;
    Cleanup(JTable table) {
      this.table = table;
    }
    public void run() {
        Window w = SwingUtilities.getWindowAncestor(table);
        // getWindowAncestor returns null when the table is not in a window; focus is still
        // requested in that case.
        if (w != null)
          w.toFront();
        table.requestFocus();
    }
  }  
  
    
}
