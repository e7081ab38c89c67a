package oracle.ide.inspector;

import javax.swing.Action;

/**
 * Provides component level actions for the toolbar and the dropdown.
 */
public interface ComponentLevelActions {
    /**
     * The actions to add to the toolbar.
     * @return component level actions
     */
    public abstract Action[] getToolbarActions();

    /**
     * The actions to add to the dropdown.
     * @return component level actions
     */
    public abstract Action[] getDropdownActions();
}
