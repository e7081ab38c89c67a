package oracle.ide.inspector;

import java.awt.Component;
import java.beans.Customizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.ArraySelectionModel;
import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.ide.Context;

/**
 * Inspectable implementation that represents multiple Inspectables.
 */
public class CompositeInspectable
  implements Inspectable {

  private final List<Inspectable> inspectables;
  private final MultiObjectModel model;

  /**
   * Returns a copy of the list of Inspectable objects.
   */
  public List<Inspectable> inspectables() {
      return new ArrayList<Inspectable>(inspectables);
  }
  
  /**
   * Construct from an existing list.
   * Each element must be non-null.
   */
  public CompositeInspectable(List<Inspectable> inspectables) {
      // The list is copied, so later changes to the caller's list do not affect this composite.
      this.inspectables = new ArrayList<Inspectable>();
      this.inspectables.addAll(inspectables);
      model = new MyMultiModel();
      updateModel(this.inspectables);
  }
  
  private void updateModel(List<Inspectable> inspectables) {
      ArraySelectionModel selectionModel = new ArraySelectionModel();
      int index = 0;
      // Null delegates and delegates without a property model are skipped. The selection index
      // counts only included models, so with [a, null, b] the models get indices 0 and 1.
      for (Inspectable inspectable : inspectables) {
          if (inspectable == null)
              continue;
          PropertyModel propertyModel = inspectable.getPropertyModel();
          if (propertyModel == null)
              continue;
          selectionModel.addItem(index++, propertyModel);
      }
      model.setSelectionModel(selectionModel);
  }
  
  public void setContext(Context context) {
      // Unlike updateModel, this loop and those below do not skip null delegates.
      for (Inspectable i : inspectables) {
          i.setContext(context);
      }
  }

  /* Returns the first non-null target in the collection. */
  public Object getTarget() {
      for (Inspectable i : inspectables) {
          Object target = i.getTarget();
          if (target != null)
              return target;
      }
      return null;
  }

  public PropertyModel getPropertyModel() {
      return model;
  }

  /* Returns the first non-null customizer in the collection. */
  public Customizer getCustomizer() {
      for (Inspectable i : inspectables) {
          Customizer customizer = i.getCustomizer();
          if (customizer != null)
              return customizer;
      }
      return null;
  }

  /**
   * Tab pages of all delegates are concatenated in delegate order; null or empty arrays add
   * nothing.
   */
  public Component[] getAdditionalTabPages() {
      List<Component> tabPages = new ArrayList<Component>();
      for (Inspectable i : inspectables) {
          Component[] c = i.getAdditionalTabPages();
          if (c != null && c.length > 0)
              tabPages.addAll(Arrays.asList(c));
      }
      return tabPages.toArray(new Component[tabPages.size()]);
  }

  /**
   * Multi-object model over the delegates' models. Disposing it
   * does not dispose the delegate models.
   */
  private static class MyMultiModel extends MultiObjectModel {
      public boolean isPropertyCommon(int rowIndex) {
          // For now, we'll assume all properties are common.
          return true;
      }
      
      public boolean isDataConflicting(int columnIndex, int rowIndex) {
          // For now, we'll assume there aren't any 
          // conflicts in the traditional sense.
          return false;
      }
      
      public String getTargetDisplayName() {
          SelectionModel selModel = getSelectionModel();
          // Returns the first non-null display name among the selected models, in selection order.
          for (int i = 0; i < selModel.getSelectedItemCount(); i++) {
              PropertyModel subModel = (PropertyModel)selModel.getSelectedItem(i);
              String subDisplayName = subModel.getTargetDisplayName();
              if (subDisplayName != null)
                  return subDisplayName;
          }
          return null;
      }
      
      /**
       * Empty on purpose, so the delegates' models are not disposed with this one.
       */
      public void dispose() {
      }
  }
}
