/*
 * Presents a "display-group" layout element by passing every accessor to a DefaultExtensibleGroup
 * built over its hash under that element name. The group resolves inheritance: title, hint and
 * expanded come from the base named by "extends" when the hash lacks them, and children are the
 * base's followed by the display group's own. Equality and hashing use id, extends, part-of,
 * title, hint and expanded.
 */
package oracle.ideimpl.inspector.layout;

import java.util.List;

import oracle.ide.inspector.layout.DisplayGroup;
import oracle.ide.inspector.layout.Element;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;

final public class DefaultDisplayGroup extends DisplayGroup
{
  DefaultDisplayGroup()
  {
    this((DefaultExtensibleGroup)null);
  }

  public DefaultDisplayGroup(HashStructure hash)
  {
    this(new DefaultExtensibleGroup("display-group", hash));
  }

  public DefaultDisplayGroup(HashStructure hash, ClassLoader classLoader)
  {
    this(new DefaultExtensibleGroup("display-group", hash, classLoader));
  }

  DefaultDisplayGroup(DefaultExtensibleGroup extensibleGroup)
  {
    _xgroup = extensibleGroup;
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
  public String getPartOf()
  {
    return _xgroup.getPartOf();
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
  public boolean isExpanded()
  {
    // Falls back along the base chain and ends at true when no hash there sets "expanded".
    return _xgroup.isExpanded();
  }

  @Override
  public DisplayGroup getBase()
  {
    // The base comes from DefaultElementFactory under "display-group", which maps to
    // DefaultDisplayGroup, so the cast holds; null when there is no base.
    return (DisplayGroup)_xgroup.getBase();
  }

  @Override
  public List<Element> getChildren()
  {
    return _xgroup.getChildren();
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
      return true;
    if (!(object instanceof DefaultDisplayGroup))
      return false;
    DefaultDisplayGroup other = (DefaultDisplayGroup)object;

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
    // Boxed booleans are compared, so two groups differing only in inherited expansion are
    // unequal.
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
