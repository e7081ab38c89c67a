package oracle.ide.inspector;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to avoid duplicating the default selection and expansion logic in several classes.
 */
class PropertyCategoryPanelHelper {
	
	/**
	 * Stateless; both methods read only the panels they are given.
	 */
	public PropertyCategoryPanelHelper(){}

	/**
	 * Return the default selected category.
	 */
	public String defaultSelectedCategory(List<PropertyCategoryPanel> categoryPanels){
		// The first panel flagged as selected wins; null is returned when none is flagged.
		for (PropertyCategoryPanel pcp: categoryPanels){
			final Boolean isDefaultSelected = pcp.isDefaultSelected();
			if (isDefaultSelected != null && isDefaultSelected){
				return pcp.categoryTitle();
			}
		}
		return null;
	}

	/**
	 * Return a list of categories that are default expanded.
	 */
	public List<String> defaultExpandedCategories(List<PropertyCategoryPanel> categoryPanels){
		final List<String> expandedCategoryPanels = new ArrayList<String>();
		for (PropertyCategoryPanel pcp: categoryPanels){
			final Boolean isDefaultExpanded = pcp.isDefaultExpanded();
			// The null check on pcp comes after pcp has already been used, so a null element fails
			// at the line above.
			if (pcp != null && isDefaultExpanded){
				expandedCategoryPanels.add(pcp.categoryTitle());
			}
		}
		// Each call returns a new list that the caller may change.
		return new ArrayList<String>(expandedCategoryPanels);
	}
	
}
