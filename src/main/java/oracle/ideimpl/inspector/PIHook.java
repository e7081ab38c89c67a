package oracle.ideimpl.inspector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.ide.extension.ElementName;
import javax.ide.extension.Extension;
import javax.ide.extension.ExtensionRegistry;
import javax.ide.extension.spi.DefaultElementContext;
import javax.ide.extension.spi.DefaultExtension;
import javax.ide.extension.spi.ExtensionSource;
import javax.ide.extension.spi.SAXManifestParser;
import javax.ide.util.MetaClass;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.extension.HashStructureElementVisitor;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.LazyClassAdapter;
import oracle.ide.inspector.layout.Element;
import oracle.ide.inspector.layout.FormLayoutFactory;
import oracle.ide.inspector.layout.PropertyFormLayout;
import oracle.ide.inspector.layout.PropertyFormLayoutAssembly;
import oracle.ide.util.Assert;
import oracle.ideimpl.inspector.layout.DefaultPropertyFormLayout;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.javatools.util.ModelUtil;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * INTERNAL
 * For internal use only!
 *
 * This is a hook that manages Property Inspector properties for the IDE.
 * It provides convenient API for accessing information in the hook.
 */
public final class PIHook extends HashStructureHook
                   implements FormLayoutFactory {
  /**
   * XML elements: property-form-layouts
   */
  public static final String PROPERTY_FORM_LAYOUTS = "property-form-layouts";

  /**
   * XML elements: inspectable-factories
   */
  public static final String INSPECTABLE_FACTORIES = "inspectable-factories";
  /**
   *  XML elements: inspectable-factory
   */
  public static final String INSPECTABLE_FACTORY = "inspectable-factory" ;
  /**
   * XML attributes: class
   */
  public static final String INSPECTABLE_FACTORY_CLASS = "class" ;

  // element name for this hook
  private static final ElementName PI_HOOK_NAME =
    new ElementName("http://xmlns.oracle.com/ide/extension", "property-inspector-hook");

  /**
   * As there is no concept of an extension registry this method is a convenient
   * way to obtain the current PIHook.
   * @return the current PIHook
   */
  public static PIHook getPIHook() {
    return (PIHook)ExtensionRegistry.getExtensionRegistry().getHook(PI_HOOK_NAME);
  }

  //cached map of element name to the id-mapped elements of that name
  private final ConcurrentMap<String,ConcurrentMap<String,HashStructure>> _extensibleElementsMap =
                  new ConcurrentHashMap<String, ConcurrentMap<String, HashStructure>>();
  /**
   * Keep a cache of extension urls to layouts
   */
  private final ConcurrentMap<String, List<PropertyFormLayout>> _urlToLayoutMap =
                  new ConcurrentHashMap<String, List<PropertyFormLayout>>();

  /** A list of elements names that can be extensible. */
  private static final List EXTENSIBLE_ELEMENTS = Arrays.asList(
                                                  new String[] { "category-layout",
                                                                 "display-group",
                                                                 "choice",
                                                                 "choice-group"});
  /**
   * Default construction
   */
  public PIHook() {
    super(true);
  }

  // implement FormLayoutFactory

  /**
   * {@inheritDoc}
   * <BR>
   * The PIHook is a FormLayoutFactory for the IDE handling any changes
   * to the Property Inspector and modifying form layout and property traversal
   * as needed.
   * @param model the model whose class is matched against the registered layouts
   * @return a <code>PropertyFormLayout</code> or null if there is no mapping
   *     of a <code>PropertyModel</code> to a <code>PropertyFormLayout</code>
   *
   */
  @Override
  public PropertyFormLayout createPropertyFormLayout(PropertyModel model) {
    // Reads the hook's own manifest data on every call, so layouts registered after an earlier
    // call are still matched; nothing here is cached.
    List<HashStructure> layouts = getPropertyFormLayoutList(getHashStructure());

    List<Element> layoutsToReturn = new ArrayList<Element>();

    // add filtered set
    for (HashStructure layout : layouts)
    {
      final String pmClass = layout.getString("property-model-class");

      // Matching is by exact runtime class name, so a subclass of a registered model class gets no
      // layout from this entry.
      if (pmClass != null && pmClass.equals(model.getClass().getName()))
      {
        layoutsToReturn.add(new DefaultPropertyFormLayout(layout));
      }
    }

    // Result
    if (layoutsToReturn.isEmpty())
    {
      return null;
    }

    // if we have one item, just return it
    if (layoutsToReturn.size() == 1)
    {
      // A single match is returned directly rather than wrapped, so callers may receive either a
      // DefaultPropertyFormLayout or a PropertyFormLayoutAssembly.
      return (PropertyFormLayout)layoutsToReturn.get(0);
    }

    // finally, create a PropertyFormLayoutAssembly and return that
    return new PropertyFormLayoutAssembly(layoutsToReturn);
  }

  /**
   * Retrieve a list of inspectable factories
   * The inspectable-factory schema is something like this:
   * <pre>
   * <inspectable-factories>
   *   <inspectable-factory>
   *     <class>java.lang.String</class>
   *   </inspectable-factory>
   *   <inspectable-factory>
   *     <class>javax.swing.Jbutton</class>
   *   </inspectable-factory>
   * </inspectable-factories>
   * </pre>
   * @return List of the MetaClasses of the registered inspectable factories,
   *     without duplicates
   */
  @SuppressWarnings({"unchecked"})
  public List<MetaClass> getInspectableFactories() {
    // Entries are read in manifest order, and that order decides which registration wins when a
    // class name repeats.
    List<HashStructure> providers = getInspectableFactoriesList();
    List<MetaClass> classes = new ArrayList<MetaClass>();
    List<String> addedClasses = new ArrayList<String>();
    for (HashStructure provider : providers) {
      List<HashStructure> metaClasses = provider.getAsList(INSPECTABLE_FACTORY);
      if (metaClasses == null) {
        continue;
      }

      for (int i=0; i < metaClasses.size(); i++) {
        HashStructure hash = metaClasses.get(i);
        // A factory whose class attribute cannot be resolved yields null and is skipped silently,
        // without a warning.
        MetaClass mclass = LazyClassAdapter.getInstance(hash).getMetaClass(INSPECTABLE_FACTORY_CLASS);
        if (mclass != null) {
          final String metaClassName = mclass.getClassName();
          // Duplicates are detected by class name, not by MetaClass identity, so the same class
          // named by two extensions under different loaders keeps only the first.
          if (addedClasses.contains(metaClassName)) {
            // We won't add duplicate MetaClasses. Report a warning instead.
            Assert.println("Warning: Duplicate inspectable " +
                           "'" + metaClassName + "' registered in PIHook. " +
                           "Using only the first one found.");
          }
          else {
            classes.add(mclass);
            addedClasses.add(metaClassName);
          }
        }
      }
    }
    return classes;
  }

  /**
   * Returns a HashStructure for an extensible  element by id and name of the element.
   * <P>
   * Note: The element name needs to be set on the element during hook parsing and as
   * a result the PI hook allows for extensibility to be mapped as a hash structure.  This
   * also allows the other important extension info to be accessed (like the extensionID).
   * The hash structure is the xmlual view of the element and works with the extensibility framework.
   * <P>
   * @param id The ID of the extensible element.
   * @param elementName The name of the element, ex. "category-layout"
   * @return the HashStructure of the element, or null if none is registered
   */
  public HashStructure getExtensibleElement(String id, String elementName) {
    // Null or empty arguments short-circuit before the map is built, so they never trigger a walk
    // of the layouts.
    if((! ModelUtil.hasLength(id)) || (! ModelUtil.hasLength(elementName)))
      return null;

    // Each lookup walks every property-form-layouts tree again; putIfAbsent keeps the first
    // element seen, so repeated walks only re-report duplicates and never replace an entry.
    Map<String,HashStructure> map = getExtensibleElementsMap().get(elementName);
    if (map != null)
      return map.get(id);

    return null;
  }
  // Internal use only
  // Parses an alternate source instead of the extension file.
  // if using url instead of xmlreader - an absolute url must be used
  public HashStructure processExternalInspectorHook(String url, String extensionID, String rbClassName) {
    return processExternalInspectorHook(null, url, extensionID, rbClassName, null);
  }

  // Internal use only
  // Parses an alternate source instead of the extension file.
  // An XMLReader must be passed in if an absolute url is not used in the second parameter.
  // if using url instead of xmlreader - an absolute url must be used
  public HashStructure processExternalInspectorHook(XMLReader reader, String url,
                                         String extensionID, String rbClassName,
                                         ClassLoader classLoader) {
    DefaultElementContext context = new DefaultElementContext();
    // The scope data keys set below are read by the manifest parsing visitors while the external
    // source is processed.
    Map map = context.getScopeData();
    Extension ext =
      oracle.ide.ExtensionRegistry.getExtensionRegistry().findExtension(extensionID);
    if (ext != null) {
      map.put("extension", ext);
    } else {
      // Without a registered extension no source or class loader context can be set up, so parsing
      // is skipped and null is returned.
      return null;
    }

    if (rbClassName != null)
      map.put("rsbundleclass", rbClassName);

    if (classLoader != null)
      map.put("classLoader", classLoader);

    // Assumes the registry returns a DefaultExtension; any other Extension implementation fails
    // this cast.
    ExtensionSource src = ((DefaultExtension)ext).getSource();
    map.put("extSource", src);
    HashStructureElementVisitor visitor = new HashStructureElementVisitor();
    // Element counting is turned on so the parsed HashStructure matches what the regular hook
    // parse produces.
    visitor.turnElementCounterOn();
    context.registerChildVisitor(PI_HOOK_NAME, visitor);

    SAXManifestParser parser = new SAXManifestParser(context);
    try {
      InputSource source = new InputSource(url);

      if (reader != null)
        parser.parse(reader, source);
      else
        parser.parse(source);
    }
    catch (Exception e) {
      // Parse failures are logged, not thrown; the caller gets null, not a partial structure.
      Assert.printStackTrace(e);
      return null;
    }

    return visitor.getHashStructure();
  }

  public List<PropertyFormLayout> getExternalPropertyFormLayouts(
                                  String url, String extensionID,String rbClassName,
                                  ClassLoader classLoader) {
    return getExternalPropertyFormLayouts(null, url,extensionID,rbClassName,classLoader);
  }
  
  // Internal use only
  // Parses an alternate source instead of the extension file, caching the layouts by url.
  // An XMLReader must be passed in if an absolute url is not used in the second parameter.
  // if using url instead of xmlreader - an absolute url must be used
  public List<PropertyFormLayout> getExternalPropertyFormLayouts(
                                                       XMLReader reader, String url,
                                                       String extensionID,
                                                       String rbClassName,
                                                       ClassLoader classLoader) {
    // The cache is keyed only by url; a later call with the same url but a different extension,
    // bundle or class loader returns the first result.
    if(!_urlToLayoutMap.containsKey(url)) {
      HashStructure hash = processExternalInspectorHook(reader, url, extensionID, rbClassName, classLoader);
      // Nothing parsed (no such extension, or the source failed): no layouts, and nothing is
      // cached, so a later call tries again.
      if (hash == null)
        return new ArrayList<PropertyFormLayout>();
      List<HashStructure> pfls = getPropertyFormLayoutList(hash);
      List<PropertyFormLayout> result = new ArrayList<PropertyFormLayout>(pfls.size());
      for(Iterator<HashStructure> i = pfls.iterator(); i.hasNext();) {
        result.add(new DefaultPropertyFormLayout(i.next(), classLoader));
      }
      // Check and put are not atomic, so two threads may both parse the same url; the last put
      // wins.
      _urlToLayoutMap.put(url, result); 
    }
    return _urlToLayoutMap.get(url);
  }

  private List<HashStructure> getInspectableFactoriesList() {
    List<HashStructure> list = new ArrayList<HashStructure>();
    HashStructure pi = getHashStructure();
    List<HashStructure> factories = pi.getAsList(INSPECTABLE_FACTORIES);
    if (factories != null) {
      list.addAll(factories);
    }
    return list;
  }

  @SuppressWarnings({"unchecked"})
  private List<HashStructure> getPropertyFormLayoutsList(HashStructure hash) {
    List<HashStructure> list = new ArrayList<HashStructure>();
    List<HashStructure> layouts = hash.getAsList(PROPERTY_FORM_LAYOUTS);
    if (layouts != null){
      list.addAll(layouts);
    }
    return list;
  }

  @SuppressWarnings({"unchecked"})
  private List<HashStructure> getPropertyFormLayoutList(HashStructure hash) {
    List<HashStructure> list = new ArrayList<HashStructure>();

    List<HashStructure> layoutsList = getPropertyFormLayoutsList(hash);

    for (HashStructure hs : layoutsList){
      List<HashStructure> pflList = hs.getAsList(
                                                       "property-form-layout" );
      if (pflList != null){
        list.addAll(pflList);
      }
    }

    return list;
  }

  private Map<String,ConcurrentMap<String,HashStructure>> getExtensibleElementsMap() {
    // All extensible elements must sit under property-form-layouts; elements elsewhere are never
    // indexed.
    List<HashStructure> pfls = getPropertyFormLayoutsList(getHashStructure());
    // all extensible elements must be nested within property-form-layouts
    for (HashStructure hs : pfls)
    {
      try
      {
        mapExtensibleElements(hs);
      }
      catch(Exception e)
      {
        // A failure in one layouts tree is logged and the remaining trees are still indexed.
        Assert.printStackTrace(e);
      }
    }

    return _extensibleElementsMap;
  }

  private void mapExtensibleElements(HashStructure hash) {
    Iterator iterator = hash.keySet().iterator();

    while(iterator.hasNext()) {
        String key = iterator.next().toString();
        mapExtensibleElements(hash,key);
    }
  }

  /**
   * Recurses through nested structures; string values are ignored because only tag nodes can hold
   * extensible elements.
   */
  private void mapExtensibleElements(HashStructure hash, String key) {
    // string elements will result in a string instance
    // and a hashStructure will only contain tag nodes.
    Object value = hash.getObject(key);

    if (value instanceof HashStructure) {
        HashStructure hs = (HashStructure)value;
        // A single child element uses its own struct name, while list members below use the list's
        // struct name.
        mapExtensibleElement(hs, hs.getStructName());
        mapExtensibleElements(hs);
    }
    else if (value instanceof ListStructure) {
        ListStructure list = (ListStructure)value;
        Iterator iterator   = list.iterator();
        String name       = list.getStructName();
        while (iterator.hasNext()) {
            // Assumes every list member is a HashStructure; any other member type throws and
            // aborts indexing of this tree.
            HashStructure hs = (HashStructure)iterator.next();
            mapExtensibleElement(hs, name);
            mapExtensibleElements(hs);
        }
    }
  }

  private void mapExtensibleElement(HashStructure hash, String name) {
    // A missing id defaults to an empty string, which excludes the element below.
    String id = hash.getString("id", "");

    // only elements with an id and an extensible element name are mapped
    if (id.length() == 0 || !EXTENSIBLE_ELEMENTS.contains(name))
      return;

    if ( ! ModelUtil.hasLength(name))
      return;

    // cached map of id to element, grouped by element name, so it can be looked up
    ConcurrentMap<String,HashStructure> newMap =
                    new ConcurrentHashMap<String, HashStructure>();
    // putIfAbsent makes concurrent callers share one inner map per element name.
    ConcurrentMap<String,HashStructure> map =
                    _extensibleElementsMap.putIfAbsent(name, newMap);
    if (map == null)
    {
      map = newMap;
    }
    // The first registration of an id wins; later ones are only reported. Repeated walks meet the
    // same element again, which is no duplicate.
    HashStructure previous = map.putIfAbsent( id, hash );
    if (previous != null && previous != hash)
    {
      reportDuplicateID( id, hash, previous, name );
    }
    return; 
   }

  /**
   * Reports the fact that more than one elements use the same ID to the log.
   */
  private void reportDuplicateID(String ID, HashStructure newHS,
                                 HashStructure originalHS, String name )
  {
    // Both extension ids are read from the hidden #__extension-id key the hook parser sets on each
    // element.
    Assert.println( String.format(
    "Warning: The extension %s defines a duplicate %s\n ID: %s.\n" +
    "Extension %s defined that ID previously.\n",
    newHS.getString( "#__extension-id" ),
    name,
    ID,
    originalHS.getString( "#__extension-id" ))
    );
  }

}
