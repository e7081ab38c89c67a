package oracle.ideimpl.inspector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ide.extension.ElementName;
import javax.ide.extension.ExtensionRegistry;
import javax.ide.util.MetaClass;

import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.HashStructureHookEvent;
import oracle.ide.extension.HashStructureHookListener;
import oracle.ide.extension.LazyClassAdapter;
import oracle.javatools.data.HashStructure;

// oracle.ideimpl.inspector.PropertyEditorRegistrarHook is a hook through
// which extensions register their property editor registrar classes with
// the IDE. The hook collects the MetaClasses of the registered
// property-editor-registrar elements.

public class PropertyEditorRegistrarHook  extends HashStructureHook {

  /**
   * getHook casts whatever the registry holds under this name, so the name must map to this class.
   */
  public static final ElementName HOOK_NAME =
    new ElementName("http://xmlns.oracle.com/ide/extension", "property-editor-registrars-hook");

  // convenience factory method for retrieving the hook instance for this
  // extension point
  public static PropertyEditorRegistrarHook getHook() {
    ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
    return (PropertyEditorRegistrarHook) registry.getHook(HOOK_NAME);
  }

  // key is the MetaClass.getClassName() value of a registered property editor
  // registrar; value is the MetaClass of that registrar
  private final Map<String, MetaClass<?>> references =
    new ConcurrentHashMap<String, MetaClass<?>>();

  public PropertyEditorRegistrarHook() {
    super(true);
    // Existing data is read now, and the listener below picks up elements visited later.
    populatePropertyEditorRegistrars(getHashStructure());
    addHashStructureHookListener(new HashStructureHookListener() {

      public void elementVisited(HashStructureHookEvent event) {
        // Only the newly visited element's structure is scanned, so earlier registrars stay in the
        // map.
        populatePropertyEditorRegistrars(event.getNewElementHashStructure());
      }

      public void listenerAttached(HashStructureHookEvent event) {
      }
    });
  }

  private void populatePropertyEditorRegistrars(HashStructure hs) {
    // A later registrar with the same class name replaces the earlier MetaClass.
    references.putAll(propertyEditorRegistrars(hs));
  }

  private static Map<String, MetaClass<?>>
  propertyEditorRegistrars(HashStructure hs) {
    Map<String, MetaClass<?>> map = new HashMap<String, MetaClass<?>>();

    List registrars = hs.getAsList("property-editor-registrar");

    if (registrars == null) {
      return map;
    }

    for (Object o : registrars) {
      // Non-structure list entries are skipped instead of failing the whole scan.
      if (! (o instanceof HashStructure)) {
        continue;
      }

      HashStructure childHs = (HashStructure) o;
      MetaClass<?> c = propertyEditorRegistrarFrom(childHs);
      // Keyed by class name, so duplicate names within one structure keep the last one.
      map.put(c.getClassName(), c);
    }

    return map;
  }

  private static MetaClass<?> propertyEditorRegistrarFrom(HashStructure hs) {
    // The class is read from the text content of a child class element, not from an attribute.
    return LazyClassAdapter.getInstance(hs).getMetaClass("class/#text");
  }

  public MetaClass<?> metaClassFor(String type) {
    // Looks up by registrar class name; returns null when nothing with that name was registered.
    return references.get(type);
  }
}
