/*
 * Shows property categories as tabs in a flat-styled JTabbedPane, each panel wrapped in a
 * borderless scroll pane. Additional pages are appended after the category tabs, and
 * firstAdditionalPageIndex marks where they start so they can be stripped and replaced. A change
 * listener keeps the current tab index and category title in step and reports each selection to
 * the display and to UserSelectedCategories. It stays silent while removeAll is clearing tabs.
 * When a category is added, it is rendered and selected if it was the user's last choice or is a
 * default.
 */
package oracle.ide.inspector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.model.Displayable;
import oracle.javatools.ui.plaf.FlatTabbedPaneUI;
import oracle.javatools.util.ModelUtil;

abstract class CategoryTabbedPane
  extends JTabbedPane
  implements CategoryCollection
{
  private static final String NO_SELECTED_CATEGORY = "";
  /**
   * Starts at 0, so selecting tab 0 while this is still 0 counts as no change and is not reported.
   */
  private int currentTabIndex;
  private String currentCategory;
  private static final int NO_ADDITIONAL_PAGES = -1;
  /**
   * Index of the first tab added by additionalTabPages, or -1 when none are shown. removeAll also
   * resets it.
   */
  private int firstAdditionalPageIndex = NO_ADDITIONAL_PAGES;
  private Component[] additionalPages;
  private final List<PropertyCategoryPanel> categoryPanels = new ArrayList<PropertyCategoryPanel>();
  private PropertyCategoryPanelHelper categoryPanelHelper = new PropertyCategoryPanelHelper();

  public List<PropertyCategoryPanel> categoryPanels()
  {
    // Returns a copy, so callers cannot change the list held here.
    return new ArrayList<PropertyCategoryPanel>( categoryPanels);
  }

  final CategoryCollectionDisplay categoryCollectionDisplay;
  final UserSelectedCategories userSelectedCategories;

  public CategoryTabbedPane( CategoryCollectionDisplay categoryCollectionDisplay)
  {
    this.categoryCollectionDisplay = categoryCollectionDisplay;
    userSelectedCategories = categoryCollectionDisplay.userSelectedCategories();

    setUI(new FlatTabbedPaneUI() );

    addChangeListener( new ChangeListener()
    {
      public void stateChanged( ChangeEvent e )
      {
        if ( e.getSource() != CategoryTabbedPane.this )
        {
          return;
        }
        checkIfCategoryTabChanged();
      }
    } );
  }

  /**
   * Does nothing with no tabs or when the same index is reselected. A negative index (no
   * selection) is treated as tab 0. The title is stored as the user's choice only outside cleanup,
   * so tabs vanishing during removeAll leave the stored choice alone.
   */
  private void checkIfCategoryTabChanged()
  {
    if ( getTabCount() == 0 )
    {
      return;
    }
    int selectedTabIndex = getSelectedIndex();
    if ( selectedTabIndex == currentTabIndex )
    {
      return;
    }
    if ( selectedTabIndex < 0 )
    {
      selectedTabIndex = 0;
    }
    currentTabIndex = selectedTabIndex;
    updateCurrentCategoryFromTabs();
    categorySelectionChanged( selectedPropertyCategoryPanel() );
    if ( !cleaningUp )
    {
      userSelectedCategories.userSelected( getTitleAt( selectedTabIndex ) );
    }
  }

  public final JComponent gui()
  {
    return this;
  }

  /**
   * Resyncs the tab index and category title from the selected tab without notifying anyone.
   * Returns null when there are no tabs.
   */
  final String updateCategoryFromCurrentTab()
  {
    if ( getTabCount() == 0 )
    {
      return null;
    }
    int selectedTabIndex = getSelectedIndex();
    if ( selectedTabIndex < 0 )
    {
      selectedTabIndex = 0;
    }
    currentTabIndex = selectedTabIndex;
    updateCurrentCategoryFromTabs();
    return currentCategory;
  }

  private void updateCurrentCategoryFromTabs()
  {
    currentCategory = getTitleAt( currentTabIndex);
  }

  public final void clearCurrentCategory()
  {
    currentCategory( null );
  }

  /**
   * Unlike the tab-driven updates, this one notifies through currentCategoryUpdated.
   */
  public final void currentCategory( String newValue )
  {
    currentCategory = newValue;
    currentCategoryUpdated( currentCategory );
  }

  public final String currentCategory()
  {
    return currentCategory;
  }

  public final String selectedCategoryName()
  {
    if ( getTabCount() == 0 )
    {
      return NO_SELECTED_CATEGORY;
    }
    final int index = getSelectedIndex();
    return index > -1 ? getTitleAt( index ) : NO_SELECTED_CATEGORY;
  }

  /**
   * Selects the first tab whose title matches; with no match the selection stays as it was.
   */
  public final void selectedCategoryName( String categoryName )
  {
    for ( int i = 0; i < getTabCount(); i++ )
    {
      String title = getTitleAt( i );
      if ( ModelUtil.areEqual( categoryName, title ) )
      {
        setSelectedIndex( i );
        break;
      }
    }
  }

  PropertyCategoryPanel selectedPropertyCategoryPanel()
  {
    Component c = getSelectedComponent();
    if ( !(c instanceof Container) )
    {
      return null;
    }
    return propertyCategoryPanelFrom( (Container) c );
  }

  /**
   * Searches depth first, but it follows only the first Container child and returns that branch's
   * result, null included, without trying later siblings. Since every Swing component is a
   * Container, only the first-child chain is walked.
   */
  private PropertyCategoryPanel propertyCategoryPanelFrom( Container container )
  {
    for ( Component c: container.getComponents() )
    {
      if ( c instanceof PropertyCategoryPanel )
      {
        return (PropertyCategoryPanel) c;
      }
      if ( c instanceof Container)
      {
        return propertyCategoryPanelFrom( (Container) c );
      }
    }
    return null;
  }

  /**
   * Replaces earlier additional pages. Each JComponent page is appended after the category tabs,
   * and an AbstractAdditionalPage is rendered horizontally first. A page whose label matches the
   * user's last selection becomes selected. Pages that are not JComponents are skipped, yet they
   * stay in the stored array.
   */
  public final void additionalTabPages( Component[] additionalPages )
  {
    removeAdditionalPages();
    this.additionalPages = additionalPages;
    if ( additionalPages == null || additionalPages.length == 0 )
    {
      return;
    }
    int firstPageIndex = getTabCount();
    for ( Component page : additionalPages )
    {
      if ( !(page instanceof JComponent) )
      {
        continue;
      }
      if ( page instanceof AbstractAdditionalPage )
      {
        AbstractAdditionalPage additionalPage = (AbstractAdditionalPage) page;
        additionalPage.render( Orientation.HORIZONTAL );
      }
      addCategoryPanel( labelFromPage( page ), (JComponent) page );
      if ( wasSelected( labelFromPage( page ) ) )
      {
        setSelectedIndex( getTabCount() - 1 );
      }
    }
    // Holds the tab count taken before the loop. With 3 category tabs this is 3 even if some pages
    // were skipped, so removal starts right after the categories.
    firstAdditionalPageIndex = firstPageIndex;
  }

  public Component[] additionalPages()
  {
    return additionalPages;
  }

  public final void removeAdditionalPages()
  {
    if ( firstAdditionalPageIndex == NO_ADDITIONAL_PAGES )
    {
      return;
    }
    // Remove from the end so the remaining indices stay valid.
    for ( int i = getTabCount() - 1; i >= firstAdditionalPageIndex; i-- )
    {
      removeTabAt( i );
    }
    firstAdditionalPageIndex = NO_ADDITIONAL_PAGES;
  }

  /**
   * A Displayable page uses its short label as the tab title; any other page uses its component
   * name, which may be null.
   */
  private String labelFromPage( Component page )
  {
    if ( page instanceof Displayable )
    {
      return ((Displayable) page).getShortLabel();
    }
    return page.getName();
  }

  /**
   * The tab must exist before selectIfNecessary, which reads the last tab's title to decide
   * selection.
   */
  public final void addCategory( PropertyCategoryPanel categoryPanelSource, Properties properties )
  {
    String title = categoryPanelSource.categoryTitle();
    JComponent categoryPanel = categoryPanelSource.categoryPanel();

    addCategoryPanel( title, categoryPanel );
    selectIfNecessary( categoryPanelSource, properties );
    categoryPanels.add( categoryPanelSource);
  }

  /**
   * Each panel gets the pane background and a 5/8 pixel empty border. The viewport is made
   * non-opaque so the scroll pane's matching background shows.
   */
  private void addCategoryPanel( String title, JComponent categoryPanel )
  {
    Color background = getBackground();
    categoryPanel.setBackground( background );
    categoryPanel.setBorder( BorderFactory.createEmptyBorder(5, 8, 5, 8 ));
    JScrollPane scrollPane = new JScrollPane( categoryPanel );
    scrollPane.setBorder( BorderFactory.createEmptyBorder());
    scrollPane.setBackground( background );
    scrollPane.getViewport().setOpaque( false );
    addTab( title, scrollPane );
  }

  private void selectIfNecessary( PropertyCategoryPanel categoryPanelSource, Properties properties )
  {
    int lastAddedIndex = getTabCount() - 1;
    if ( lastAddedIndex == -1 )
    {
      return;
    }
    String title = getTitleAt( lastAddedIndex );
    boolean wasSelected = wasSelected( title );
    boolean selectedByDefault = selectedByDefault( categoryPanelSource );
    boolean collapsed = userSelectedCategories.isUnselected( title );
    // A tab is selected when it was the user's last choice or a default, unless the user
    // unselected it. For example, a default tab the user collapsed stays unselected. An unrendered
    // panel is rendered before its tab is selected.
    if ( (wasSelected || selectedByDefault) && !collapsed )
    {
      if ( !categoryPanelSource.isRendered() )
      {
        categoryPanelSource.render( properties, Orientation.HORIZONTAL );
      }
      setSelectedIndex( lastAddedIndex );
    }
  }

  /**
   * False when remembering is disabled or nothing is stored; otherwise compares against the last
   * selected title.
   */
  private boolean wasSelected( String category )
  {
    if ( !userSelectedCategories.enabled())
    {
      return false;
    }
    if ( userSelectedCategories.hasSelection() )
    {
      return ModelUtil.areEqual( userSelectedCategories.lastSelected(), category );
    }
    return false;
  }

  private boolean selectedByDefault( PropertyCategoryPanel categoryPanelSource )
  {
    Boolean selected = categoryPanelSource.isDefaultSelected();
    return selected != null ? selected : false;
  }

  public final boolean hasCategory( String category )
  {
    int categoryCount = getTabCount();
    if ( categoryCount == 0 )
    {
      return false;
    }
    for ( int i = 0; i < categoryCount; i++ )
    {
      // Calls equals on the argument, so the category must not be null.
      if ( category.equals( getTitleAt( i ) ) )
      {
        return true;
      }
    }
    return false;
  }

  /**
   * @return A component to add to the Property Inspector itself (which encloses the categories container and other
   *         components).
   */
  public final Component componentToAddToPI( Properties properties )
  {
    // With two or more tabs the whole pane is returned and shown. With one or none the pane is
    // hidden, and the selected tab's scroll pane is returned instead, or the pane itself if
    // nothing is selected.
    if ( showTabsOnlyIfMoreThanOne() )
    {
      return gui();
    }
    Component selectedComponent = getSelectedComponent();
    return null != selectedComponent ? selectedComponent : gui();
  }

  private boolean showTabsOnlyIfMoreThanOne()
  {
    boolean tabsVisible = getTabCount() > 1;
    setVisible( tabsVisible );
    return tabsVisible;
  }

  public void removeAllCategories()
  {
    removeAll();
    categoryPanels.clear();
  }

  /**
   * cleaningUp is raised around super.removeAll so tab-change events fired as tabs disappear are
   * not stored as user selections. Nested AbstractPropertyInspectorPanels have their target panels
   * emptied first.
   */
  public void removeAll()
  {
    cleaningUp = true;
    firstAdditionalPageIndex = NO_ADDITIONAL_PAGES;
    clearInspectorPanels( this);
    super.removeAll();
    cleaningUp = false;
  }

  private void clearInspectorPanels( Container start)
  {
    for ( Component c: start.getComponents() )
    {
      if ( c instanceof Container)
      {
        clearInspectorPanels( (Container ) c );
      }
      if ( c instanceof AbstractPropertyInspectorPanel )
      {
        clear((AbstractPropertyInspectorPanel ) c);
      }
    }
  }

  private void clear(AbstractPropertyInspectorPanel panel )
  {
    panel.clearTargetPanel();
  }

  private boolean cleaningUp;
  
  public int categoryCount()
  {
    return getTabCount();
  }

  /**
   * Called at the end of the creation of the property inspector
   * @param properties
   */
   public void updateComplete( Properties properties )
   {
     renderAndSelectFirstTabIfNoneSelected( properties );
   }

  /**
   * Acts only when remembering is enabled, nothing has been selected yet, and there are category
   * panels and tabs. It renders the first category panel if needed, selects tab 0 and records its
   * title.
   */
  private void renderAndSelectFirstTabIfNoneSelected( Properties properties )
  {
    if ( !userSelectedCategories.enabled())
    {
      return;
    }
    if ( userSelectedCategories.selectedCount() > 0 )
    {
      return;
    }
    if ( categoryPanels.isEmpty())
    {
      return;
    }
    if ( getTabCount() == 0 )
    {
      return;
    }
    PropertyCategoryPanel firstCategoryPanel = categoryPanels.get( 0 );
    if ( !firstCategoryPanel.isRendered() )
    {
      firstCategoryPanel.render( properties, Orientation.HORIZONTAL );
    }
    int selectedTabIndex = 0;
    // If tab 0 is already selected no change event fires, which is why the title is recorded
    // explicitly next.
    setSelectedIndex( selectedTabIndex );
    userSelectedCategories.userSelected( getTitleAt( selectedTabIndex) );
  }

  private static final String[] EMPTY_LIST = new String[0];

  public Color background()
  {
    return getBackground();
  }

  public void expandCategories( String[] selectedCategories )
  {
  }

  public String defaultSelectedCategory()
  {
    return categoryPanelHelper.defaultSelectedCategory( categoryPanels );
  }
}
