/*
 * Combines a list of property models into one for the inspector. Null entries are dropped first.
 * No remaining models yields null, and a single model is returned as is. Two or more are wrapped
 * in a new IdePropertyModel, whose class InspectorFactory picks from the inspected target's class.
 * That model is given the context and an ArraySelectionModel over the remaining models.
 */
package oracle.ide.inspector;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.ArraySelectionModel;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.ide.Context;

/**
 * PropertyModelFactory implementation intended to create
 * a composite model from any number of models
 */

public final class IdePropertyModelFactory implements PropertyModelFactory {
    public IdePropertyModelFactory() {
        super();
    }

    @Override
    public PropertyModel createPropertyModel(List<PropertyModel> models, final Object inspectableTarget, Context context) throws Exception {

        if (models != null && !models.isEmpty()) {
            CopyOnWriteArrayList<PropertyModel> nonNullModels = createNonNullModelList(models);

          return createModel(models, inspectableTarget, context, nonNullModels);
        }

        return null;
    }


    private CopyOnWriteArrayList<PropertyModel> createNonNullModelList(List<PropertyModel> models) {
      CopyOnWriteArrayList<PropertyModel> nonNullModels = new CopyOnWriteArrayList<PropertyModel>();
      for (PropertyModel model : models) {
        if (model != null)
          nonNullModels.add(model);
      }
      return nonNullModels;
    }

    private PropertyModel createModel(List<PropertyModel> models, Object inspectableTarget, Context context, CopyOnWriteArrayList<PropertyModel> nonNullModels) throws Exception {
        if (nonNullModels.isEmpty()) {
          return null;
        } else if (nonNullModels.size() == 1) {
          return nonNullModels.get(0);
        } else {
          // A null target leaves the type null, and it is passed to getPropertyModelType as is.
          Class inspectableTargetType = null;

          if (inspectableTarget != null) {
            inspectableTargetType = inspectableTarget.getClass();
          }

          return newModel(nonNullModels, inspectableTargetType, context);
        }
    }

    private PropertyModel newModel(List<PropertyModel> models, Class inspectedType, Context context) throws Exception {
        InspectorFactory factory = InspectorFactory.getInstance();
        Class type = factory.getPropertyModelType(inspectedType);

        // Reflective creation needs the chosen class to have an accessible no-argument constructor
        // and to be an IdePropertyModel. Otherwise an exception or ClassCastException propagates
        // to the caller.
        IdePropertyModel model =
            (IdePropertyModel)type.newInstance();

        model.setContext(context);
        // For example, with three non-null models the selection model holds all three, in list
        // order.
        model.setSelectionModel(selectionModelFrom(models));

        return model;
    }

    private SelectionModel selectionModelFrom(List<PropertyModel> models) {
            return new ArraySelectionModel(new Vector<PropertyModel>(models));
    }

}
