package oracle.ide.inspector;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.inspector.find.SearchableContainer;
import oracle.ide.model.Displayable;

/**
 * A base class for creating additional pages. Additional pages allow you to
 * define custom pages within the Property Inspector.
 */
public abstract class AbstractAdditionalPage
  extends JPanel
  implements Displayable, SearchableContainer
{
  private PropertyModel model;
  private Properties properties;
  private final PropertyDisplay propertyDisplay = new EmptyPropertyDisplay();
  private final RenderingOptimizer renderingOptimizer = new RenderingOptimizer();
  private PropertyGroupPanel propertyGroupPanel;

  public AbstractAdditionalPage()
  {
    setLayout( new GridBagLayout() );
    setBorder( BorderFactory.createEmptyBorder() );
  }

  /**
   * A null model only empties the page. The previous properties and model are disposed either way
   * (a model passed again is kept), so a model passed in here is owned and later disposed by this
   * page.
   */
  public void setPropertyModel( final PropertyModel model )
  {
    if ( model == this.model )
    {
      this.model = null;
    }
    clean();
    if ( model == null )
    {
      return;
    }
    this.model = model;
    createProperties();
  }

  private void clean()
  {
    if ( properties != null)
    {
      properties.dispose();
    }
    properties = null;
    if (model != null )
    {
      model.dispose();
    }
    model = null;
    removeAll();
    propertyGroupPanel = null;
  }

  private void createProperties()
  {
    properties = new Properties( model, renderingOptimizer, propertyDisplay);
  }

  /**
   * Requires an earlier setPropertyModel with a non-null model, because properties is dereferenced
   * without a check. Each call clears the page and rebuilds it.
   */
  public void render( Orientation orientation )
  {
    removeAll();
    propertyGroupPanel = null;
    if ( properties.isEmpty())
    {
      return;
    }
    List<String> groups = properties.organizeByGroups();
    if ( groups.isEmpty())
    {
      // Nothing to render.
    }
    else if ( groups.size() > 1)
    {
      // The page shows exactly one group. When properties span several groups, the page is left
      // empty.
      return;
    }
    else
    {
      renderGroup( groups.get( 0 ), properties, orientation);
    }
  }

  private void renderGroup( String group, Properties properties, Orientation orientation )
  {
    PropertyGroupPanel panel = new PropertyGroupPanel( group );
    panel.render( properties, orientation );
    // An empty group panel is not added and propertyGroupPanel stays null. In that case findText
    // returns false and setBackground has no child to recolour.
    if ( panel.getComponentCount() == 0 )
    {
      return;
    }
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 0;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.weightx = 1;
    c.weighty = 0;
    add( panel, c );
    propertyGroupPanel = panel;
  }

  /**
   * The rendered group panel gets the same colour so it matches the page around it.
   */
  public void setBackground( Color bg )
  {
    super.setBackground( bg );
    if ( propertyGroupPanel != null )
    {
      propertyGroupPanel.setBackground( bg );
    }
  }

  /**
   * Implementation of SearchableContainer.findText(String, boolean, boolean)
   */
  public boolean findText( String searchText, boolean searchForward, boolean searchRepeat )
  {
    if ( propertyGroupPanel == null )
    {
      return false;
    }
    return propertyGroupPanel.findText( searchText, searchForward, searchRepeat );
  }

}
