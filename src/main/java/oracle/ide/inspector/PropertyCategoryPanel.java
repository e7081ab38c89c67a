package oracle.ide.inspector;

import javax.swing.Scrollable;

import oracle.ide.inspector.find.SearchableContainer;

/**
 * A specialization of the {@link CategoryPanelSource} interface to facilitate interaction 
 * with a category layout.
 *
 */
interface PropertyCategoryPanel extends CategoryPanelSource, SearchableContainer,
		Scrollable {

	/**
	 * Determines if the panel has been rendered with a set of properties and
	 * orientation (e.g. {@link PropertyCategoryPanel#render(Properties, Orientation)}
	 * has been called).
	 * 
	 * @return <code>true</code> if the panel has been rendered,
	 *         <code>false</code> otherwise
	 */
	boolean isRendered();

	/**
	 * Renders the panel with the given properties and orientation.
	 * 
	 * @param properties
	 *            the properties
	 * @param orientation
	 *            the orientation
	 */
	void render(Properties properties, Orientation orientation);

	/**
	 * Determines, based on the layout, if
	 * the category represented by this panel should be selected by default.
	 * 
	 * @return <code>true</code> if the category represented by this panel
	 *         should be selected by default, <code>false</code> if it should not
	 */
	boolean isDefaultSelected();

	/**
	 * Determines, based on the layout, if
	 * the category sector represented by this panel should be expanded by
	 * default.
	 * 
	 * @return <code>true</code> if the category sector represented by this
	 *         panel should be expanded by default, <code>false</code> if it
	 *         should not
	 */
	boolean isDefaultExpanded();

}
