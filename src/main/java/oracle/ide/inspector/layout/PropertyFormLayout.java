/*
 * Root of a form layout. It names the property model class it serves, supplies the auto-expand
 * size policy, and reports itself as not extensible, with no Extensible view. Its toString prints
 * each child in order inside a property-form-layout element.
 */
package oracle.ide.inspector.layout;

import javax.ide.util.MetaClass;

/**
 * Property form layout
 */
public abstract class PropertyFormLayout implements Element
{
    public static final String PROPERTY_FORM_LAYOUT = "property-form-layout";

    public static final String PROPERTY_MODEL_CLASS = "property-model-class";
    
    public static final String AUTO_EXTEND_PREFERRED_SIZE = "auto-extend-preferred-size";

    public abstract MetaClass getPropertyModelClass();

    /**
     * Subclasses may override this. The base always gives AutoExpandPreferredSize.DEFAULT, which
     * is MEDIUM.
     */
    public AutoExpandPreferredSize getAutoExtendPreferredSize() {
        return AutoExpandPreferredSize.DEFAULT;
    }
  
  public boolean mayHaveChildren()
  {
    return true;
  }
  
  public boolean isExtensible()
  {
    return false;
  }
  
  public Extensible getExtensible()
  {
    return null;
  }
  
  @Override
  public String toString()
  {
    try
    {
      StringBuilder buffer = new StringBuilder();
      for (Element layout : getChildren())
      {
        buffer.append(layout.toString());
      }
      MetaClass mclass = getPropertyModelClass();
      // A null MetaClass becomes the text null in the property-model-class attribute.
      return String.format("<%s %s=\"%s\">\n%s</%s>\n", 
                           PROPERTY_FORM_LAYOUT, 
                           PROPERTY_MODEL_CLASS, 
                           (mclass != null) ? mclass.getClassName() : null, 
                           buffer.toString(),
                           PROPERTY_FORM_LAYOUT);
    }
    catch(Exception e)
    {
      // Any exception while printing is not propagated. It is turned into text naming the
      // exception and the file and line of its first stack frame.
      return String.format("%s at line %d of %s\n", 
                           e.toString(), 
                           e.getStackTrace()[0].getLineNumber(),
                           e.getStackTrace()[0].getFileName());
    }
  }
}
