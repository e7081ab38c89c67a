/*
 * Builds and indexes the inspector rows for one PropertyModel, turning each acceptable model row
 * into a PropertyInfo and keeping lookups by row, by layout id and by group alongside a set of
 * rows not yet claimed by any category. A Filter read from the model's global properties limits
 * what iteration, lookups and tagging can see, and the filtered list is cached until the model,
 * the order or the clear state changes. Renderers call tagWith for each layout category, which
 * moves matching properties out of the not-rendered set and adds to a per-category element count
 * that isEmpty consults. Subsets made by propertiesInGroup and notRendered are plain views over a
 * list and fill none of the index maps.
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.bali.inspector.JavaBeansPropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.PropertyGroup;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.ide.inspector.layout.CategoryLayout;
import oracle.ide.inspector.layout.CustomComponent;
import oracle.ide.inspector.layout.CustomGUIComponent;
import oracle.ide.inspector.layout.Element;
import oracle.ide.inspector.layout.Property;
import oracle.javatools.util.Filter;

final class Properties implements Iterable<PropertyInfo> {
  static final List<PropertyInfo> NO_PROPERTIES =
      Collections.emptyList();

  private final List<PropertyInfo> allProperties =
      new ArrayList<PropertyInfo>();
  /**
   * Keyed by property.id(), which tagProperty matches against the model's getMatchingId result;
   * the LinkedHashMap keeps creation order so notRendered returns rows in model order.
   */
  private final Map<Object, PropertyInfo> notRenderedMap =
      new LinkedHashMap<Object, PropertyInfo>();
  /**
   * Cache keyed by layout or caller ids rather than model ids, filled by tagProperty and by
   * propertyById's fallback search.
   */
  private final Map<String, PropertyInfo> propertiesById =
      new HashMap<String, PropertyInfo>();
  /**
   * Keyed by model row; only addProperty fills it, so subset instances built by the private
   * constructor leave it empty.
   */
  private final Map<Integer, PropertyInfo> propertiesByIndex =
      new HashMap<Integer, PropertyInfo>();
  private final Map<String, List<PropertyInfo>> propertiesByGroup =
      new HashMap<String, List<PropertyInfo>>();
  /**
   * Running totals per category id; tagWith adds to them rather than replacing, and only clear or
   * dispose resets them.
   */
  private final Map<String, Integer> elementCountByCategory =
      new HashMap<String, Integer>();
  private PropertyModel model;
  private RenderingOptimizer renderingOptimizer;
  private boolean multiSelect;
  private boolean homogeneousMultiSelect;
  private boolean hasCustomComponents;
  /**
   * setModel replaces this only when the new model is non-null, so clearing to a null model keeps
   * the previous filter.
   */
  private Filter<Object> filter = Filter.Instances.acceptsAll();
  /**
   * Lazily built cache of allProperties passing the filter; null means it must be rebuilt, and
   * setModel, clear, sort and dispose all reset it.
   */
  private List<PropertyInfo> filteredProperties = null;
  
  //**CONSTRUCTORS**//
  private Properties(PropertyModel model,
                     List<PropertyInfo> properties,
                     RenderingOptimizer renderingOptimizer) {
    // Runs first because it sets multiSelect, which property() reads while createProperties builds
    // rows.
    setModel(model);
    this.renderingOptimizer = renderingOptimizer;
    this.allProperties.addAll(properties);
  }
  
  Properties(PropertyModel model,
             RenderingOptimizer renderingOptimizer,
             PropertyDisplay descriptionDisplay) {
    setModel(model);
    this.renderingOptimizer = renderingOptimizer;
    // A null model yields an instance with no properties.
    if (model == null) {
      return;
    }
    createProperties(renderingOptimizer, descriptionDisplay);
  }
  
  Properties(PropertyModel model,
             PropertyGroup group,
             RenderingOptimizer renderingOptimizer,
             PropertyDisplay propertyDisplay) {
    setModel(model);
    this.renderingOptimizer = renderingOptimizer;
    if (model == null) {
      return;
    }
    createProperties(group, renderingOptimizer, propertyDisplay);
  }
  
  /**
   * Reuses the existing PropertyInfo objects against a new model; no rows are added or removed.
   * Callers must pass a model with the same row layout, because each property keeps its old row.
   * Each property is not rendered again until a category tags it.
   */
  void update(PropertyModel model, RenderingOptimizer renderingOptimizer) {
    // Resetting counts and the not-rendered set lets every category be tagged again; the id and
    // row maps are kept, since rows do not change.
    clear();
    setModel(model);
    this.renderingOptimizer = renderingOptimizer;
    for (PropertyInfo property : allProperties) {
      property.update(model);
      this.notRenderedMap.put(property.id(), property);
      // The editor factory is resolved again against the new model because it may differ per model
      // even when the rows match.
      PropertyEditorFactory2 editorFactory = editorFactory(model, property.row);
      property.updateEditorFactory(editorFactory);
    }
  }
  
  synchronized void clear() {
    clear(null);
  }
  
  //Partial clearing for reuse
  private synchronized void clear(PropertyModel model) {
    // With a null model only model and multi-select state reset; the filter keeps its last value.
    setModel(model);
    this.notRenderedMap.clear();
    this.elementCountByCategory.clear();
    this.filteredProperties = null;
  }
  
  boolean isMultiSelect() {
    return this.multiSelect;
  }
  
  boolean isHomogeneousMultiSelect() {
    return this.homogeneousMultiSelect;
  }
  
  /**
   * Union models always count as single selection. A SelectionModel with no items is single, more
   * than one item is multi (and homogeneity is computed as a side effect), and exactly one item
   * recurses into it when it is itself a PropertyModel or SelectionModel; a MultiObjectModel
   * defers to its selection model. Example: one selected item that is a SelectionModel holding
   * three items gives true.
   */
  private boolean isMultiSelect(Object model) {
    if (model == null) {
      return false;
    }
    if ((model instanceof PropertyModel) &&
        ((PropertyModel)model).useUnion()) {
      return false;
    }
    if (model instanceof SelectionModel) {
      SelectionModel selectionModel = (SelectionModel)model;
      int selectionCount = selectionModel.getSelectedItemCount();
      if (selectionCount == 0) {
        return false;
      }
      if (selectionCount > 1) {
        this.homogeneousMultiSelect =
            isHomogeneousMultiSelect(selectionModel);
        return true;
      }
      Object selection = selectionModel.getSelectedItem(0);
      if (!(selection instanceof PropertyModel) &&
          !(selection instanceof SelectionModel)) {
        return false;
      }
      return isMultiSelect(selection);
    }
    if (model instanceof MultiObjectModel) {
      SelectionModel multiObjectSelection =
          ((MultiObjectModel)model).getSelectionModel();
      return isMultiSelect(multiObjectSelection);
    }
    return false;
  }
  
  /**
   * Uses the first PropertyModel in the selection as the reference id set and requires at least
   * one later PropertyModel whose ids all match; items that are not PropertyModels are ignored.
   * Example: [text, A, B] with matching A and B gives true, while [A, text] gives false because
   * nothing follows A to compare.
   */
  private boolean isHomogeneousMultiSelect(SelectionModel model) {
    if (model == null) {
      return false;
    }
    int selectionCount = model.getSelectedItemCount();
    PropertyIds ids = null;
    int startingIndex = -1;
    for (int i = 0; i < selectionCount; i++) {
      Object selection = model.getSelectedItem(i);
      if (selection instanceof PropertyModel) {
        startingIndex = i;
        ids = new PropertyIds();
        ids.update((PropertyModel)selection);
        break;
      }
    }
    if (ids == null) {
      return false;
    }
    if (startingIndex == (selectionCount - 1)) {
      return false;
    }
    boolean matching = true;
    boolean atLeastOnePropertyModel = false;
    for (int i = startingIndex + 1; i < selectionCount; i++) {
      Object selection = model.getSelectedItem(i);
      if (selection instanceof PropertyModel) {
        atLeastOnePropertyModel = true;
        PropertyModel m = (PropertyModel)selection;
        if (!ids.isMatching(m)) {
          matching = false;
        }
      }
    }
    if (!atLeastOnePropertyModel) {
      return false;
    }
    return matching;
  }
  
  synchronized void dispose() {
    for (PropertyInfo property : this.allProperties) {
      property.dispose();
    }
    this.allProperties.clear();
    this.notRenderedMap.clear();
    this.propertiesById.clear();
    this.propertiesByIndex.clear();
    this.propertiesByGroup.clear();
    this.elementCountByCategory.clear();
    setModel(null);
    this.renderingOptimizer = null;
    this.filteredProperties = null;
  }
  
  @SuppressWarnings("unchecked")
  private void setModel(PropertyModel model) {
    this.model = model;
    // Reset before isMultiSelect because that method sets homogeneousMultiSelect only when more
    // than one item is selected.
    this.homogeneousMultiSelect = false;
    this.multiSelect = isMultiSelect(this.model);
    this.filteredProperties = null;
    if (null != this.model) {
      Object val =
          this.model.getGlobalProperty(PropertyInspector.GLOBAL_FILTER_KEY);
      // Any non-Filter value, including none, falls back to accepting everything.
      if (val instanceof Filter) {
        filter = (Filter)val;
      } else {
        filter = Filter.Instances.acceptsAll();
      }
    }
  }

  PropertyInfo propertyById(String id) {
    PropertyInfo p = propertiesById.get(id);
    // A cached hit that the current filter rejects is not returned; the search below only walks
    // filtered properties, so it cannot return it either.
    if (null != p && filter.matches(p)) {
     return p;
    }
    // Linear fallback matching by isMatchingPropertyId; the first match is cached under the
    // requested id.
    for (PropertyInfo property : this) {
      if (!property.isMatchingPropertyId(id)) {
        continue;
      }
      this.propertiesById.put(id, property);
      return property;
    }
    return null;
  }

  PropertyInfo propertyByIndex(int index) {
    PropertyInfo indexedProperty = propertiesByIndex.get(index);
    // Row lookups also respect the filter, so a hidden row reads as absent.
    return filter.matches(indexedProperty) ? indexedProperty : null;
  }
  
  /**
   * Fills propertiesByGroup anew, so each call lists each property once. Group names come back
   * sorted, each appearing once.
   */
  List<String> organizeByGroups() {
    this.propertiesByGroup.clear();
    List<String> groupNames = new ArrayList<String>();
    for (PropertyInfo property : this) {
      // Group names come from PropertyGroupNode, so rows with the same group object share one
      // list; only properties passing the filter are grouped.
      PropertyGroup propertyGroup =
          this.model.getPropertyGroup(property.row);
      String group =
          new PropertyGroupNode(propertyGroup).getName();
      if (!this.propertiesByGroup.containsKey(group)) {
        this.propertiesByGroup.put(group,
                                   new ArrayList<PropertyInfo>());
      }
      this.propertiesByGroup.get(group).add(property);
      if (!groupNames.contains(group)) {
        groupNames.add(group);
      }
    }
    if (groupNames.size() > 1) {
      Collections.sort(groupNames);
    }
    return groupNames;
  }

  /**
   * Valid only after organizeByGroups; an unknown group name gives null rather than an empty set.
   */
  Properties propertiesInGroup(String group) {
    if (!this.propertiesByGroup.containsKey(group)) {
      return null;
    }
    return new Properties(this.model,
                          this.propertiesByGroup.get(group),
                          this.renderingOptimizer);
  }
  
  PropertyModel model() {
    return this.model;
  }
  
  Filter<Object> filter() {
    return this.filter;
  }

  /**
   * With no filtered properties the set is still non-empty if categories counted any elements or
   * custom components were reported. Example: no rows but a category counted two custom components
   * gives false.
   */
  boolean isEmpty() {
    Iterator<PropertyInfo> iter = iterator();
    if (iter.hasNext()) {
      return false;
    }
    int totalElements = 0;
    for (Integer i : this.elementCountByCategory.values()) {
      if (null != i) {
        totalElements += i.intValue();
      }
    }
    if (0 == totalElements) {
      return false == this.hasCustomComponents;
    }
    return false;
  }
  
  PropertyInfo getFirst() {
    Iterator<PropertyInfo> iter = iterator();
    return iter.hasNext() ? iter.next() : null;
  }
  
  /**
   * A snapshot of rows no category has claimed, in creation order, wrapped as an unindexed subset.
   */
  Properties notRendered() {
    List<PropertyInfo> notRendered = new ArrayList<PropertyInfo>();
    for (Map.Entry<Object, PropertyInfo> entry : this.notRenderedMap.entrySet()) {
      notRendered.add(entry.getValue());
    }
    return new Properties(this.model,
                          notRendered,
                          this.renderingOptimizer);
  }
  
  void updateCustomComponent(CustomGUIComponent c) {
    if (renderingOptimizer != null) {
      renderingOptimizer.addCustomGuiComponent(c);
    }
  }
  
  void updateCustomComponent(Container customComponentContainer,
                             Component customComponent,
                             Container labelContainer) {
    if (renderingOptimizer != null) {
      renderingOptimizer.addCustomComponent(customComponentContainer,
                                            customComponent,
                                            labelContainer);
    }
  }

  public Iterator<PropertyInfo> iterator() {
    return getFilteredProperties().iterator();
  }
  
  /**
   * Synchronized so the lazy build and the cached reference are seen consistently; callers get a
   * read-only view, not the cache itself.
   */
  private synchronized List<PropertyInfo> getFilteredProperties() {
    if (null != this.filteredProperties) {
      return Collections.unmodifiableList(this.filteredProperties);
    }
    List<PropertyInfo> filteredProperties = new ArrayList<PropertyInfo>();
    for (PropertyInfo property : this.allProperties) {
      if (this.filter.matches(property)) {
        filteredProperties.add(property);
      }
    }
    this.filteredProperties = filteredProperties;
    return Collections.unmodifiableList(this.filteredProperties);
  }
  
  void rendered(PropertyInfo property) {
    // Removing the row keeps notRendered and later tagProperty calls from handing it out again.
    notRenderedMap.remove(property.id());
  }
  
  private void createProperties(RenderingOptimizer renderingOptimizer,
                                PropertyDisplay propertyDisplay) {
    int rows = this.model.getRowCount();
    for (int row = 0; row < rows; row++) {
      addProperty(property(null, row, renderingOptimizer, propertyDisplay));
    }
  }
  
  /**
   * Same as above but restricted to rows whose model group equals the given group.
   */
  private void createProperties(PropertyGroup group,
                                RenderingOptimizer renderingOptimizer,
                                PropertyDisplay propertyDisplay) {
    int rows = this.model.getRowCount();
    for (int row = 0; row < rows; row++) {
      addProperty(property(group, row, renderingOptimizer, propertyDisplay));
    }
  }
  
  /**
   * Rejected rows arrive as null and are skipped; accepted rows are indexed by row and id and
   * linked back to this instance.
   */
  private void addProperty(PropertyInfo property) {
    if (property == null) {
      return;
    }
    this.allProperties.add(property);
    this.propertiesByIndex.put(property.row, property);
    this.notRenderedMap.put(property.id(), property);
    property.partOf(this);
  }
  
  /**
   * Rejects a row, in this order, when a multi-selection does not share it, when no editor factory
   * resolves, when it lies outside the requested group, when it is hidden, or when its display
   * name is empty. The editor factory is attached only after all checks pass.
   */
  private PropertyInfo property(PropertyGroup group,
                                int row,
                                RenderingOptimizer renderingOptimizer,
                                PropertyDisplay propertyDisplay) {
    if (isMultiSelect() && !this.model.isPropertyCommon(row)) {
      return null;
    }
    PropertyEditorFactory2 editorFactory = editorFactory(this.model, row);
    if (editorFactory == null) {
      return null;
    }
    if (group != null && !group.equals(this.model.getPropertyGroup(row))) {
      return null;
    }
    PropertyInfo property = new PropertyInfo(this.model,
                                             row,
                                             renderingOptimizer,
                                             propertyDisplay);
    if (property.hidden()) {
      return null;
    }
    if (property.displayName().length() == 0) {
      return null;
    }
    property.updateEditorFactory(editorFactory);
    return property;
  }

  /**
   * Prefers the model's PropertyEditorFactory2, then a legacy factory that already implements it,
   * then a JavaBeans PropertyEditor taken from a PropertyEditorAdapter and wrapped; a null result
   * makes property() drop the row.
   */
  private PropertyEditorFactory2 editorFactory(PropertyModel model, int row) {
    PropertyEditorFactory2 editorFactory2 =
        model.getPropertyEditorFactory2(row);
    if (editorFactory2 != null) {
      return editorFactory2;
    }
    Object editorFactory = model.getPropertyEditorFactory(row);
    if (editorFactory instanceof PropertyEditorFactory2) {
      return (PropertyEditorFactory2)editorFactory;
    }
    PropertyEditor javaBeansPropertyEditor = null;
    if (editorFactory instanceof PropertyEditorAdapter) {
      javaBeansPropertyEditor =
          ((PropertyEditorAdapter)editorFactory).getPropertyEditor();
    }
    if (javaBeansPropertyEditor != null) {
      return new JavaBeansPropertyEditorAdapter(javaBeansPropertyEditor);
    }
    return null;
  }
  
  void tagWith(CategoryLayout category) {
    String categoryId = category.getID();
    int propertyCount = elementCountByCategory(categoryId);
    // Adds to any earlier count for the same category id, so tagging one category twice
    // accumulates.
    propertyCount += taggedWith(category);
    this.elementCountByCategory.put(categoryId, propertyCount);
  }

  int elementCountByCategory(String categoryId) {
    if (elementCountByCategory.containsKey(categoryId)) {
      return elementCountByCategory.get(categoryId).intValue(); 
    }
    return 0;
  }
  
  /**
   * Walks the layout tree recursively: Property leaves count when tagProperty claims them, custom
   * components count when they have a component that reports content after being initialized with
   * the current model, and any other element is descended into.
   */
  int taggedWith(Element element) {
    int propertyCount = 0;
    for (Element e : element.getChildren()) {
      if (e instanceof Property) {
        if (tagProperty((Property)e)) {
          propertyCount++;
        }
      }
      else if (e instanceof CustomComponent) {
        CustomComponent c = (CustomComponent)e;
        CustomGUIComponent component = c.getComponent();
        if (null != component) {
          // Every visit reinitializes the component with the current model before asking whether
          // it has content.
          component.onInitialize(model());
          if (component.hasContent()) {
            propertyCount++;
          }
        }
      }
      else {
        propertyCount += taggedWith(e);
      }
    }
    return propertyCount;
  }
  
  /**
   * Maps the layout id to the model's id, then claims the row only if it is still unrendered and
   * passes the filter; a row already claimed by another category is not counted again. The layout
   * id is remembered on the row and in propertiesById.
   */
  private boolean tagProperty(Property property) {
    if (null == this.model) {
      return false;
    }
    String id = property.getID();
    Object realId = this.model.getMatchingId(id);
    if (realId == null) {
      return false;
    }
    PropertyInfo p = this.notRenderedMap.get(realId);
    if (p != null && false != this.filter.matches(p)) {
      p.rendered();
      p.updatePropertyId(id);
      this.propertiesById.put(id, p);
      return true;
    }
    return false;
  }
  
  void sort() {
    if (allProperties.size() <= 1) {
      return;
    }
    // Orders by display name ignoring case, then by exact name to break ties. Example: "alpha",
    // "beta", "Beta" sort as alpha, Beta, beta, since uppercase sorts before lowercase in the
    // exact comparison.
    Collections.sort(allProperties,
                     new DefaultComparator());
    // The cached filtered list keeps the old order, so it must be rebuilt.
    this.filteredProperties = null;
  }
  
  public String toString() {
    StringBuilder b = new StringBuilder();
    if (!allProperties.isEmpty()) {
      b.append("Properties: ");
      b.append("\n");
    }
    for (PropertyInfo p : allProperties) {
      b.append(p);
      b.append("\n");
    }
    b.append(allProperties.size() + " properties");
    return b.toString();
  }

  /**
   * Read only by isEmpty, so a set with custom components is never reported empty.
   */
  void thereIsCustomComponents() {
    this.hasCustomComponents = true;
  }
  
  private static class DefaultComparator implements Comparator<PropertyInfo>
  {
    /**
     * Captured once when the class loads, so later changes to the default locale do not affect
     * sorting.
     */
    private static final Locale LOCALE = Locale.getDefault();
    
    public int compare(PropertyInfo p1, PropertyInfo p2) {
      String name1 = p1.displayName();
      String name2 = p2.displayName();
      int ret = name1.toLowerCase(LOCALE).compareTo(name2.toLowerCase(LOCALE));
      return ret != 0 ? ret : name1.compareTo(name2);
    }
  }
}
