package oracle.ide.inspector;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;

/**
 * Holds one panel per property category, plus any additional pages added after the categories.
 * Titles act as category names for lookup and selection.
 */
interface CategoryCollection
{
  void setVisible( boolean value );
  List<PropertyCategoryPanel> categoryPanels();
  void addCategory( PropertyCategoryPanel source, Properties properties );
  void currentCategory( String newValue );
  void clearCurrentCategory();
  JComponent gui();
  boolean findText( String searchText, boolean searchForward, boolean searchRepeat );
  /**
   * Returns the number of categories in this pane
   *
   * @return the number of categories in this pane
   */
  int categoryCount();
  String currentCategory();
  String selectedCategoryName();
  void selectedCategoryName( String newValue );
  String defaultSelectedCategory();
  void expandCategories( String[] selectedCategories );
  /**
   * Replaces any additional pages added earlier.
   */
  void additionalTabPages( Component[] additionalPages );
  void removeAdditionalPages();
  /**
   * Returns the component the inspector adds to itself. This may be the collection's gui() or the
   * component of a single category.
   */
  Component componentToAddToPI( Properties properties);
  boolean hasCategory( String propertyCategory );
  void currentCategoryUpdated( String newValue);
  void categorySelectionChanged( PropertyCategoryPanel source );
  boolean findTextInComponent( Component component, String searchText, boolean searchForward, boolean searchRepeat );
  void removeAllCategories();
  Component[] additionalPages();
  /**
   * Called at the end of the creation of the property inspector
   * @param properties
   */
  void updateComplete( Properties properties );
  public Color background();
}
