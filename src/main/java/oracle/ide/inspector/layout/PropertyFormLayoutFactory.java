package oracle.ide.inspector.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bali.inspector.PropertyModel;
import oracle.ideimpl.inspector.PIHook;

import org.xml.sax.XMLReader;

/**
 * Factory class for returning PropertyFormLayout objects.
 */
public final class PropertyFormLayoutFactory
{
  public static void addFormLayoutFactory(FormLayoutFactory factory)
  {
    _factories.add(factory);
  }
  
  public static void removeFormLayoutFactory(FormLayoutFactory factory)
  {
    _factories.remove(factory);
  }

  /**
   * Get a Form Layout for a specified PropertyModel.<br>
   * @param propertyModel PropertyModel whose PropertyFormLayout is to returned.
   * @return Returns a PropertyFormLayout for the PropertyModel if a PropertyFormLayout
   *  exists otherwise returns null.
   */
  public static PropertyFormLayout getPropertyFormLayout(final PropertyModel propertyModel)
  {
    // Layouts from each registered factory, in registration order; factories returning null are
    // skipped.
    List<Element> layouts = new ArrayList<Element>();
    Iterator<FormLayoutFactory> it = _factories.iterator();
    while (it.hasNext())
    {
      FormLayoutFactory factory = it.next();
      PropertyFormLayout pfl = factory.createPropertyFormLayout(propertyModel);
      if (pfl != null)
        layouts.add(pfl);
    }
    
    if (layouts.isEmpty())
    {
      return null;
    }
    
    // A single layout is returned as is; only two or more are wrapped in an assembly that merges
    // them.
    if (layouts.size() == 1)
    {
      return (PropertyFormLayout)layouts.get(0);
    }
    
    return new PropertyFormLayoutAssembly(layouts);
  }
  
  /**
   * Delegates to the PIHook instance; nothing here checks the arguments.
   */
  public static List<PropertyFormLayout> getExternalPropertyFormLayouts(final String url, 
    final String extensionID, final String rsBundleClassName, final ClassLoader classLoader)
  {
    return PIHook.getPIHook().
      getExternalPropertyFormLayouts(url, extensionID, rsBundleClassName, classLoader);
  }

  public static List<PropertyFormLayout> getExternalPropertyFormLayouts(final XMLReader reader, final String url, 
    final String extensionID, final String rsBundleClassName, final ClassLoader classLoader)
  {
    return PIHook.getPIHook().
    getExternalPropertyFormLayouts(reader, url, extensionID, rsBundleClassName, classLoader);
  }
  
  private PropertyFormLayoutFactory()
  {
    super();
  }

  // Factories are removed through equals(), so FormLayoutFactory implementations
  // should implement equals() based on the FormLayoutFactory object's identity.
  private static final List<FormLayoutFactory> _factories =
    new ArrayList<FormLayoutFactory>();

}
