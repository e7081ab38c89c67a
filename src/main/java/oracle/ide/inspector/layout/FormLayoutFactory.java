package oracle.ide.inspector.layout;

import oracle.bali.inspector.PropertyModel;

/**
 * A factory creating the form layout for a property model.
 */
public interface FormLayoutFactory
{
  /**
   * Builds the layout that arranges the properties of the given model.
   */
  PropertyFormLayout createPropertyFormLayout(PropertyModel model);
}
