package oracle.ide.inspector;

import java.awt.Component;
import java.beans.PropertyChangeListener;

/**
 * A value editor for an extension value, editable in place or through a custom editor.
 */
public interface Extension {
  boolean isInline();

  String getInitializer();

  String getDisplayString();

  boolean supportsCustomEditor();

  Component getCustomEditor();

  Object getValue();

  /**
   * Stores a valid value and tells the listeners; an invalid value is refused.
   */
  void setValue(Object value);

  /**
   * Listeners hear only of values that setValue accepts, since a refused value is not stored.
   */
  void addPropertyChangeListener(PropertyChangeListener listener);

  void removePropertyChangeListener(PropertyChangeListener listener);
}
