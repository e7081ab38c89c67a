package oracle.ide.inspector;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.Helpable;

/**
 * Provides a way to get all the help related information from a property model.
 */
public final class PropertyHelp {
  /**
   * Sources are tried in order: the model's own Helpable info, its help topic, then the help
   * column of each row; the first non-null result wins.
   */
  public HelpInfo getHelpFrom(final PropertyModel model) {
    if (model == null) {
      return null;
    }
    // May use the Helpable interface
    if (model instanceof Helpable) {
      final HelpInfo help = ((Helpable)model).getHelpInfo();
      if (help != null) {
        return help;
      }
    }
    // May use the help topic
    final String topic = model.getHelpTopic();
    if (topic != null) {
      return new HelpInfo(topic);
    }
    // May use the model contents...
    final int rowCount = model.getRowCount();
    // ...when the model is not empty
    if (rowCount == 0) {
      return null;
    }
    // Rows are scanned from the top, so the first row whose help column holds usable help decides
    // the result.
    for (int i = 0; i < rowCount; i++) {
      final HelpInfo help = help(i, model);
      if (help != null) {
        return help;
      }
    }
    return null;
  }

  private HelpInfo help(final int row,
                        final PropertyModel model) {
    final int column = model.getColumnIndex(IdePropertyModel.COLUMN_HELP);
    // A model without a help column yields no help for any row.
    if (column == -1) {
      return null;
    }
    // Check either the help info or help topic.
    // The content of the help column can be created by:
    // new HelpInfo("help-topic") and set as value.
    Object value = model.getValueAt(row, column);
    if (value instanceof HelpInfo) {
      return (HelpInfo)value;
    }

    if (value instanceof Helpable) {
      return ((Helpable)value).getHelpInfo();
    }
    // a plain help topic
    if (value instanceof String) {
      // A plain String in the help column is treated as a help topic.
      return new HelpInfo((String)value);
    }
    return null;
  }
}
