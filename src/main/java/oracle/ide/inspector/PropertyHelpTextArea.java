package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import oracle.bali.inspector.PropertyModel;

public class PropertyHelpTextArea {

  public static FocusListener focusListenerToShowPropertyDescription(final Component inlineEditor,
                                                                     final PropertyModel model,
                                                                     final int row) {

    // The description shown is fixed to the row given here; focus loss clears the status text.
    return new FocusListener() {
      @Override
      public void focusGained(FocusEvent e) {
        PropertyHelpTextArea.setPropertyHelpText(inlineEditor, model, row);
      }

      @Override
      public void focusLost(FocusEvent e) {
        PropertyHelpTextArea.clearHelpText(inlineEditor);
      }
    };
  }

  /**
   * Sets text for help text area from the given property model located in the given row.
   * @param source
   * @param model
   * @param row
   */
  public static void setPropertyHelpText(final Component source, final PropertyModel model,
                                         final int row){
    final String text = model.getPropertyDescription(row);
    setText(source, text);
  }

  /**
   * Clears help text area.
   */
  public static void clearHelpText(Component source){
    setText(source, EMPTY);
  }

  private static void setText(Component source, String text){
    // The text goes to the nearest enclosing PropertyInspector; outside an inspector nothing is
    // shown.
    final PropertyInspector inspector = ancestor(PropertyInspector.class, source);
    if (inspector == null) {
      return;
    }
    inspector.setStatusText(text);
  }

  /**
   * Finds the first ancestor that is an instance of given class.
   * May be null when not found.
   *
   * @param type
   * @param c
   */
  private static <T extends Container> T ancestor(final Class<T> type,
                                                  final Component c){
    if (c == null || type == null) {
      return null;
    }

    // The search begins at the parent, so c itself is never returned even when it is of the given
    // type.
    Container parent = c.getParent();
    while ((parent != null) && !(type.isInstance(parent))) {
      parent = parent.getParent();
    }

    return (T) parent;
  }

  private PropertyHelpTextArea() {
  }

  private static final String EMPTY = "";
}
