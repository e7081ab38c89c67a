package oracle.ide.inspector;

import java.awt.Component;
import java.beans.Customizer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;

/**
 * An object the Property Inspector can show: it is pointed at the IDE selection and gives the
 * property model, the optional customizer and any additional pages for its target.
 */
public interface Inspectable {
  /**
   * Re-targets the inspectable from the IDE selection.
   */
  void setContext(Context context);

  /**
   * The inspected object, or null.
   */
  Object getTarget();

  /**
   * The model of the target's properties, or null.
   */
  PropertyModel getPropertyModel();

  /**
   * The optional customizer, or null.
   */
  Customizer getCustomizer();

  /**
   * Additional pages shown after the categories, or null.
   */
  Component[] getAdditionalTabPages();
}
