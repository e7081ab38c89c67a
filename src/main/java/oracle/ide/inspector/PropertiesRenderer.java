/*
 * Renders properties without a form layout, either as one sorted panel with an empty title or as
 * one panel per group. In the grouped path the groups come from organizeByGroups, only the first
 * group's panel is rendered, and each later group that has properties gets an unrendered panel
 * registered with the category collection.
 */
package oracle.ide.inspector;

import java.util.List;

final class PropertiesRenderer {
  private CategoryCollection categoryCollection;

  PropertiesRenderer(CategoryCollection categoryCollection) {
    update(categoryCollection);
  }
  
  void update(CategoryCollection categoryCollection) {
    this.categoryCollection = categoryCollection;
  }

  void renderWithoutGroups(Properties properties, Orientation orientation) {
    if (properties.isEmpty()) {
      return;
    }
    // Sorting first makes the single panel list rows by display name.
    properties.sort();
    PropertyGroupPanel panel = new PropertyGroupPanel("");
    panel.renderAll(properties, orientation);
    // A panel that produced no components is not registered.
    if (panel.getComponentCount() > 0) {
      categoryCollection.addCategory(panel, properties);
    }
  }
  
  void render(Properties properties, Orientation orientation) {
    if (properties.isEmpty()) {
      return;
    }
    List<String> groups = properties.organizeByGroups();
    if (groups.isEmpty()) {
      return;
    }
    // Only the first group, alphabetically, is rendered now.
    renderGroup(groups.get(0), properties, orientation);
    for (int i = 1; i < groups.size(); i++) {
      touchGroupWithoutRendering(groups.get(i), properties);
    }
  }
  
  private void renderGroup(String group, Properties properties,
                           Orientation orientation) {
    updateCurrentCategoryTitle(group);
    PropertyGroupPanel panel = new PropertyGroupPanel(group);
    panel.render(properties, orientation);
    if (panel.getComponentCount() > 0) {
      categoryCollection.addCategory(panel, properties);
    }
  }
  
  private void touchGroupWithoutRendering(String group, Properties properties) {
    updateCurrentCategoryTitle(group);
    // Safe only because the group name came from organizeByGroups, which guarantees
    // propertiesInGroup returns non-null.
    if (properties.propertiesInGroup(group).isEmpty()) {
      return;
    }
    // The panel is registered with the full property set, not the group's subset.
    categoryCollection.addCategory(new PropertyGroupPanel(group), properties);
  }
  
  private void updateCurrentCategoryTitle(String group) {
    this.categoryCollection.currentCategory(group);
  }
}
