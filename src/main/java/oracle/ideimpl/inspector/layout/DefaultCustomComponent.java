/*
 * Describes a custom component whose class name is the "class" entry of its hash. With a class
 * loader, getComponentClass builds a MetaClass from the trimmed name using that loader; without
 * one it asks LazyClassAdapter. A static block registers an adapter that turns a component into a
 * copy of its hash.
 */
package oracle.ideimpl.inspector.layout;

import javax.ide.util.MetaClass;

import oracle.ide.adapters.AdapterFactory;
import oracle.ide.adapters.AdapterManager;
import oracle.ide.extension.LazyClassAdapter;
import oracle.ide.inspector.layout.CustomComponent;
import oracle.javatools.data.HashStructure;

final public class DefaultCustomComponent extends CustomComponent
{
  public DefaultCustomComponent(HashStructure hash)
  {
    _hash = hash;
  }

  public DefaultCustomComponent(HashStructure hash, ClassLoader classLoader)
  {
    this(hash);
    _classLoader = classLoader;
  }

  @Override
  public MetaClass getComponentClass()
  {
    if (_mclass == null) {
      if (_classLoader != null) {
        String fqName = _hash.getString("class");

        if (fqName == null) {
          return null;
        } else {
          // Trimming strips surrounding whitespace; a name that is only whitespace becomes empty
          // and yields null below.
          fqName = fqName.trim();
        }

        if (fqName.length() == 0) {
          return null;
        }

        return new MetaClass(_classLoader, fqName);
      }
      // Without a class loader the name is resolved through LazyClassAdapter on the hash, with no
      // trimming or empty check here.
      return LazyClassAdapter.getInstance(_hash).getMetaClass("class");
    } else
      return _mclass;
  }

  DefaultCustomComponent()
  {
  }


  static {
    AdapterFactory<DefaultCustomComponent, HashStructure> f =
      new AdapterFactory<DefaultCustomComponent, HashStructure>() {
      @Override
      public HashStructure adapt(DefaultCustomComponent comp)
      {
          // The adapter returns a new HashStructure filled by copyTo, not the component's own hash
          // object.
          HashStructure copy = HashStructure.newInstance();
          comp._hash.copyTo(copy);
          return copy;
      }
    };
    // Registration runs once, when the class is initialised.
    AdapterManager.Factory.getAdapterManager().registerFactory(f);
  }

  private HashStructure _hash;
  /* for extensible elements */
  private ClassLoader _classLoader = null;
  private MetaClass _mclass;

}
