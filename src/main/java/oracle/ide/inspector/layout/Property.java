/*
 * Identifiable leaf of a form layout that prints as a self-closing property element carrying only
 * its id.
 */
package oracle.ide.inspector.layout;

import javax.ide.Identifiable;

/**
 * Property
 */
public abstract class Property extends SimpleElement implements Identifiable 
{
  public static final String PROPERTY = "property";
  
  @Override
  public String toString()
  {
    return String.format("<%s %s=\"%s\"/>\n", PROPERTY, ID, getID());
  }
}
