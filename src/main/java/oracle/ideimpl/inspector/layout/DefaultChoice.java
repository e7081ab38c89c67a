/*
 * Presents a "choice" layout element by passing every accessor to a DefaultExtensibleGroup built
 * over its hash under the element name "choice". The group supplies inheritance: title, hint and
 * expanded fall back to the base found by the "extends" id when the hash lacks them, and children
 * are the base's followed by the choice's own. Equality and hashing use id, extends, part-of,
 * title, hint and expanded.
 */
package oracle.ideimpl.inspector.layout;

import java.util.List;

import oracle.ide.inspector.layout.Choice;
import oracle.ide.inspector.layout.Element;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;

final public class DefaultChoice extends Choice
{
  DefaultChoice()
  {
    this((DefaultExtensibleGroup)null);
  }

  public DefaultChoice(HashStructure hash)
  {
    this(new DefaultExtensibleGroup("choice", hash));
  }

  public DefaultChoice(HashStructure hash, ClassLoader classLoader)
  {
    this(new DefaultExtensibleGroup("choice", hash, classLoader));
  }

  DefaultChoice(DefaultExtensibleGroup extensibleGroup)
  {
    _xgroup = extensibleGroup;
  }

  @Override
  public Choice getBase()
  {
    // The base group is built by DefaultElementFactory under the name "choice", which maps to
    // DefaultChoice, so the cast holds; null is returned when no base exists.
    return (Choice)_xgroup.getBase();
  }

  @Override
  public String getPartOf()
  {
    return _xgroup.getPartOf();
  }

  @Override
  public List<Element> getChildren()
  {
    return _xgroup.getChildren();
  }

  @Override
  public String getID()
  {
    return _xgroup.getID();
  }

  @Override
  public String getExtends()
  {
    return _xgroup.getExtends();
  }

  @Override
  public boolean isExpanded()
  {
    // Inherited through the base chain, and true when no hash in that chain sets "expanded".
    return _xgroup.isExpanded();
  }

  @Override
  public String getTitle()
  {
    return _xgroup.getTitle();
  }

  @Override
  public String getHint()
  {
    return _xgroup.getHint();
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
      return true;
    if (!(object instanceof DefaultChoice))
      return false;
    DefaultChoice other = (DefaultChoice)object;

    if (!ModelUtil.areEqual(this.getID(), other.getID()))
      return false;
    if (!ModelUtil.areEqual(this.getExtends(), other.getExtends()))
      return false;
    if (!ModelUtil.areEqual(this.getPartOf(), other.getPartOf()))
      return false;
    if (!ModelUtil.areEqual(this.getTitle(), other.getTitle()))
      return false;
    if (!ModelUtil.areEqual(this.getHint(), other.getHint()))
      return false;
    // The primitive results are boxed to Boolean for the comparison.
    if (!ModelUtil.areEqual(this.isExpanded(), other.isExpanded()))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    final int PRIME = 37;
    int result = super.hashCode();

    result = PRIME * result + ModelUtil.hashCodeFor(this.getID());
    result = PRIME * result + ModelUtil.hashCodeFor(this.getExtends());
    result = PRIME * result + ModelUtil.hashCodeFor(this.getPartOf());
    result = PRIME * result + ModelUtil.hashCodeFor(this.getTitle());
    result = PRIME * result + ModelUtil.hashCodeFor(this.getHint());
    result = PRIME * result + ModelUtil.hashCodeFor(this.isExpanded());

    return result;
  }

  private final DefaultExtensibleGroup _xgroup;

}
