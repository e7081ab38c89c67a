package oracle.ide.inspector;

import oracle.ide.inspector.layout.PropertyFormLayout;

/**
 * Allows a PropertyModel to specify the way the Property Inspector 
 * organizes and displays property editors.
 */
public interface PropertyLayoutProvider {
  /**
   * Returns a property form layout.
   * @return information for the layout
   * @see PropertyFormLayout
   */
  PropertyFormLayout getPropertyFormLayout();
}
