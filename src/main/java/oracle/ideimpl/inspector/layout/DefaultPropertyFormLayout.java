/*
 * Builds a property form layout from a HashStructure. The constructor resolves the
 * "property-model-class" meta class through LazyClassAdapter and looks up the auto-expand setting
 * from its string key. Category layouts are built on the first getChildren call as one
 * DefaultCategoryLayout per "category-layout" entry, and each one is handed the optional class
 * loader. Equality and hashing both build the children, so they depend on that list.
 */
package oracle.ideimpl.inspector.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ide.util.MetaClass;

import oracle.ide.extension.LazyClassAdapter;
import oracle.ide.inspector.layout.AutoExpandPreferredSize;
import oracle.ide.inspector.layout.Element;
import oracle.ide.inspector.layout.PropertyFormLayout;
import oracle.javatools.data.HashStructure;

public final class DefaultPropertyFormLayout extends PropertyFormLayout {
  
  private final HashStructure _hash;
  private final MetaClass _mclass;
  private final AutoExpandPreferredSize autoExpandPreferredSize;
  
  private ClassLoader _classLoader = null;
  
  private List<Element> _categoryLayouts;
  
  public DefaultPropertyFormLayout(HashStructure hash) {
    _hash = hash;
    _mclass = LazyClassAdapter.getInstance(_hash).getMetaClass("property-model-class");
    // The key read here is "auto-extend-preferred-size", and whatever AutoExpandPreferredSize.find
    // returns for that string is kept as is.
    autoExpandPreferredSize = AutoExpandPreferredSize.find(_hash.getString("auto-extend-preferred-size"));
  }
 
  public DefaultPropertyFormLayout(HashStructure hash, ClassLoader classLoader) {
    this(hash);
    // The loader is assigned only after this(hash) runs, and getChildren reads it when it first
    // builds the children.
    _classLoader = classLoader;
  }
  
  @Override
  public AutoExpandPreferredSize getAutoExtendPreferredSize() { return autoExpandPreferredSize; }
  
  @Override
  public MetaClass getPropertyModelClass() {
    return _mclass;
  }

  @Override
  public List<Element> getChildren() {
    // The list is built once and then cached, so later changes to the hash or the class loader are
    // not reflected in it.
    if ( null == _categoryLayouts ) {
      _categoryLayouts = new ArrayList<Element>();
      List list = _hash.getAsList("category-layout");
      // If there is no "category-layout" entry, the cached list stays empty and is not rebuilt.
      if ( list != null ) {
        for(int i=0; i<list.size(); i++) {
          // Each list entry must be a HashStructure, otherwise this cast throws a
          // ClassCastException.
          HashStructure hs = (HashStructure) list.get(i);
          _categoryLayouts.add(new DefaultCategoryLayout(hs, _classLoader));
        }
      }
    }
    // A fresh read-only view is returned on each call, so callers cannot change the cached list.
    return Collections.unmodifiableList(_categoryLayouts);
  }
  
  @Override
  public boolean equals(Object object) {
    if(this==object) return true;
    if(!( object instanceof DefaultPropertyFormLayout)) return false;
    DefaultPropertyFormLayout that= (DefaultPropertyFormLayout) object;
    if(this._hash==null?that._hash!=null:!this._hash.equals(that._hash)) return false;
    if(this._mclass==null?that._mclass!=null:!this._mclass.equals(that._mclass)) return false;
    if(this.autoExpandPreferredSize==null?that.autoExpandPreferredSize!=null:!this.autoExpandPreferredSize.equals(that.autoExpandPreferredSize)) return false;
    // Comparing the children forces both layouts to build their category lists if they have not
    // already done so.
    List<Element> ours= getChildren();
    List<Element> theirs= that.getChildren();
    if(ours==null?theirs!=null:!ours.equals(theirs)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int PRIME=37;
    int result=super.hashCode();
    result=PRIME*result+(this._hash==null?0:this._hash.hashCode());
    result=PRIME*result+(this._mclass==null?0:this._mclass.hashCode());
    result=PRIME*result+(this.autoExpandPreferredSize==null?0:this.autoExpandPreferredSize.hashCode());
    List<Element> children= getChildren();
    result=PRIME*result+(children==null?0:children.hashCode());
    return result;
  }

}
