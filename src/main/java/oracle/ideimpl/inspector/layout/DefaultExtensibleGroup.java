package oracle.ideimpl.inspector.layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.inspector.layout.CategoryLayout;
import oracle.ide.inspector.layout.Element;
import oracle.ide.inspector.layout.ExtensibleGroup;
import oracle.ide.util.NameValuePair;
import oracle.ideimpl.inspector.PIHook;
import oracle.javatools.data.HashStructure;

/**
 * extensible properties are read only, they cannot be changed
 *
 */
public class DefaultExtensibleGroup
    extends ExtensibleGroup
{
  DefaultExtensibleGroup(String elementName, HashStructure hash)
  {
    _elementName = elementName;
    _hash = hash;
  }

  DefaultExtensibleGroup(String elementName, HashStructure hash,
                         ClassLoader classLoader)
  {
    this(elementName, hash);
    _classLoader = classLoader;
  }

  protected ExtensibleGroup createBase()
  {
    // The base is looked up by the "extends" id under this group's own element name, so a group
    // only extends one of its own kind. A category layout is no group, so the group of a category
    // inherits from its base category's own group.
    HashStructure hash =
      PIHook.getPIHook().getExtensibleElement(getExtends(), _elementName);
    if (hash != null && CategoryLayout.CATEGORY_LAYOUT.equals(_elementName))
      return new DefaultExtensibleGroup(_elementName, hash, _classLoader);
    if (hash != null)
      return (ExtensibleGroup)DefaultElementFactory.createElement(_elementName,
                                                       hash, _classLoader);
    return null;
  }

  protected HashStructure getHash()
  {
    return _hash;
  }

  @Override
  public String getTitle()
  {
    // An explicit entry wins, even when it holds null; otherwise the value is inherited from the
    // base chain.
    if (_hash.containsKey("title"))
      return _hash.getString("title");
    // if not set get title from base
    if (getBase() != null)
      return getBase().getTitle();
    return null;
  }

  @Override
  public String getHint()
  {
    if (_hash.containsKey("hint"))
      return _hash.getString("hint");
    // if not set get hint from base
    if (getBase() != null)
      return getBase().getHint();
    return null;
  }

  @Override
  public boolean isExpanded()
  {
    if (_hash.containsKey("expanded"))
      return _hash.getBoolean("expanded");
    // if not set get expanded from base
    if (getBase() != null)
      return getBase().isExpanded();
    // Groups are expanded unless this entry or a base says otherwise.
    return true;
  }

  @Override
  public String getID()
  {
    return _hash.getString("id");
  }

  @Override
  public String getExtends()
  {
    return _hash.getString("extends");
  }

  @Override
  public ExtensibleGroup getBase()
  {
    // A missing base is not cached, so the lookup is repeated on each call.
    if (_base == null)
      _base = createBase();
    return _base;
  }

  @Override
  public String getPartOf()
  {
    return _hash.getString("part-of");
  }

  @Override
  public List<Element> getChildren()
  {
    // Children are computed once; base children come before this group's own elements.
    if (_children != null)
      return _children;
    _children = new ArrayList<Element>();
    // put the children from the base first
    Element base = getBase();
    if (base != null)
      _children.addAll(base.getChildren());

    // get layout info from our plugin layout info
    Collection<NameValuePair<HashStructure>> structures =
      PIHook.getPIHook().getOrderedElements(getHash());
    for (NameValuePair<HashStructure> pair : structures) {
      Element child =
          DefaultElementFactory.createElement(pair.getName(), pair.getValue(), _classLoader);
      if (child != null)
        _children.add(child);
    }
    return _children;
  }

  private final String _elementName;
  private final HashStructure _hash;

  /* for extensible elements */
  private ClassLoader _classLoader = null;
  private ExtensibleGroup _base;
  private List<Element> _children;
}
