/*
 * A category tabbed pane that passes category updates, selection changes and per-component
 * searches to categoryCollectionDisplay. It adds findText, which walks the tabs cyclically from
 * the selected one using SearchIterator.
 */
package oracle.ide.inspector;

import java.awt.Component;

class SearchableCategoryTabbedPane extends CategoryTabbedPane {

    SearchableCategoryTabbedPane(CategoryCollectionDisplay categoryCollectionDisplay) {
        super(categoryCollectionDisplay);
    }

    @Override
    public void currentCategoryUpdated(String currentCategory) {
        categoryCollectionDisplay.updateCurrentCategory(currentCategory);
    }

    @Override
    public void categorySelectionChanged(PropertyCategoryPanel selectedPanel) {
        categoryCollectionDisplay.categorySelected(selectedPanel);
    }

    @Override
    public boolean findTextInComponent(Component c, String searchText, boolean searchForward, boolean searchRepeat) {
        return categoryCollectionDisplay.findTextInComponent(c, searchText, searchForward, searchRepeat);
    }

    /**
     * Tabs are visited from the selected tab, and the start tab is visited twice; for example, 3
     * tabs starting at 1 searching forward gives 1, 2, 0, 1. The first tab is searched with the
     * caller's searchRepeat. Each later tab first gets an empty-text search and is then searched.
     * The first match selects its tab and returns true. With no tabs, the iterator yields nothing
     * and the result is false.
     */
    @Override
    public boolean findText(String searchText, boolean searchForward, boolean searchRepeat) {
        updateCategoryFromCurrentTab();
        boolean clearSearchResults = false;
        SearchIterator iter = new SearchIterator(searchForward, getSelectedIndex(), getTabCount());
        while (iter.hasNext()) {
            int tabIndex = iter.next();
            Component c = getComponentAt(tabIndex);
            if (clearSearchResults) {
                findTextInComponent(c, "", searchForward, false);
            }
            if (findTextInComponent(c, searchText, searchForward, searchRepeat)) {
                setSelectedIndex(tabIndex);
                return true;
            }
            clearSearchResults = true;
        }
        return false;
    }

}
