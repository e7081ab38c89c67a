/*
 * Lays out property-inspector categories as a vertical stack of collapsible header panels inside a
 * scroll pane, and hands that scroll pane out as its GUI. Each header's expand or collapse is
 * recorded in userSelectedCategories, and that record decides whether a category starts expanded
 * when it is added later. Pages from other extensions are wrapped the same way but placed in a
 * nested panel, and they stay out of categoryPanels. Text search walks the header list in order,
 * and selection and search work are forwarded to categoryCollectionDisplay.
 */
package oracle.ide.inspector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import oracle.ide.model.Displayable;
import oracle.javatools.ui.Header;
import oracle.javatools.ui.HeaderEvent;
import oracle.javatools.ui.HeaderListener;
import oracle.javatools.ui.HeaderPanel;

/**
 * A CategoryCollection that uses HeaderPanels to store the categories
 */
class VerticalCategoryCollection extends JPanel
  implements CategoryCollection {

  /**
   * Shared empty array that removeAdditionalPages leaves in additionalPages, so later callers see
   * length zero instead of the removed pages.
   */
  private static final Component[] NO_ADDITIONAL_PAGES = new Component[0];
  /**
   * MigLayout: flowy stacks children top to bottom, fillx lets them span the width, insets 0
   * removes the outer margin; growx makes each added item take the full width.
   */
  private static final String CONTAINER_CONSTRAINTS = "flowy, fillx, insets 0";
  private static final String ITEM_CONSTRAINTS = "growx";

  private final Component endGlue = Box.createVerticalGlue();
  private final JPanel additionalTabPanel;
  /**
   * Keyed by header title in insertion order; adding a second category with the same title
   * replaces the map entry, while categoryHeaders keeps both panels.
   */
  private final Map<String, HeaderPanel<JComponent>> categoryHeaderMap =
    new LinkedHashMap<String, HeaderPanel<JComponent>>();
  /**
   * Every header panel in the order added, including those of additional pages; findText indexes
   * into this list and componentToAddToPI checks its size.
   */
  private final List<HeaderPanel<JComponent>> categoryHeaders =
    new ArrayList<HeaderPanel<JComponent>>();
  /**
   * Only panels added through addCategory(PropertyCategoryPanel, Properties); additional pages
   * never appear here.
   */
  private final List<PropertyCategoryPanel> categoryPanels =
    new ArrayList<PropertyCategoryPanel>();

  /**
   * Null until additionalTabPages is first called.
   */
  private Component[] additionalPages;
  private String currentCategory;
  private JScrollPane scrollPane;
  private final CategoryCollectionDisplay categoryCollectionDisplay;
  private final UserSelectedCategories userSelectedCategories;

  private PropertyCategoryPanelHelper categoryPanelHelper =
    new PropertyCategoryPanelHelper();

  /**
   * Keeps track of the current search within the category panels.  
   */
  private int lastCategoryInSearch;

  /**
   * The display must be non-null because its UserSelectedCategories is read at once; the panel
   * then wraps itself in the scroll pane that gui() returns.
   */
  public VerticalCategoryCollection(CategoryCollectionDisplay categoryCollectionDisplay) {
    super();
    this.categoryCollectionDisplay = categoryCollectionDisplay;
    this.userSelectedCategories = categoryCollectionDisplay.userSelectedCategories();

    setLayout(new MigLayout(CONTAINER_CONSTRAINTS));
    setBorder(BorderFactory.createEmptyBorder());
    // Panel to hold all extra tabs added from other extensions
    // We need to keep these together at the start
    additionalTabPanel = new JPanel(new MigLayout(CONTAINER_CONSTRAINTS));
    additionalTabPanel.setBackground(getBackground());
    // This panel becomes the scroll pane's view, so header bounds and locations are in viewport
    // view coordinates.
    scrollPane = new JScrollPane(this);
    configure(scrollPane);
  }

  /**
   * Called when the current category changes.
   *
   * Sub-classes easily overriden this method to adjust component
   * upon current category selected in the UI.
   */
  @Override
  public void currentCategoryUpdated(String currentCategory ){
    this.categoryCollectionDisplay.updateCurrentCategory(currentCategory);
  };

  /**
   * Used by VerticalCategoryCollection.addCategory(...)
   * when a category's header expands.
   *
   * Sub-classes easily overriden this method to adjust component
   * upon current category selected in the UI.
   */
  @Override
  public void categorySelectionChanged(PropertyCategoryPanel selectedPanel){
    this.categoryCollectionDisplay.categorySelected(selectedPanel);
  }

  @Override
  public boolean findTextInComponent(Component c, String text,
    boolean searchForward, boolean searchRepeat) {
    return this.categoryCollectionDisplay.findTextInComponent(c, text, searchForward, searchRepeat);
  }
  
  @Override
  public List<PropertyCategoryPanel> categoryPanels() {
    // Returns a copy, so callers cannot change the internal list.
    return new ArrayList<PropertyCategoryPanel>(categoryPanels);
  }

  @Override
  public void addCategory(PropertyCategoryPanel categoryPanelSource,
    Properties properties) {
    JComponent categoryPanel = categoryPanelSource.categoryPanel();
    HeaderPanel<JComponent> headerPanel = createHeaderPanel(categoryPanel);
    
    // Animation is off while the initial expanded state is set, so newly added headers do not
    // animate open.
    headerPanel.setAnimationEnabled(false);

    String title = categoryPanelSource.categoryTitle();
    configure(headerPanel, title, categoryPanelSource);

    // Must run before categoryPanels.add below, because expandIfNecessary treats an empty list as
    // meaning this is the first category.
    expandIfNecessary(headerPanel, categoryPanelSource, properties);

    addCategoryUI(this, title, headerPanel);
    categoryPanels.add(categoryPanelSource);
    headerPanel.setAnimationEnabled(true);
  }

  /**
   * Expand a category UI iff this category is "preferred".
   */
  private void expandIfNecessary(HeaderPanel<JComponent> headerPanel,
    PropertyCategoryPanel categoryPanelSource,
    Properties properties){
    // expanded after a user clicks this section ?
    Header header = headerPanel.getHeader();
    String title = header.getText();
    // Reads the user's earlier expand of this title, recorded by the header listener in
    // configure(Header, String).
    boolean wasExpanded = userSelectedCategories.isSelected(title);

    Boolean expanded = categoryPanelSource.isDefaultExpanded();
    // A null default is treated as not expanded.
    boolean expandedByDefault = expanded != null ? expanded : false;

    boolean collapsed = userSelectedCategories.isUnselected(title);

    // Expand the first panel
    boolean isFirstCategory = categoryPanels.isEmpty();
    
    // Expand/collapse isFirst/wasExpanded panel; expand expandedByDefault panel
    if (((wasExpanded || expandedByDefault || isFirstCategory) && !collapsed)) {
      
      if (!categoryPanelSource.isRendered()) {
        categoryPanelSource.render(properties, Orientation.VERTICAL);
      }
      
      if (!header.isExpanded()) {
        header.setExpanded(true);
      }
      
      setBackgroundOf(headerPanel);
    }
    else if (collapsed) {
      // The user has collapsed this category, so keep it collapsed
      if (header.isExpanded()) {
        header.setExpanded(false);
      }
      
    }
    else {
      // Neither preferred nor explicitly collapsed, so it starts collapsed.
      header.setExpanded(false);
    }
  }

  private void configure(HeaderPanel<JComponent> headerPanel,
    String text,
    PropertyCategoryPanel categoryPanelSource) {
    
    Header header = headerPanel.getHeader();
    configure(header, text);
    // On expand, this reports the selection, scrolls the header into view and reapplies the
    // background.
    header.addHeaderListener(new HeaderListener() {
        public void headerExpanded(HeaderEvent event) {
          categorySelectionChanged(categoryPanelSource);
            
          // Scroll to the selected header.
          final Container parent = headerPanel.getParent();
          if (!(parent instanceof JComponent)) {
            return;
          }

          // Calculate if slider view is at the last sub-panel
          JViewport viewport = (JViewport)
            SwingUtilities.getAncestorOfClass(JViewport.class, headerPanel);

          Rectangle headerPanelBounds = headerPanel.getBounds();
          Rectangle viewportBounds = viewport.getViewRect();

          // Bottom edge of the header panel in its parent. For example, y 300 and height 150 give
          // 450; with the view at 0 and 400 high that is off screen, so the view is moved to the
          // panel's top, as it is for a panel above the view.
          int y = headerPanelBounds.y + headerPanelBounds.height;
          // If the component is not visible, update current slider position.
          if (y > viewportBounds.y + viewportBounds.height || headerPanelBounds.y < viewportBounds.y) {
            // Assign view port position to be same as the header panel
            Point location = headerPanel.getLocation();
            // Moving the view to the header's own location puts its top at the top of the
            // viewport.
            viewport.setViewPosition(location);
          }

          setBackgroundOf(headerPanel);
        }
        
        public void headerCollapsed(HeaderEvent event) {
        }
      });
  }

  /**
   * Sets both the component name and the visible text to the title, using an empty string for
   * null, and records every expand or collapse under that text for later expandIfNecessary and
   * addCategory calls.
   */
  private void configure(final Header header, String text) {
    header.setName(text != null ? text : "");
    header.setText(text != null ? text : "");
    header.setExpandable(true);
    header.setLevel(Header.Level.SUB);
    header.addHeaderListener(new HeaderListener() {
        public void headerExpanded(HeaderEvent event) {
          userSelectedCategories.userSelected(header.getText());
        }

        public void headerCollapsed(HeaderEvent event) {
          userSelectedCategories.userUnselected(header.getText());
        }
      });
  }

  /**
   * Returns null for a title that was never added or was removed.
   */
  HeaderPanel<JComponent> categoryPanel(String title) {
    return categoryHeaderMap.get(title);
  }

  @Override
  public String currentCategory() {
    return currentCategory;
  }

  @Override
  public void currentCategory(String newValue) {
    currentCategory = newValue;
    // Each change, including the null from clearCurrentCategory, is pushed to the display through
    // currentCategoryUpdated.
    currentCategoryUpdated(currentCategory);
  }

  @Override
  public void clearCurrentCategory() {
    currentCategory(null);
  }

  @Override
  public JComponent gui() {
    return scrollPane;
  }

  @Override
  public boolean findText(String text,
    boolean searchForward, boolean searchRepeat) {
    boolean clearSearchResults = false;
    int categoryCount = categoryHeaders.size();
    // Starts from the category where the previous search stopped, so a repeated search resumes
    // there.
    SearchIterator iter = new SearchIterator(searchForward,
      lastCategoryInSearch, categoryCount);
    while (iter.hasNext()) {
      lastCategoryInSearch = iter.next();
      HeaderPanel<JComponent> panel =
        categoryHeaders.get(lastCategoryInSearch);
      Component c = panel.getHostedComponent();
      if (clearSearchResults) {
        // Every category after the first one visited has its old results cleared with an empty
        // search before it is searched, and only the first one visited receives searchRepeat as
        // given.
        findTextInComponent(c, "", searchForward, false);
      }
      if (findTextInComponent(c, text, searchForward, searchRepeat)) {
        Header header = panel.getHeader();
        if (!header.isExpanded()) {
          // click the heading and propagate listener events
          header.setExpanded(true);
        }
        // lastCategoryInSearch still points at the matching category, which is where the next
        // repeat starts.
        return true;
      }
      clearSearchResults = true; // on the next call to findTextInComponent
    }
    return false;
  }
  
  @Override
  public int categoryCount() {
    // Counts distinct titles, so it can be smaller than categoryHeaders.size() when titles repeat.
    return categoryHeaderMap.size();
  }

  @Override
  public String selectedCategoryName() {
    return null;
  }

  @Override
  public void selectedCategoryName(String categoryName) {
  }

  @Override
  public void additionalTabPages(Component[] additionalPages) {
    // Old pages are removed before the new ones are stored. The array is kept even when null or
    // empty, and only JComponent entries get a header.
    removeAdditionalPages();
    checkIfAdditionalTabPanelAdded();
    this.additionalPages = additionalPages;
    if (additionalPages == null || additionalPages.length == 0) {
      return;
    }

    for (Component page : additionalPages) {
      if (page instanceof JComponent) {
        // Render additional pages before adding them
        if (page instanceof AbstractAdditionalPage) {
          AbstractAdditionalPage additionalPage =
            (AbstractAdditionalPage)page;
          additionalPage.render(Orientation.VERTICAL);
        }
        
        // The label comes from Displayable's short label when available, otherwise from the
        // component's name.
        addCategory(additionalTabPanel, labelFromPage(page), (JComponent)page);
      }
    }
  }
  

  /**
   * Looks for an enclosing instance of this class; after removeAllCategories detaches the nested
   * panel, it is appended again at the current end of this panel.
   */
  private void checkIfAdditionalTabPanelAdded() {
    // Add our panel of all additional pages if not done already
    Container parent =
      SwingUtilities.getAncestorOfClass(getClass(), additionalTabPanel);
    if (parent == null) {
      addComponent(this, additionalTabPanel);
    }
  }

  /**
   * The page is hidden while its header is built, and its expansion comes only from the user's
   * earlier selection, with no default or first-category rule.
   */
  private void
      addCategory(Container parent, String title, JComponent category) {
    category.setVisible(false);
    HeaderPanel<JComponent> headerPanel = createHeaderPanel(category);
    headerPanel.setAnimationEnabled(false);
    configure(headerPanel.getHeader(), title);
    addCategoryUI(parent, title, headerPanel);
  
    boolean wasExpanded = this.userSelectedCategories.isSelected(title);
    headerPanel.getHeader().setExpanded(wasExpanded);
    category.setVisible(true);
    headerPanel.setAnimationEnabled(true);
  }

  private HeaderPanel<JComponent> createHeaderPanel(JComponent categoryPanel) {
    HeaderPanel<JComponent> headerPanel =
      new HeaderPanel<JComponent>(categoryPanel, true);
    setBackgroundOf(headerPanel);
    // 8-pixel left and right padding inside each category.
    categoryPanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
    return headerPanel;
  }

  private void setBackgroundOf(HeaderPanel<JComponent> headerPanel) {
    Color background = getBackground();
    headerPanel.setBackground(background);
    headerPanel.getHostedComponent().setBackground(background);
  }

  private void addCategoryUI(Container parent, String title,
    HeaderPanel<JComponent> categoryPanel) {
    // The map, the list and the Swing hierarchy are updated together, so search and counting see
    // the new header at once.
    categoryHeaderMap.put(title, categoryPanel);
    categoryHeaders.add(categoryPanel);
    addComponent(parent, categoryPanel);
  }



  private void addComponent(Container parent, Component component) {
    parent.add(component, ITEM_CONSTRAINTS);
  }

  @Override
  public Component[] additionalPages() {
    return additionalPages;
  }

  private String labelFromPage(Component page) {
    if (page instanceof Displayable) return ((Displayable)page).getShortLabel();
    return page.getName();
  }

  @Override
  public void removeAdditionalPages() {
    if (additionalPages == null || additionalPages.length == 0) {
      return;
    }

    for (Component additionalPage : additionalPages) {
      // Remove our header panel from the full list of category headers
      Container parent =
        SwingUtilities.getAncestorOfClass(HeaderPanel.class, additionalPage);
      if (parent != null) {
        @SuppressWarnings("unchecked")
        HeaderPanel<JComponent> header = (HeaderPanel<JComponent>) parent;
        categoryHeaders.remove(header);
        // Remove entry in header map by searching for it by value
        String titleToRemove = null;
        for (Map.Entry<String, HeaderPanel<JComponent>> entry : categoryHeaderMap.entrySet()) {
          // The entry is matched by identity, so a regular category that later replaced this title
          // in the map is not removed.
          if (entry.getValue() == header) {
            titleToRemove = entry.getKey();
            break;
          }
        }
        if (titleToRemove != null) {
          categoryHeaderMap.remove(titleToRemove);
        }
      }
    }
    // These pages have already been removed from the PI, so we can clean up
    // here
    additionalTabPanel.removeAll();
    // Forget about them if removed
    this.additionalPages = NO_ADDITIONAL_PAGES;
  }

  @Override
  public Component componentToAddToPI(Properties properties) {
    // With exactly one header, the header chrome is dropped and the hosted component is placed
    // directly in this panel after a 2-pixel strut. With any other count, the stacked layout is
    // returned unchanged.
    if (categoryHeaders.size() == 1) {
      // The one header may be an additional page, which has no entry in categoryPanels.
      if (!categoryPanels.isEmpty()) {
        // Only runs when categoryPanels has an entry, because the single header might belong to an
        // additional page.
        renderAndSelectFirstCategoryIfOnlyOne(properties);
      }
      
      HeaderPanel<JComponent> headerPanel = categoryHeaders.get(0);
      // Expanded before being unwrapped, so the hosted content stays in its expanded state even
      // though its header is no longer shown.
      headerPanel.getHeader().setExpanded(true);
      JComponent hosted = headerPanel.getHostedComponent();
      
      removeAll();
      addComponent(this, Box.createVerticalStrut(2));
      addComponent(this, hosted);
    }
    
    return this.gui();
  }

  private void renderAndSelectFirstCategoryIfOnlyOne(Properties properties) {
    PropertyCategoryPanel firstCategoryPanel = categoryPanels.get(0);
    if (!firstCategoryPanel.isRendered()) {
      firstCategoryPanel.render(properties, Orientation.VERTICAL);
    }
    // Marks the title as user-selected, so a later rebuild expands it through expandIfNecessary.
    userSelectedCategories.userSelected(firstCategoryPanel.categoryTitle());
  }

  private static void configure(JScrollPane scrollPane) {
    JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
    if ( verticalScrollBar != null ) {
      // Scrolls 20 pixels per unit step, for example per arrow click.
      verticalScrollBar.setUnitIncrement(20);
    }
  }

  @Override
  public boolean hasCategory(String category) {
    return categoryHeaderMap.containsKey(category);
  }

  @Override
  public void removeAllCategories() {
    // Also detaches additionalTabPanel; checkIfAdditionalTabPanelAdded puts it back on the next
    // additionalTabPages call.
    removeAll();
    categoryHeaderMap.clear();
    categoryPanels.clear();
    categoryHeaders.clear();
  }

  @Override
  public void updateComplete(Properties properties) {
  }

  @Override
  public Color background() {
    return getBackground();
  }

  @Override
  public void setBackground(Color bg) {
    super.setBackground(bg);
    // Needed because the superclass constructor can call setBackground before additionalTabPanel
    // is assigned.
    if ( additionalTabPanel != null ) {
      additionalTabPanel.setBackground(bg);
    }
  }
  
  @Override
  public String defaultSelectedCategory(){
    // Both defaults are worked out by the helper from categoryPanels only, so additional pages
    // never count.
    return this.categoryPanelHelper.defaultSelectedCategory(this.categoryPanels);
  }
  
  public String[] defaultExpandedCategories(){
    List<String> categories = this.categoryPanelHelper.defaultExpandedCategories(this.categoryPanels);
    return categories.toArray(new String[categories.size()]);
  }
  
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void expandCategories(String[] categoryNames) {
    
    // Headers that cannot expand or are already expanded are skipped. The rest expand when their
    // text exactly equals one of the given names, so a name matching no header does nothing.
    for(HeaderPanel panel : this.categoryHeaders) {
      
      if (!panel.getHeader().isExpandable() || panel.getHeader().isExpanded()) {
        continue;
      }
      
      for(String categoryToBeExpanded : categoryNames) {
        
        if (categoryToBeExpanded.equals(panel.getHeader().getText())) {
          
          panel.getHeader().setExpanded(true);
          
          break;
        }
      }
    }
  }
}
