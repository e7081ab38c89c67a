/*
 * Builds the inspector's custom editor button for a property from the action groups that apply to
 * it. Those groups are gathered by allActionGroups: the property editor factory's own custom
 * editor action, when it offers one, comes first as a one-action group, and the model's groups
 * follow. customEditor makes a new button only when at least one group exists. updateCustomEditor
 * instead rebinds an existing button to the property's current editor factory, model and row, then
 * reapplies the groups.
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.CustomEditorAction;
import oracle.bali.inspector.CustomEditorActionSource;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.editor.SinglePropertyInfo;

final class CustomEditors {
  static CustomEditorButton customEditor(PropertyInfo property,
                                         Component editor) {
    List<ActionGroup> actionGroups = actionGroups(property);
    // With no groups there is no button, so callers must handle a null result.
    if (actionGroups.isEmpty())
      return null;
    CustomEditorButton button = new CustomEditorButton(property, editor);
    button.setActionGroups(actionGroups);
    ScrollToVisibleFocusListeners.addScrollToVisibleFocusListener(button);
    return button;
  }

  static void updateCustomEditor(CustomEditorButton button,
                                 PropertyInfo property,
                                 Component editor) {
    List<ActionGroup> actionGroups = actionGroups(property);
    button.update(property.editorFactory(), property.model(), property.row,
                  editor);
    button.setActionGroups(actionGroups);
  }

  static List<ActionGroup> actionGroups(PropertyInfo property) {
    // A null property yields an immutable empty list, which customEditor turns into no button.
    if (null == property)
      return Collections.emptyList();
    return allActionGroups(property.actionGroups(), property.editorFactory());
  }

  static List<ActionGroup> actionGroups(SinglePropertyInfo property) {
    if (null == property)
      return Collections.emptyList();
    PropertyModel model = property.getPropertyModel();
    int row = property.getPropertyModelRow();
    PropertyEditorFactory2 propertyEditor = property.getPropertyEditorFactory();
    return allActionGroups(model.getActionGroups(row), propertyEditor);
  }

  private static List<ActionGroup>
    allActionGroups(List<ActionGroup> actionGroupsFromModel,
                    PropertyEditorFactory2 propertyEditor) {
    // A fresh mutable list keeps the model's list unchanged. For example, a factory action plus
    // two model groups gives three groups, with the factory's group first.
    List<ActionGroup> actionGroups = new ArrayList<ActionGroup>();
    ActionGroup propertyEditorActions = actionGroup(propertyEditor);
    if (propertyEditorActions != null) {
      actionGroups.add(propertyEditorActions);
    }
    // Add the action groups from the model
    if ((actionGroupsFromModel != null) && !actionGroupsFromModel.isEmpty()) {
      actionGroups.addAll(actionGroupsFromModel);
    }
    return actionGroups;
  }

  private static ActionGroup actionGroup(PropertyEditorFactory2 propertyEditor) {
    if (propertyEditor instanceof CustomEditorActionSource) {
      return actionGroup((CustomEditorActionSource) propertyEditor);
    }
    return null;
  }

  private static ActionGroup
    actionGroup(CustomEditorActionSource source) {
    CustomEditorAction action = source.customEditorAction();
    // An action source that returns no action adds no group.
    if (action == null)
      return null;
    return new ActionGroup((Action) action);
  }

  private CustomEditors() {
    super();
  }
}
