/*
 * Renders properties following a form layout's top-level categories: tagging proceeds category by
 * category until one claims at least one element, and that category's panel is rendered unless the
 * user has unselected its title. Every later category is still tagged so its rows are claimed and
 * counted, and a panel is registered for it without rendering. Because tagging removes claimed
 * rows from the not-rendered set, layout order decides which category a row belongs to.
 */
package oracle.ide.inspector;

import java.util.List;

import oracle.ide.inspector.layout.CategoryLayout;
import oracle.ide.inspector.layout.Element;
import oracle.ide.inspector.layout.PropertyFormLayout;

final class PropertiesLayoutRenderer {
  private final CategoryCollectionDisplay categoryCollectionDisplay;
  private CategoryCollection categoryCollection;
  
  //**CONSTRUCTORS**//
  PropertiesLayoutRenderer(CategoryCollectionDisplay categoryCollectionDisplay,
                           CategoryCollection categoryCollection) {
    this.categoryCollectionDisplay = categoryCollectionDisplay;
    update(categoryCollection);
  }
  
  void update(CategoryCollection categoryCollection) {
    this.categoryCollection = categoryCollection;
  }

  /**
   * An empty set adds no categories at all, not even empty ones.
   */
  void render(Properties properties, PropertyFormLayout formLayout,
              Orientation orientation) {
    if (properties.isEmpty()) {
      return;
    }
    List<Element> layoutChildren = formLayout.getChildren();
    int elementAfterFirstCategoryIndex =
        renderOnlyFirstCategory(layoutChildren, properties, orientation);
    touchCategoriesWithoutRendering(layoutChildren,
                                    elementAfterFirstCategoryIndex,
                                    properties,
                                    orientation);
  }

  /**
   * Returns the index just after the first category that claimed elements, or the list size when
   * none did, so the touch pass then does nothing. Example: children [A with no elements, B with
   * three, C] render B and return 2, so only C is touched.
   */
  private int renderOnlyFirstCategory(List<Element> layoutChildren, Properties properties,
                                      Orientation orientation) {
    int nextElementIndex = 0;
    for (Element e : layoutChildren) {
      nextElementIndex++;
      if (renderCategory(e, properties, orientation)) {
        break;
      }
    }
    return nextElementIndex;
  }

  private void touchCategoriesWithoutRendering(List<Element> layout,
                                               int startingIndex,
                                               Properties properties,
                                               Orientation orientation) {
    for (int i = startingIndex; i < layout.size(); i++) {
      Element e = layout.get(i);
      // Unlike renderCategory, elements that are not categories are skipped here without clearing
      // the current category.
      if (e instanceof CategoryLayout) {
        CategoryLayout categoryLayout = (CategoryLayout)e;
        updateCurrentCategoryTitle(categoryLayout);
        properties.tagWith(categoryLayout);
        if (properties.elementCountByCategory(categoryLayout.getID()) != 0) {
          PropertyCategoryLayoutPanel categoryPanel =
              new PropertyCategoryLayoutPanel(categoryLayout);
          // Registered panels are left unrendered; the same Properties is passed so they can be
          // filled later.
          categoryCollection.addCategory(categoryPanel, properties);
        }
      }
    }
  }
  
  private boolean renderCategory(Element possibleCategory, Properties properties,
                                 Orientation orientation) {
    // An element that is not a category resets the current category and lets the search continue
    // with the next element.
    if (!(possibleCategory instanceof CategoryLayout)) {
      this.categoryCollection.clearCurrentCategory();
      return false;
    }
    CategoryLayout categoryLayout = (CategoryLayout)possibleCategory;
    updateCurrentCategoryTitle(categoryLayout);
    properties.tagWith(categoryLayout);
    // The title is updated and the rows tagged even for categories that end up skipped.
    if (properties.elementCountByCategory(categoryLayout.getID()) == 0) {
      return false;
    }
    PropertyCategoryLayoutPanel categoryPanel =
        new PropertyCategoryLayoutPanel(categoryLayout);
    String title = categoryPanel.categoryTitle();
    // A null or user-unselected title still registers the panel, only without rendering it.
    if (title != null &&
        !this.categoryCollectionDisplay.userSelectedCategories().isUnselected(title)) {
      categoryPanel.render(properties, orientation);
    }
    this.categoryCollection.addCategory(categoryPanel, properties);
    return true;
  }
  
  private void updateCurrentCategoryTitle(CategoryLayout category) {
    this.categoryCollection.currentCategory(category.getTitle());
  }

}
