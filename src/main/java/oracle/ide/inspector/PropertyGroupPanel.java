/*
 * Shows the properties of one named group as rows of a grid and serves that panel as an inspector
 * category. render keeps only the properties of this panel's group and hands them to renderAll,
 * which clears the panel, sorts the properties, renders each one on its own grid row, and then
 * adds padding and vertical glue below the last row. Scrolling and painting are passed to a
 * ScrollablePanelDelegate built on this panel. Text search goes through a ContainerSearch that is
 * created on first use.
 */
package oracle.ide.inspector;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.JComponent;

import oracle.ide.inspector.find.ContainerSearch;

@SuppressWarnings("serial")
final class PropertyGroupPanel
  extends AbstractPropertyInspectorPanel
  implements PropertyCategoryPanel {
  PropertyGroupPanel(String group) {
    this.group = group;
    updateTargetPanel(this);
  }

  @Override
  public boolean isRendered() {
    return rendered;
  }

  @Override
  public void render(Properties properties,
                     Orientation orientation) {
    Properties propertiesInGroup = properties.propertiesInGroup(group);
    renderAll(propertiesInGroup, orientation);
  }

  public void renderAll(Properties properties,
                        Orientation orientation) {
    // Clearing first means each call replaces the previous rows instead of adding to them, so a
    // null or empty input leaves an empty panel.
    removeAll();
    // Set before the null and empty checks, so isRendered reports true even when the group had
    // nothing to show.
    rendered = true;
    if (properties == null) {
      return;
    } else if (properties.isEmpty()) {
      // No properties are rendered
      return;
    }

    populateRows(properties, orientation);

    // pad the panel
    addToTargetPanel(Box.createVerticalStrut(7));
    // Glue goes after the strut and the last row, so extra height collects at the bottom and the
    // rows stay at the top.
    RenderingUtils.addVerticalGlueTo(this, constraints());
  }

  private void populateRows(Properties properties,
                            Orientation orientation) {
    setLayout(new GridBagLayout());
    // Sorting before the loop fixes the row order; each property then gets the next gridy value.
    properties.sort();
    for (PropertyInfo property : properties) {
      renderProperty(property, orientation);
      // Moves the grid position down one row after each property, so with gridy starting at 0,
      // three properties go to rows 0, 1 and 2.
      constraints().gridy++;
    }
  }

  @Override
  public JComponent categoryPanel() {
    return this;
  }

  @Override
  public String categoryTitle() {
    return this.group;
  }

  @Override
  public boolean isDefaultSelected() {
    return false; // always non selected!
  }

  @Override
  public boolean isDefaultExpanded() {
    return false;
  }

  @Override
  public Dimension getPreferredScrollableViewportSize() {
    return this.scrollablePanelDelegate.preferredScrollableViewportSize();
  }

  @Override
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
    return this.scrollablePanelDelegate.scrollableUnitIncrement(visibleRect, orientation, direction);
  }

  @Override
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
    return this.scrollablePanelDelegate.scrollableBlockIncrement(visibleRect, orientation, direction);
  }

  @Override
  public boolean getScrollableTracksViewportWidth() {
    return this.scrollablePanelDelegate.scrollableTracksViewportWidth();
  }

  @Override
  public boolean getScrollableTracksViewportHeight() {
    return this.scrollablePanelDelegate.scrollableTracksViewportHeight();
  }

  @Override
  protected void paintComponent(Graphics g) {
    this.scrollablePanelDelegate.paintComponent(g);
  }

  @Override
  public boolean findText(final String searchText,
                          final boolean searchForward,
                          final boolean searchRepeat) {
    // Built once and reused on later calls, so repeated searches go to the same ContainerSearch
    // instance.
    if (this.containerSearch == null) {
      this.containerSearch = new ContainerSearch(this);
    }
    return this.containerSearch.findText(searchText,
                                         searchForward,
                                         searchRepeat);
  }

  private ContainerSearch containerSearch;
  private final String group;
  private final ScrollablePanelDelegate scrollablePanelDelegate = new ScrollablePanelDelegate(this);
  /**
   * False until the first call to renderAll, which sets it true and never sets it back.
   */
  private boolean rendered;
}
