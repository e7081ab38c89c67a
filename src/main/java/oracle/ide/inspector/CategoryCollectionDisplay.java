/*
 * Callbacks through which a category collection reports current-category changes and selections,
 * reaches remembered user choices and searches components.
 */
package oracle.ide.inspector;

import java.awt.Component;

interface CategoryCollectionDisplay
{
  void updateCurrentCategory( String newValue);
  void categorySelected( PropertyCategoryPanel propertyCategoryPanel );
  UserSelectedCategories userSelectedCategories();
  boolean findTextInComponent( Component component, String searchText, boolean searchForward, boolean searchRepeat );
}
