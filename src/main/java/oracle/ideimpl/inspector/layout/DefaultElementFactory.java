/*
 * Turns an element name from layout data into one of the layout classes listed in ElementTypes and
 * builds it reflectively from a HashStructure. Names that match no entry give null, and
 * construction errors are printed and also give null, so callers just drop such entries.
 */
package oracle.ideimpl.inspector.layout;

import java.lang.reflect.Constructor;

import oracle.ide.inspector.layout.Element;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;

public final class DefaultElementFactory
{
  public static Element createElement(String elementName, HashStructure hash)
  {
    // The names in ElementTypes are distinct, so at most one entry matches.
    for (ElementTypes elementType : ElementTypes.values()) {
      if (elementType.getName().equals(elementName)) {
        // found element
        try {
          Class c = elementType.getType();
          // getConstructor finds only public constructors, so each listed class needs a public
          // (HashStructure) constructor.
          Constructor constructor = c.getConstructor(HashStructure.class);
          return (Element)constructor.newInstance(hash);
        } catch (Exception e) {
          Assert.printStackTrace(e);
          return null;
        }

      }
    }
    return null;
  }

  /**
   * create a new default Element for the given type, passing the class
   * loader when the element type accepts one
   */
  public static Element createElement(String elementName, HashStructure hash,
                               ClassLoader classLoader)
  {
    for (ElementTypes elementType : ElementTypes.values()) {
      if (elementType.getName().equals(elementName)) {
        // found element
        try {
          Class c = elementType.getType();
          Constructor constructor;
          try {
          // Prefers a public (HashStructure, ClassLoader) constructor; DefaultProperty has none,
          // so it takes the fallback below.
          constructor =
            c.getConstructor(HashStructure.class, ClassLoader.class);
          return (Element)constructor.newInstance(hash, classLoader);
          } catch(Exception e) {
          // Any exception from the attempt above, including one thrown by the two-argument
          // constructor itself, leads here, and the element is then built again without the
          // loader.
          constructor =
          c.getConstructor(HashStructure.class);
          return (Element)constructor.newInstance(hash);
          }
        } catch (Exception e) {
          Assert.printStackTrace(e);
          return null;
        }

      }
    }
    return null;
  }

  private enum ElementTypes
  {
    PROPERTY_FORM_LAYOUT("property-form-layout",
                         DefaultPropertyFormLayout.class),
    CATEGORY_LAYOUT("category-layout", DefaultCategoryLayout.class),
    DISPLAY_GROUP("display-group", DefaultDisplayGroup.class),
    CHOICE_GROUP("choice-group", DefaultChoiceGroup.class),
    CHOICE("choice", DefaultChoice.class),
    COMPONENT("component", DefaultCustomComponent.class),
    ROW("row", DefaultRow.class),
    PROPERTY("property", DefaultProperty.class),
    SPRING("spring", DefaultSpring.class);
    ElementTypes(String name, Class type)
    {
      _name = name;
      _type = type;
    }

    String getName()
    {
      return _name;
    }

    Class getType()
    {
      return _type;
    }

    private final String _name;
    private final Class _type;
  }

  /**
   * The private constructor keeps the class to its static methods.
   */
  private DefaultElementFactory()
  {
    super();
  }
}
