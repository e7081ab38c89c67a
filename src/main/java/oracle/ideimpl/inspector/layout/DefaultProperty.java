/*
 * Represents a property element whose only exposed value is the "id" entry of its hash.
 */
package oracle.ideimpl.inspector.layout;

import oracle.ide.inspector.layout.Property;
import oracle.javatools.data.HashStructure;

final public class DefaultProperty extends Property
{
  public DefaultProperty(HashStructure hash)
  {
    _hash = hash;
  }

  @Override
  public String getID()
  {
    return _hash.getString("id");
  }

  DefaultProperty()
  {
  }

  private HashStructure _hash;

}
