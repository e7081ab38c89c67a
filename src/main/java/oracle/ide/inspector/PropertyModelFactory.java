package oracle.ide.inspector;

import java.util.List;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;

/**
 * Allows an object such as an element that has a PropertyModel to 
 * return the property model of a children of the current object.
 */
public interface PropertyModelFactory {

  /**
   * Creates the property model of a children of the object.
   * @param parentModel the parent property model
   * @param userData the object the model is for
   * @param context may provide additional information for
   * the creation of the model
   * @return the property model for a children object
   * @see PropertyModel
   */
  PropertyModel createPropertyModel(List<PropertyModel> parentModel,
                                    Object userData, 
                                    Context context) throws Exception;
  
}
