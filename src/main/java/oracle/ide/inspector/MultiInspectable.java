package oracle.ide.inspector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;

/**
 * Combines one or more {@link Inspectable} instances into a single grouped object.
 * <P/>
 * Takes inspectables that it first retrieves from an inspector context, and coalesces them into a single
 * {@link oracle.bali.inspector.PropertyModel PropertyModel}.
 */
public final class MultiInspectable {

  /**
   * This shared empty model is returned whenever no factory builds a model or a factory throws.
   */
  private static final PropertyModel EMPTY_MODEL = new IdeMultiObjectModel();
  private static InspectorFactory inspectorFactory = InspectorFactory.getInstance();

  private PropertyModel propertyModel;
  private final List<Inspectable> inspectables = new ArrayList<Inspectable>();
  private final List<PropertyModel> propertyModels = new ArrayList<PropertyModel>();
  private boolean includePropertiesNotSpecifiedInLayout = true;

  public boolean includePropertiesNotSpecifiedInLayout() {        
    return includePropertiesNotSpecifiedInLayout;        
  }

  /**
   * Coalesces inspectables from a context.
   * <P/>
   * Falls back to the context's selection, recording the selection offsets,
   * when the factory yields no inspectables for the context.
   */
  private static class InspectableFinder {

    InspectableFinder(Context context) {
      // With no factory, nothing is found and the offsets list stays empty.
      if (inspectorFactory == null) {
        return;
      }
      Inspectable[] contextInspectables = inspectorFactory.getInspectables(context);
      for (Inspectable contextInspectable : contextInspectables) {
        if (contextInspectable != null) {
          inspectables.add(contextInspectable);
        }
      }
      // Inspectables from the factory take priority; the selection is only used when the factory
      // gives none.
      if (!inspectables.isEmpty()) {
        return;
      }
      Element[] selection = context.getSelection();
      if (selection == null) {
        return;
      }
      for (int i = 0; i < selection.length; i++) {
        Inspectable contextInspectable = inspectorFactory.getInspectable(context, selection[i]);
        if (contextInspectable != null) {
          inspectables.add(contextInspectable);
          // The offsets pair with the inspectables: one selection index per inspectable found.
          offsets.add(i);
        }
      }
    }

    Integer[] offsets() {
      return offsets.toArray(new Integer[offsets.size()]);
    }

    final List<Inspectable> inspectables = new ArrayList<Inspectable>();
    final List<Integer> offsets = new ArrayList<Integer>();
  }

  MultiInspectable(Context context, List<PropertyModelFactory> propertyModelFactories) {
    final InspectableFinder finder = new InspectableFinder(context);
    inspectables.addAll(finder.inspectables);
    // The offsets are kept in the given context too: the window finds there the subjects to observe.
    InspectorContext.setInspectableOffsets(context, finder.offsets());

    Object target = null;
    includePropertiesNotSpecifiedInLayout = inspectables.isEmpty();
    for (Inspectable inspectable : inspectables) {
      if (target == null) {
        target = inspectable.getTarget();
      }
      // They are left out only when every inspectable is layout-only and says no, so one that does
      // not say no gives true overall.
      includePropertiesNotSpecifiedInLayout =
          includePropertiesNotSpecifiedInLayout || !(inspectable instanceof LayoutOnlyInspectable)
          || ((LayoutOnlyInspectable)inspectable).includePropertiesNotSpecifiedInLayout();
      addPropertyModel(inspectable.getPropertyModel());
    }
    // The copy-on-write copy given to the factories keeps their iteration apart from this list.
    final List<PropertyModel> l = new CopyOnWriteArrayList<PropertyModel>(propertyModels);
    propertyModel = newModel(propertyModelFactories, l, finder.offsets(), target, new Context(context));
  }

  private void addPropertyModel(PropertyModel model) {
    if (model != null) {
      propertyModels.add(model);
    }
  }

  private PropertyModel newModel(List<PropertyModelFactory> propertyModelFactories,
                                 List<PropertyModel> models, Integer[] offsets,
                                 Object target, Context context) {
    // The offsets are stored in the copied context before the factories see it.
    InspectorContext.setInspectableOffsets(context, offsets);
    try {
      for (PropertyModelFactory factory : propertyModelFactories) {
        PropertyModel newModel = factory.createPropertyModel(models, target, context);
        // The first factory that returns a non-null model wins, so the order of the factory list
        // matters.
        if (newModel != null) {
          return newModel;
        }
      }
    } catch (Exception exception) {
      Assert.printStackTrace(exception);
      // After a failure the inspectables are cleared, so getSize reports 0 to match EMPTY_MODEL.
      inspectables.clear();
    }
    return EMPTY_MODEL;
  }

  public PropertyModel getPropertyModel() {
    return propertyModel;
  }

  public int getSize() {
    return inspectables.size();
  }

  public Inspectable getInspectable(int index) {
    return inspectables.get(index);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true; // fast path
    }
    if (!(object instanceof MultiInspectable)) {
      return false;
    }
    MultiInspectable other = (MultiInspectable)object;
    // The lists are compared as multisets: order is ignored but counts matter, and the copy
    // protects the other list's contents.
    if (!equalInspectables(new ArrayList<Inspectable>(other.inspectables))) {
      return false;
    }
    if (!equalPropertyModels(new ArrayList<PropertyModel>(other.propertyModels))) {
      return false;
    }
    return true;
  }

  private boolean equalInspectables(List<Inspectable> other) {
    if (inspectables == other) {
      return true; // fast path
    }
    if (inspectables.size() != other.size()) {
      return false;
    }
    for (Inspectable i : inspectables) {
      // List.remove uses equals and removes one occurrence, so duplicates must appear the same
      // number of times on both sides.
      if (!other.remove(i)) {
        return false; // fail fast
      }
    }
    if (!other.isEmpty()) {
      return false;
    }
    return true;
  }

  private boolean equalPropertyModels(List<PropertyModel> other) {
    if (propertyModels == other) {
      return true; // fast path
    }
    if (propertyModels.size() != other.size()) {
      return false;
    }
    for (PropertyModel m : propertyModels) {
      if (!other.remove(m)) {
        return false; // fail fast
      }
    }
    if (!other.isEmpty()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    final int PRIME = 37;
    int result = 1;

    // The lists equals compares are hashed as sets, so their order does not change the hash.
    result = PRIME * result + new HashSet<PropertyModel>(propertyModels).hashCode();
    result = PRIME * result + new HashSet<Inspectable>(inspectables).hashCode();
    return result;
  }
}
