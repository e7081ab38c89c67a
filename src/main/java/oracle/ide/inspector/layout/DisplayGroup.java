/*
 * Abstract display group that prints itself, its title, hint and expanded flag, and its children
 * as a display-group element.
 */
package oracle.ide.inspector.layout;

import java.util.Iterator;
import java.util.List;

/**
 * Display group
 */
public abstract class DisplayGroup extends ExtensibleGroup
{
    public static final String DISPLAY_GROUP = "display-group";

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        List<Element> elements = getChildren();
        Iterator<Element> i = elements.iterator();
        while (i.hasNext())
        {
            buffer.append(i.next().toString());
        }
        // The format string is split only for length. It still takes six attribute name and value
        // pairs, then the children's text and the closing tag name, in that argument order.
        return String.format("<%s %s=\"%s\" %s=\"%s\" %s=\"%s\" %s=\"%s\" %s=\"%s\" " +
                             "%s=\"%b\">\n%s</%s>\n",
                             DISPLAY_GROUP, ID, getID(), 
                             EXTENDS, getExtends(), 
                             PART_OF, getPartOf(), 
                             TITLE, getTitle(), 
                             HINT, getHint(), 
                             EXPANDED, isExpanded(),
                             buffer.toString(),
                             DISPLAY_GROUP);
    }
}
