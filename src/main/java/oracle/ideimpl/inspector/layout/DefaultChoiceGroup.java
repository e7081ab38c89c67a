/*
 * Presents a "choice-group" layout element by passing its accessors to a DefaultExtensibleGroup,
 * which supplies values inherited from the base group named by "extends". It adds a choice
 * selector class, resolved lazily through LazyClassAdapter from the hash's "class" entry and
 * cached. Equality and hashing use id, extends, part-of, title, hint and expanded, plus the raw
 * "class" string of each group's own hash, so comparing two groups never resolves a class.
 */
package oracle.ideimpl.inspector.layout;

import java.util.List;

import javax.ide.util.MetaClass;

import oracle.ide.extension.LazyClassAdapter;
import oracle.ide.inspector.layout.ChoiceGroup;
import oracle.ide.inspector.layout.Element;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;

final public class DefaultChoiceGroup extends ChoiceGroup
{
  DefaultChoiceGroup()
  {
    this((DefaultExtensibleGroup)null);
  }

  public DefaultChoiceGroup(HashStructure hash)
  {
    this(new DefaultExtensibleGroup("choice-group", hash));
  }

  public DefaultChoiceGroup(HashStructure hash, ClassLoader classLoader)
  {
    this(new DefaultExtensibleGroup("choice-group", hash, classLoader));
  }

  DefaultChoiceGroup(DefaultExtensibleGroup extensibleGroup)
  {
    _xgroup = extensibleGroup;
  }

  @Override
  public ChoiceGroup getBase()
  {
    // The base is built by DefaultElementFactory under "choice-group", which maps to
    // DefaultChoiceGroup, so the cast holds; null when there is no base.
    return (ChoiceGroup)_xgroup.getBase();
  }

  @Override
  public String getPartOf()
  {
    return _xgroup.getPartOf();
  }

  @Override
  public MetaClass getChoiceSelectorClass()
  {
    // Only a non-null result is kept; if the lookup yields null it is repeated on the next call.
    if (_mclass == null)
      _mclass =
          LazyClassAdapter.getInstance(_xgroup.getHash()).getMetaClass("class");
    return _mclass;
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
    if (!(object instanceof DefaultChoiceGroup))
      return false;
    DefaultChoiceGroup other = (DefaultChoiceGroup)object;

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
    if (!ModelUtil.areEqual(this.isExpanded(), other.isExpanded()))
      return false;
    // Uses the stored "class" strings rather than getChoiceSelectorClass, so no MetaClass is
    // created while comparing.
    if (!equalChoiceSelectorClass(other))
      return false;
    return true;
  }

  private boolean equalChoiceSelectorClass(DefaultChoiceGroup other)
  {
    // Reads only each group's own hash, with no fallback to a base; other._xgroup is reachable
    // because private access is granted per class.
    return equalStringValue(_xgroup.getHash(), other._xgroup.getHash(), "class");
  }

  private boolean equalStringValue(HashStructure first, HashStructure second,
                                   String valueName)
  {
    return ModelUtil.areEqual(first.getString(valueName),
                              second.getString(valueName));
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
    // Hashes the same raw "class" string that equals compares, so equal groups get equal hash
    // codes.
    result =
        PRIME * result + ModelUtil.hashCodeFor(_xgroup.getHash().getString("class"));
    return result;
  }

  private final DefaultExtensibleGroup _xgroup;

  private MetaClass _mclass;

}
