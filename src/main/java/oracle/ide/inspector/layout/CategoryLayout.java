/*
 * Abstract category node of a form layout that exposes a title, a hint and selected and expanded
 * flags, and prints itself with its children as an XML-like element.
 */
package oracle.ide.inspector.layout;

import java.util.Iterator;
import java.util.List;

/**
 * Category layout
 */
public abstract class CategoryLayout extends ExtensibleElement
{
  public static final String CATEGORY_LAYOUT = "category-layout";
  public static final String SELECTED = "selected";
  public static final String EXPANDED = "expanded";
  
  public abstract String getTitle();
  
  public abstract String getHint();
  
  public abstract Boolean isSelected();
  
  public abstract Boolean isExpanded();
  
  @Override
  public String toString()
  {
    // Children are printed in list order, each through its own toString, so nested elements render
    // recursively.
    StringBuffer buffer = new StringBuffer();
    List<Element> elements = getChildren();
    Iterator<Element> i = elements.iterator();
    while (i.hasNext())
    {
      buffer.append(i.next().toString());
    }
    // Only id, extends and part-of are written as attributes. A null value prints as the text
    // null.
    return String.format("<%s %s=\"%s\" %s=\"%s\" %s=\"%s\">\n%s</%s>\n",
                         CATEGORY_LAYOUT, ID, getID(), 
                         EXTENDS, getExtends(), 
                         PART_OF, getPartOf(), 
                         buffer.toString(),
                         CATEGORY_LAYOUT);
  }
}
