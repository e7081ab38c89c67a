package oracle.ide.inspector;

import java.util.ArrayList;

import oracle.bali.inspector.multi.SelectionModel;
import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Subject;

/**
 * An IdeMultiObjectModel is the multiple-object IDE extension of
 * IdePropertyModel.
 */

public class IdeMultiObjectModel
  extends IdePropertyModel {
  /**
   * Gets the context from which this model obtains its targets.
   */
  protected Context getContext( ) {
    return context;
  }
  
  /**
   * Sets the context from which this model retrieves its targets.  The
   * model will inspect the inspectable selected subjects; if there are none,
   * it will inspect the context's node.
   */
  public void setContext(Context context) {
    // Stored before the selection is read, so setValueAt uses this same context for its commands.
    this.context = context;

    Element[] selection = context.getSelection();
    ArrayList list = new ArrayList();

    // Try to inspect the selection first
    Integer[] rows = InspectorContext.getInspectableOffsets(context);
    // The offsets index into the selection array; inspectable elements that are not Subjects are
    // skipped.
    if (rows != null)
    {
      for (int i = 0; i < rows.length; i++) {
        Element element = selection[rows[i].intValue()];
        if (element instanceof Subject)
          list.add(element);
      }
    }
    
    // If the selection doesn't contain any Subjects, try the context's node
    if (list.size() == 0) {
      Node node = context.getNode();
      if (node != null)
        list.add(node);
    }

    // With no Subject selected and no node, subjects becomes an empty array, not null.
    subjects = new Subject[list.size()];
    list.toArray(subjects);
  }

  public Subject[] getSubjects() {
    return subjects;
  }

  public void setValueAt(Object data, int row, int col) {
    Command cmd = createCommand(data, row, col);

    if (cmd != null) {
      try {
        final CommandProcessor processor = CommandProcessor.getInstance();
        cmd.setContext(context);
        
        // A status of 0 means success; cached values are refreshed only then.
        int status = processor.invoke(cmd);
        
        // Refresh the values once the command has succeeded
        if (0 == status)
          invalidateValueData();
      } catch (Exception e) {
        // Runtime exceptions are rethrown unchanged; checked exceptions become an
        // IllegalArgumentException with no message or cause.
        if (e instanceof RuntimeException) {
          throw (RuntimeException)e;
        } else {
          throw new IllegalArgumentException();
        }
      }
    }
  }

  protected Command createCommand(Object data, int row, int col) {
    // A row whose COLUMN_ID value is null gets no command, so setValueAt leaves it untouched.
    Object id = getValueAt(row, getColumnIndex(COLUMN_ID));
    SelectionModel model = getSelectionModel();
    return id != null ? new PropertySetCommand(model, id, col, data) : null;
  }

  private Context context;
  private Subject[] subjects;
}
