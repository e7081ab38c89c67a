package oracle.ide.inspector;

import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.ide.Context;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.Helpable;
import oracle.ide.model.Subject;

/**
 * A PropertyModel subclass intended for Properties that need to be provide
 * an effective contextual implementation of Helpable.
 */
public abstract class IdePropertyModel
  extends MultiObjectModel
  implements Helpable {

  /**
   * Column used to get help information for a group.
   */
  public static final Object COLUMN_HELP = new String("Help");
  
  /**
   * Column used to get icons for groups.
   */ 
  @Deprecated
  public static final Object COLUMN_ICON = new String("Icon");

  /**
   * Sets the context from which subjects will be retrieved.
   */
  public abstract void setContext(Context context);
  
  /**
   * Gets the Subjects currently being inspected.
   */
  public abstract Subject[] getSubjects();

  /**
   * A help topic takes precedence. Otherwise the COLUMN_HELP value of the first row is used when
   * it is a HelpInfo, a Helpable or a String. A missing column, no rows or any other value type
   * gives null.
   */
  public HelpInfo getHelpInfo() {
    String helpTopic = getHelpTopic();
    
    if (helpTopic != null) {
      return new HelpInfo(helpTopic);
    } else {
      int col = getColumnIndex(COLUMN_HELP);
      
      if (col != -1) {
        if (getRowCount() > 0) {
          Object value = getValueAt(0, col);
          
          if (value instanceof HelpInfo)
            return (HelpInfo)value;
          else if (value instanceof Helpable)
            return ((Helpable)value).getHelpInfo();
          else if (value instanceof String)
            return new HelpInfo((String)value);
        }      
      }
      
      return null;
    }
  }  
}
