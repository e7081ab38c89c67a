package oracle.ide.inspector;

import java.awt.Component;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Customizer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.model.Element;

/**
 * This class implements a default handler for the Inspector. The model
 * and customizer are created using InspectorFactory.
 * @deprecated
 *
 * @see Inspectable
 * @see InspectorFactory
 */
@Deprecated
public class DefaultInspectable implements Inspectable
{
    protected      Object        target        = null;
    protected      PropertyModel propertyModel = null;

  /**
   * Creates a new instance of DefaultInspectable.
   */
  public DefaultInspectable()
  {
    super();
  }

  /**
   * Updates the target to use the context objects.
   * @param context  Selected objects by the IDE.
   */
    public void setContext(Context context)
    {
        if (context != null)
        {
            // If anything is selected, the element's data is the target. Otherwise the node's data
            // is used.
            Element[] selection = context.getSelection();
            if (selection != null && selection.length >= 1)
                target = context.getElement().getData();
            else
                target = context.getNode().getData();

            //If no element or node, fall back to the object.
            if (target == null)
            {
                // When that data is null, the element or node itself becomes the target.
                target = selection != null && selection.length >= 1 ?
                         context.getElement() :
                         context.getNode();
            }
        }

        // clear the model incase the targets have changed.
        propertyModel = null;
    }

    /**
   * Returns the target object. This should only called for subclasses that
   * contain their own model and do not use the InspectorFactory to dynamically
   * construct the object.
   * @return the target object.
   */
    public Object getTarget()
    {
        return target;
    }

  /**
   * The property model for the Inspector window. This can be uses to get the
   * property editors, customizers, renderers, and sort order for the
   * properties. A default model for the target is created if none exists yet.
   * @return the PropertyModel required for the Inspector.
   */
    synchronized public PropertyModel getPropertyModel()
    {
        // Built lazily from the target and kept until setContext clears it.
        if (propertyModel == null)
            propertyModel = new DefaultModel(target);
        return propertyModel;
    }

  /**
   * The customizer is displayed in a dialog by clicking on the &quot;Custom&quot;
   * button in the Inspector. The customizer can be used to create a simpler
   * customization user interface when the properties can't provide it.
   * Example: a Layout manager.
   *
   * @return The optional customizer, or null.
   */
    synchronized public Customizer getCustomizer()
    {
        // A new customizer is created on each call. Any failure in the BeanInfo lookup or in
        // instantiation leaves the result null.
        Object target = getTarget();
        Customizer customizer = null;
        if (target != null)
        {
            BeanInfo info = null;
            try
            {
            info = InspectorFactory.getBeanInfo(target.getClass());
            }
            catch (Exception ex) { }

            BeanDescriptor desc = (info != null) ? info.getBeanDescriptor() : null;
            Class clas = (desc != null) ? desc.getCustomizerClass() : null;
            if (clas != null)
            {
                try
                {
                    customizer = (Customizer)clas.newInstance();
                    customizer.setObject(getTarget());
                }
                catch (Exception ex) { }
            }
        }
        return customizer;
    }

  /**
   * Returns additional tabs for the Inspector window.
   */
  public Component[] getAdditionalTabPages() {
    // Always null here, meaning no extra tabs.
    return null;
  }
}
