/*
 * Merges several property form layouts into one layout tree that the inspector reads like a single
 * layout. getChildren builds the tree lazily, level by level: assemble groups the children of all
 * sources into lists of matching items, and each list becomes a nested assembly (category, then
 * display or choice group, then choice, then leaf elements). Each assembly reads its title, hint
 * and flags from its member list and builds its own children the first time they are asked for.
 * Those results are cached in fields, so the source layouts are read once.
 * ChoiceSelectorDispatcher forwards choice callbacks to one selector per merged choice group.
 */
package oracle.ide.inspector.layout;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ide.util.MetaClass;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.util.Assert;
import oracle.javatools.util.ModelUtil;

/**
 * Class for composing and encapsulating multiple
 * PropertyFormLayout objects.
 */
public final class PropertyFormLayoutAssembly 
  extends PropertyFormLayout
{
  /**
   * @param propertyFormLayouts List(PropertyFormLayout) the property form layouts
   */
  public PropertyFormLayoutAssembly(final List<Element> propertyFormLayouts)
  {
    // Copies the given elements into this object's own list. With an empty list, getChildren
    // returns an empty list but getPropertyModelClass throws IndexOutOfBoundsException.
    _propertyFormLayouts.addAll(propertyFormLayouts);
  }

  /**
   * Reads only the first layout, so the list must hold at least one element, and that element must
   * be a PropertyFormLayout or the cast fails.
   */
  @Override
  public MetaClass getPropertyModelClass()
  {
    // I am guessing that all elements will have the same property model class
    return((PropertyFormLayout)_propertyFormLayouts.get(0)).getPropertyModelClass();
  }

  @Override
  public AutoExpandPreferredSize getAutoExtendPreferredSize()
  {
    // Stays null until the first PropertyFormLayout member is seen, so members of other types do
    // not take part in the maximum.
    AutoExpandPreferredSize result = null;
    Iterator<Element> it = _propertyFormLayouts.iterator();
    while (it.hasNext())
    {
      Element next = it.next();
      if (!(next instanceof PropertyFormLayout))
        continue;
      PropertyFormLayout pfl = (PropertyFormLayout)next;
      result = AutoExpandPreferredSize.max(result, pfl.getAutoExtendPreferredSize());
    }

    // Reached when no member is a PropertyFormLayout, or when max gives null.
    if (result == null)
      result = AutoExpandPreferredSize.DEFAULT;
    return result;
  }
  
  @Override
  public List<Element> getChildren()
  {
    // The category list is built once and reused; later changes to the source layouts do not show
    // up in it.
    if (_categoryLayouts != null)
      return _categoryLayouts;
    _categoryLayouts = new ArrayList<Element>();
    // Each list of matching categories from all layouts becomes one CategoryLayoutAssembly, in the
    // order the categories first appear.
    Collection<List<Element>> assemblies = assemble(_propertyFormLayouts);
    Iterator<List<Element>> i = assemblies.iterator();
    while (i.hasNext())
    {
      List<Element> list = i.next();
      CategoryLayoutAssembly element = new CategoryLayoutAssembly(list);
      _categoryLayouts.add(element);
    }
    return _categoryLayouts;
  }

  /**
   * Groups the children of every source into lists. Null sources and null children are skipped. A
   * child with a partOf joins the list stored under that key, or, if that key is the ID of an item
   * that already joined a list, the list stored under that item's partOf. Any other child starts a
   * new list under its own ID. Example: A(id a), B(id b, partOf a) and C(partOf b) all end in list
   * a, because b maps to a. But D(partOf c) starts its own list: c maps to b, and no list is
   * stored under b.
   */
  private static Collection<List<Element>>assemble(List<Element> sources)
  {
    // Insertion order is kept, so merged lists come out in the order their first item appeared.
    Map<String, List<Element>> map = new LinkedHashMap<String, List<Element>>();
    // Maps the ID of each item that joined another list to the partOf it used, so an item can name
    // such an item as its partOf.
    Map<String, String> idToPartOf = new HashMap<String, String>();
    int idCounter = 0;

    Iterator<Element> it = sources.iterator();
    while (it.hasNext())
    {
      Element source = it.next();
      if (source == null)
        continue;

      List<Element> children = source.getChildren();
      Iterator<Element> childrenIt = children.iterator();
      while (childrenIt.hasNext())
      {
        Element item = childrenIt.next();
        if(item == null)
          continue;
        List<Element> list = null;
        String partOf = null;
        String id = null;
        if(item.isExtensible())
        {
          partOf = item.getExtensible().getPartOf();
          id = item.getExtensible().getID();
        }

        // Items without an ID get a distinct generated key from the counter, so each one starts
        // its own list unless its partOf matches.
        if(id == null)
          id = "oracle.ideimpl.inspector.layout.fakeID" + Integer.toString(idCounter++);

        if(ModelUtil.hasLength(partOf))
        {
          list = map.get(partOf);
          // Resolves one level of indirection only, through the partOf recorded for the named
          // item.
          if(list == null && idToPartOf.containsKey(partOf))
          {
            list = map.get(idToPartOf.get(partOf));
          }
        }
        if (list != null)
        {
          list.add(item);
          // Only items that joined a list are recorded here; items that started a list are already
          // found by their own key.
          idToPartOf.put(id, partOf);
        }
        else
        {
          // No partOf, or a partOf that names nothing seen so far, so the item heads a new list.
          list = new ArrayList<Element>();
          list.add(item);
          map.put(id, list);
        }
      }
    }
    // Returns the map's values view; its iteration order follows first insertion.
    return map.values();
  }

  // Two assemblies are equal when their layout lists have equal contents
  // in the same order.
  @Override
  public boolean equals(Object object)
  {
    if (this == object)
      return true;

    if (!(object instanceof PropertyFormLayoutAssembly))
      return false;
    
    return this._propertyFormLayouts.equals(((PropertyFormLayoutAssembly)object)._propertyFormLayouts);
  }

  @Override
  public int hashCode()
  {
    final int PRIME = 37;
    // Combines the superclass hash with the list hash, multiplying by 37 so that both parts change
    // the result.
    int result = super.hashCode();
    result = PRIME * result + _propertyFormLayouts.hashCode();
    return result;
  }

  /**
   * Class for composing and encapsulating multiple 
   * CategoryLayout objects.
   */
  public static final class CategoryLayoutAssembly 
    extends CategoryLayout
  {
    /**
     * Constructor
     * 
     * @param categoryLayouts
     *            List(CategoryLayout) of CategoryLayout objects that belong to this assembly
     */
    private CategoryLayoutAssembly(final List<Element> categoryLayouts)
    {
      // Keeps the list given by assemble as is; every member is cast to CategoryLayout when read.
      _categoryLayouts = categoryLayouts;
    }
    
    @Override
    public String getTitle()
    {
      // Returns the first title that has length, taken in member order, or null when no member has
      // one.
      Iterator<Element> it = _categoryLayouts.iterator();
      while (it.hasNext())
      {
        String title = ((CategoryLayout)it.next()).getTitle();
        if (ModelUtil.hasLength(title))
        {
          return title;
        }
      }
      return null;
    }
    
    @Override
    public String getHint()
    {
      // Same search as getTitle: the first hint that has length, else null.
      Iterator<Element> it = _categoryLayouts.iterator();
      while (it.hasNext())
      {
        String hint = ((CategoryLayout)it.next()).getHint();
        if (ModelUtil.hasLength(hint))
        {
          return hint;          
        }
      }
      return null;
    }
    
    @Override
    public Boolean isSelected()
    {
      // Returns TRUE when any member reports true; otherwise null, even when every member reports
      // false.
      Iterator<Element> it = _categoryLayouts.iterator();
      while (it.hasNext())
      {
        Boolean selected = ((CategoryLayout)it.next()).isSelected();
        if (selected != null && selected)
        {
          return selected;
        }
      }
      return null;
    }

    @Override
    public Boolean isExpanded()
    {
      // Same rule as isSelected: TRUE if any member is expanded, else null.
      Iterator<Element> it = _categoryLayouts.iterator();
      while (it.hasNext())
      {
        Boolean expanded = ((CategoryLayout)it.next()).isExpanded();
        if (expanded != null && expanded)
        {
          return expanded;
        }
      }
      return null;
    }
    
    public List<Element> getChildren()
    {
      // Built once, on the first call.
      if (_groups == null)
      {
        _groups = new ArrayList<Element>();
        Collection<List<Element>> assembly = assemble(_categoryLayouts);
        Iterator<List<Element>> i = assembly.iterator();
        while (i.hasNext())
        {
          List<Element> list = i.next();
          // The first item of each list decides the kind of assembly. Any list not headed by a
          // DisplayGroup is treated as choice groups, and its members are later cast to
          // ChoiceGroup.
          if (list.get(0) instanceof DisplayGroup)
          {
            DisplayGroupAssembly element = new DisplayGroupAssembly(list);
            _groups.add(element);
          }
          else
          {
            ChoiceGroupAssembly element = new ChoiceGroupAssembly(list);
            _groups.add(element);
          }
        }
      }
      return _groups;
    }
    
    public String getExtends()
    {
      return null;
    }
    
    public Extensible getBase()
    {
      return null;
    }

    public String getPartOf()
    {
      return null;
    }
    
    @Override
    public String getID()
    {
      // The merged category takes the ID of its first member.
      return ((CategoryLayout)_categoryLayouts.get(0)).getID();
    }

    // the element children
    private List<Element> _groups;
    private final List<Element> _categoryLayouts;
  }
  
  /**
   * Class for composing and encapsulating multiple 
   * DisplayGroup objects.
   */
  public static final class DisplayGroupAssembly 
    extends DisplayGroup
  {
    @Override
    public String getID()
    {
      // Unlike the category assembly, the ID, title, hint and expanded state all come from the
      // first group only.
      return ((DisplayGroup)_displayGroups.get(0)).getID();
    }
    
    @Override
    public String getExtends()
    {
      return null;
    }

    @Override
    public String getPartOf()
    {
      return null;
    }

    @Override
    public ExtensibleGroup getBase()
    {
      return null;
    }

    @Override
    public String getTitle()
    {
      return ((DisplayGroup)_displayGroups.get(0)).getTitle();
    }
    
    @Override
    public String getHint()
    {
      return ((DisplayGroup)_displayGroups.get(0)).getHint();
    }
    
    @Override
    public boolean isExpanded()
    {
      return ((DisplayGroup)_displayGroups.get(0)).isExpanded();
    }

    public List<Element> getChildren()
    {
      if (_displayElements == null)
      {
        _displayElements = new ArrayList<Element>();
        Collection<List<Element>> assembly = assemble(_displayGroups);
        Iterator<List<Element>> i = assembly.iterator();
        while (i.hasNext())
        {
          List<Element> list = i.next();
          // Only the first item of each list is used for leaf kinds, so other items merged into
          // its list by partOf are not shown. Lists headed by any other type are left out.
          Element element = list.get(0);
          if (element instanceof Property)
          {
            _displayElements.add((Property)element);
          }
          else if (element instanceof Row)
          {
            _displayElements.add((Row)element);
          }
          else if (element instanceof CustomComponent)
          {
            _displayElements.add((CustomComponent)element);
          }
          else if (element instanceof ChoiceGroup)
          {
            // A list of matching choice groups is merged again, one level down.
            _displayElements.add(new ChoiceGroupAssembly(list));
          }
        }
      }
      return _displayElements;
    }
    
    private DisplayGroupAssembly(final List<Element> displayGroups)
    {
      _displayGroups = displayGroups;
    }
    
    // the element children
    private List<Element> _displayElements;
    private final List<Element> _displayGroups;
  }
  
  /**
   * Class for composing and encapsulating multiple
   * ChoiceGroup objects.
   */
  public static final class ChoiceGroupAssembly 
    extends ChoiceGroup
  {
    @Override
    public MetaClass getChoiceSelectorClass()
    {
      // Names ChoiceSelectorDispatcher itself, not any member group's selector class.
      return _choiceSelectorClass;
    }
    
    @Override
    public ChoiceSelector getChoiceSelector()
    {
      // Created on the first call and given one selector class per member group, in member order.
      if (_choiceSelector == null)
      {
        _choiceSelector = new ChoiceSelectorDispatcher();
        _choiceSelector.setChoiceSelectorClasses(getChoiceSelectorClasses());
      }
      return _choiceSelector;
    }
    
    @Override
    public String getID()
    {
      return ((ChoiceGroup)_choiceGroups.get(0)).getID();
    }

    @Override
    public String getExtends()
    {
      return null;
    }

    @Override
    public ExtensibleGroup getBase()
    {
      return null;
    }

    @Override
    public String getPartOf()
    {
      return null;
    }

    @Override
    public String getTitle()
    {
      return ((ChoiceGroup)_choiceGroups.get(0)).getTitle();
    }

    @Override
    public String getHint()
    {
      return ((ChoiceGroup)_choiceGroups.get(0)).getHint();
    }

    @Override
    public boolean isExpanded()
    {
      return ((ChoiceGroup)_choiceGroups.get(0)).isExpanded();
    }

    @Override
    public List<Element> getChildren()
    {
      if (_choices == null)
      {
        _choices = new ArrayList<Element>();
        Collection<List<Element>> assemblies = assemble(_choiceGroups);
        Iterator<List<Element>> i = assemblies.iterator();
        while (i.hasNext())
        {
          List<Element> list = i.next();
          ChoiceAssembly element = new ChoiceAssembly(list);
          _choices.add(element);
        }
      }
      
      return _choices;
    }

    /**
     * Gathers one class per member group, so a null class from a group is passed on too. In
     * getChoiceSelectors that null raises an exception, which is caught and logged.
     */
    List<MetaClass> getChoiceSelectorClasses()
    {
      List<MetaClass> result = new ArrayList<MetaClass>();
      Iterator<Element> i = _choiceGroups.iterator();
      while (i.hasNext())
      {
        ChoiceGroup group = (ChoiceGroup)i.next();
        result.add(group.getChoiceSelectorClass());
      }
      
      return result;
    }

    private ChoiceGroupAssembly(final List<Element> choiceGroups)
    {
      _choiceGroups = choiceGroups;
    }

    private final List<Element> _choiceGroups;
    /**
     * Set when each instance is created, with this class's own class loader.
     */
    private final MetaClass _choiceSelectorClass =
      new MetaClass(getClass().getClassLoader(), ChoiceSelectorDispatcher.class.getName());
    private List<Element> _choices;
    private ChoiceSelectorDispatcher _choiceSelector;

  }
  
  /**
   * Class for assembling Choice objects.
   */
  public static final class ChoiceAssembly 
    extends Choice
  {
    @Override
    public String getID()
    {
      // ID, title, hint and expanded state come from the first choice only.
      return ((Choice)_choices.get(0)).getID();
    }
    
    @Override
    public String getExtends()
    {
      return null;
    }

    @Override
    public ExtensibleGroup getBase()
    {
      return null;
    }

    @Override
    public String getPartOf()
    {
      return null;
    }
    
    @Override
    public String getTitle()
    {
      return ((Choice)_choices.get(0)).getTitle();
    }
    
    @Override
    public String getHint()
    {
      return ((Choice)_choices.get(0)).getHint();
    }
    
    @Override
    public boolean isExpanded()
    {
      return ((Choice)_choices.get(0)).isExpanded();
    }
    
    @Override
    public List<Element> getChildren()
    {
      if (_displayElements == null)
      {
        _displayElements = new ArrayList<Element>();
        Collection<List<Element>> assemblies = assemble(_choices);
        Iterator<List<Element>> i = assemblies.iterator();

        while (i.hasNext())
        {
          List<Element> list = i.next();
          // The same selection as in DisplayGroupAssembly, except that lists of display groups
          // become nested DisplayGroupAssembly objects.
          Element element = list.get(0);
          if (element instanceof Property)
          {
            _displayElements.add((Property)element);
          }
          else if (element instanceof Row)
          {
            _displayElements.add((Row)element);
          }
          else if (element instanceof CustomComponent)
          {
            _displayElements.add((CustomComponent)element);
          }
          else if (element instanceof DisplayGroup)
          {
            _displayElements.add(new DisplayGroupAssembly(list));
          }
        }
      }
      return _displayElements;
    }
    
    private ChoiceAssembly(final List<Element> choices)
    {
      _choices = choices;
    }

    private final List<Element> _choices;
    private List<Element> _displayElements;
  }

  /**
   * Class for dispatching calls to more than one
   * ChoiceSelector object.
   */
  public static class ChoiceSelectorDispatcher extends ChoiceSelector 
  {
    
    /**
     * Calls the selectors in order. An exception from one selector is logged, and the next
     * selector is still called.
     */
    public void onActivate(PropertyModel model, String choice)
    {
      List<ChoiceSelector> choiceSelectors = getChoiceSelectors();
      Iterator<ChoiceSelector> i = choiceSelectors.iterator();
      
      while (i.hasNext())
      {
        try
        {
          ChoiceSelector selector = i.next();
          selector.onActivate(model, choice);
        }
        catch (Exception e)
        {
          Assert.printStackTrace(e);
        }
      }
    }
    
    /**
     * A veto from any selector is passed on, so the choice is kept; other exceptions are logged.
     */
    public void onDeactivate(PropertyModel model, String choice) throws PropertyVetoException
    {
      // A veto ends the loop at once, so the selectors after the vetoing one are not told of the
      // deactivation.
      List<ChoiceSelector> choiceSelectors = getChoiceSelectors();
      Iterator<ChoiceSelector> i = choiceSelectors.iterator();
      
      while (i.hasNext())
      {
        try
        {
          ChoiceSelector selector = i.next();
          selector.onDeactivate(model, choice);
        }
        catch (PropertyVetoException e)
        {
          throw e;
        }
        catch (Exception e)
        {
          Assert.printStackTrace(e);
        }
      }
    }
    
    public void setChoiceSelectorClasses(
      List<MetaClass> choiceSelectorClasses)
    {
      // Has effect only before the selectors are first built, because getChoiceSelectors does not
      // rebuild them.
      _choiceSelectorClasses = choiceSelectorClasses;
    }
    
    public List<ChoiceSelector> getChoiceSelectors()
    {
      // Builds the selectors once, on the first call that finds a non-empty class list. Before
      // that, and when the list is null or empty, it returns null.
      if (_choiceSelectorClasses != null 
        && _choiceSelectorClasses.size() > 0 && _choiceSelectors == null)
      {
        _choiceSelectors =
          new ArrayList<ChoiceSelector>(_choiceSelectorClasses.size());
        Iterator<MetaClass> i = _choiceSelectorClasses.iterator();
        while (i.hasNext())
        {
          MetaClass mclass = i.next();
          try
          {
            // A class that fails to instantiate is logged and skipped, so the list can be shorter
            // than the class list.
            ChoiceSelector selector = (ChoiceSelector)mclass.newInstance();
            _choiceSelectors.add(selector);
          }
          catch (Exception e)
          {
            Assert.printStackTrace(e);
          }
        }
      }
      return _choiceSelectors;
    }
    
    private List<MetaClass> _choiceSelectorClasses;
    private List<ChoiceSelector> _choiceSelectors;
  }
  
  /**
   * Holds the merged source layouts, in the order they were given.
   */
  private final List<Element> _propertyFormLayouts = new ArrayList<Element>();
  /**
   * Cache for getChildren; null until the first call.
   */
  private List<Element> _categoryLayouts;
}
