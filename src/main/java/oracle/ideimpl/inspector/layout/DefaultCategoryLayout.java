/*
 * Exposes a category layout read from a HashStructure. The id, extends, part-of, expanded and
 * selected values come straight from the hash, while title and hint come from a
 * DefaultExtensibleGroup built over the same hash. getChildren builds its list once: first the
 * children of the base layout, which getBase finds through PIHook by the "extends" id, then the
 * elements that DefaultElementFactory makes from this hash's ordered entries. Equality and hashing
 * use id, extends, part-of, title and hint.
 */
package oracle.ideimpl.inspector.layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.inspector.layout.CategoryLayout;
import oracle.ide.inspector.layout.Element;
import oracle.ide.util.NameValuePair;
import oracle.ideimpl.inspector.PIHook;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;

final public class DefaultCategoryLayout extends CategoryLayout
{
  public DefaultCategoryLayout(HashStructure hash)
  {
    // The group is created under the element name "category-layout", so when it falls back for
    // title or hint it looks up its base among category layouts too.
    this(hash, new DefaultExtensibleGroup("category-layout", hash));
  }

  /**
   * Leaves the class loader null; the public four-argument constructor sets it after delegating
   * here.
   */
  DefaultCategoryLayout(HashStructure hash,
      DefaultExtensibleGroup extensibleGroup)
  {
    _hash = hash;
    _xgroup = extensibleGroup;
  }

  public DefaultCategoryLayout(HashStructure hash, ClassLoader classLoader)
  {
    this(hash, new DefaultExtensibleGroup("category-layout", hash, classLoader));
    _classLoader = classLoader;
  }

  public DefaultCategoryLayout(HashStructure hash,
                               DefaultExtensibleGroup extensibleGroup, ClassLoader classLoader)
  {
    this(hash, extensibleGroup);
    _classLoader = classLoader;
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
  public List<Element> getChildren()
  {
    // Computed on the first call and then returned as the same list instance, so later changes to
    // the hash or the base layout are not picked up.
    if (_groups != null)
      return _groups;
    _groups = new ArrayList<Element>();
    CategoryLayout base = getBase();
    // Base children come first: with base children [A, B] and own entries [C], the list is [A, B,
    // C].
    if (base != null)
      _groups.addAll(getBase().getChildren());
    Collection<NameValuePair<HashStructure>> structures =
      PIHook.getPIHook().getOrderedElements(_hash);
    for (NameValuePair<HashStructure> pair : structures) {
      Element element =
        DefaultElementFactory.createElement(pair.getName(), pair.getValue(),
                                            _classLoader);
      // The factory returns null for unknown element names or failed construction, and such
      // entries are left out.
      if (element != null) {
        _groups.add(element);
      }
    }
    return _groups;
  }

  /**
   * Sets no fields, so _hash and _xgroup stay null.
   */
  DefaultCategoryLayout()
  {
  }

  @Override
  public CategoryLayout getBase()
  {
    // Only a found base is cached; an empty "extends" or a failed lookup returns null, and the
    // lookup runs again on the next call.
    if (_base != null)
      return _base;
    String baseID = getExtends();
    if (baseID == null || baseID.length() == 0)
      return _base;
    HashStructure hash =
      PIHook.getPIHook().getExtensibleElement(baseID, "category-layout");
    // Built with the one-argument constructor, so the base layout carries no class loader.
    if (hash != null)
      _base = new DefaultCategoryLayout(hash);
    return _base;
  }

  @Override
  public String getPartOf()
  {
    return _hash.getString("part-of");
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
  public Boolean isExpanded()
  {
    // Absent "expanded" gives false and no base is consulted, unlike DefaultExtensibleGroup, which
    // falls back to its base and then to true.
    if (_hash.containsKey("expanded"))
      return _hash.getBoolean("expanded");
    return false;
  }

  @Override
  public Boolean isSelected()
  {
    return _hash.getBoolean("selected");
  }

  /**
   * Expanded, selected and children take no part in equality.
   */
  @Override
  public boolean equals(Object object)
  {
    if (this == object)
      return true;
    if (!(object instanceof DefaultCategoryLayout))
      return false;
    DefaultCategoryLayout other = (DefaultCategoryLayout)object;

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
    return true;
  }

  @Override
  public int hashCode()
  {
    final int PRIME = 37;
    int result = super.hashCode();

    // Each value is folded in as 37 * result + hash, so the order of these steps changes the
    // outcome.
    result = PRIME * result + ModelUtil.hashCodeFor(this.getID());
    result = PRIME * result + ModelUtil.hashCodeFor(this.getExtends());
    result = PRIME * result + ModelUtil.hashCodeFor(this.getPartOf());
    result = PRIME * result + ModelUtil.hashCodeFor(this.getTitle());
    result = PRIME * result + ModelUtil.hashCodeFor(this.getHint());

    return result;
  }

  private HashStructure _hash;

  /* for extensible elements */
  private ClassLoader _classLoader = null;

  private DefaultExtensibleGroup _xgroup;

  private CategoryLayout _base;

  private List<Element> _groups;



}
