/*
 * Abstract choice that prints itself, its group attributes and its children, in list order, as a
 * nested choice element.
 */
package oracle.ide.inspector.layout;

import java.util.Iterator;
import java.util.List;

/**
 * Choice
 */
public abstract class Choice extends ExtensibleGroup
{
  public static final String CHOICE = "choice";

  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    List<Element> elems = getChildren();
    Iterator<Element> i = elems.iterator();
    while (i.hasNext())
    {
      buffer.append(i.next().toString());
    }
    // %s writes a null id, extends, part-of, title or hint as the text null, and %b prints the
    // expanded flag as true or false.
    return String.format("<%s %s=\"%s\" %s=\"%s\" %s=\"%s\" %s=\"%s\" %s=\"%s\" %s=\"%b\">\n%s</%s>\n",
                         CHOICE, ID, getID(), 
                         EXTENDS, getExtends(), 
                         PART_OF, getPartOf(), 
                         TITLE, getTitle(), 
                         HINT, getHint(), 
                         EXPANDED, isExpanded(),
                         buffer.toString(),
                         CHOICE);
  }
}
