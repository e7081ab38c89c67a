/*
 * Lays out property rows in a GridBagLayout by walking one shared GridBagConstraints left to
 * right: an icon cell, then a left-margin strut or Turner, then the label, then the editor
 * spanning the requested width. Components go into a separate target panel, which subclasses set
 * with updateTargetPanel before rendering. A hasContent flag records whether anything other than a
 * Box filler was added. setBackground pushes a colour down to the target panel, nested group
 * panels and check-box editors.
 */
package oracle.ide.inspector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

abstract class AbstractPropertyInspectorPanel
  extends JPanel
{
  static final int PROPERTY_LEFT_PADDING = 2;
  static final int PROPERTY_FORM_Y_GAP = 4;
  static final int SPACE_BETWEEN_LABEL_AND_EDITOR = 6;
  // Minimum preferred width in pixels of an editor.
  private static final int MIN_WIDTH = 130;
  private boolean hasContent;
  private JPanel targetPanel;
  /**
   * Shared by every row, and each add helper changes it in place; GridBagLayout copies constraints
   * on add, so later changes leave already-added components alone.
   */
  private final GridBagConstraints constraints;

  AbstractPropertyInspectorPanel()
  {
    setLayout( new GridBagLayout() );
    constraints = RenderingUtils.initialConstraints();
    setUpLAF( this );
  }

  static void setUpLAF( JComponent target)
  {
    target.setBorder( BorderFactory.createEmptyBorder() );
    target.setOpaque( true );
  }

  /*
   * Default implementation for rendering a property editor. It accounts for an optional icon space.
   */
  final void renderProperty( PropertyInfo property, Orientation orientation )
  {
    renderProperty( property, 1, 0, orientation);
  }

  /**
   * Gets the label/editor pair from the singleton finder, lays it out, then marks the property
   * rendered. newGridWidth is the editor span and atGridX the icon column.
   */
  final void renderProperty( PropertyInfo property, int newGridWidth, int atGridX, Orientation orientation )
  {
    LabelAndEditor labelAndEditor = SingletonPropertyEditorFinder.instance().editorFor( property, orientation );
    render( labelAndEditor, newGridWidth, atGridX, property);
    property.rendered();
  }

  private void render( LabelAndEditor labelAndEditor, int newGridWidth, int atGridX, PropertyInfo property )
  {
    Container iconContainer = property.iconContainer();
    LabelAndEditor containers = render( iconContainer, labelAndEditor, newGridWidth, atGridX);
    property.addPropertyEditorInfo( containers, iconContainer );
  }

  final LabelAndEditor render( Container icon, LabelAndEditor labelAndEditor, int newGridWidth, int atGridX )
  {
    // Set before resetConstraints, which leaves insets.top alone, so every row gets the 4-pixel
    // gap.
    constraints().insets.top = PROPERTY_FORM_Y_GAP;

    resetConstraints( atGridX );
    addToTargetPanel( icon);

    addLeftMargin();

    EditorContainer editorContainer = labelAndEditor.editorContainer();
    final Dimension dimension = editorContainer.getPreferredSize();
    // Widens the editor to at least MIN_WIDTH: a preferred width of 80 becomes 130, while 200
    // stays 200. The height is kept.
    editorContainer.setPreferredSize( new Dimension( Math.max( dimension.width, MIN_WIDTH ), dimension.height ));
    addLabel( labelAndEditor.labelContainer() );
    addEditor( editorContainer, newGridWidth);

    return labelAndEditor;
  }

  private void addCheckBoxEditor( EditorContainer editorContainer, int newGridWidth )
  {
    constraints().gridx ++;
    constraints().gridwidth = newGridWidth + 2;
    constraints().insets.left = 0;
    constraints().insets.right = 0;
    constraints().weightx = 1;
    constraints().fill = GridBagConstraints.BOTH;
    addToTargetPanel( editorContainer);
    final Component editor = editorContainer.editor();
    editor.setBackground( targetPanel.getBackground());
    constraints().gridwidth = 1;
  }

  /**
   * Leaves gridy, fill, anchor and insets.top as they are, so the row position comes from whatever
   * the caller last set.
   */
  final void resetConstraints( int atGridX )
  {
    constraints().gridx = atGridX;
    constraints().insets.left = 0;
    constraints().weightx = 0;
    constraints().gridwidth = 1;
    constraints().gridheight = 1;
  }

  private void addLeftMargin()
  {
    addLeftMargin( null );
  }

  /**
   * With sub-properties the margin cell holds a Turner, otherwise a PROPERTY_LEFT_PADDING strut.
   * The no-argument overload passes null, so it always gets the strut.
   */
  private void addLeftMargin( List<PropertyInfo> subProperties )
  {
    constraints().gridx++;
    if ( subProperties != null && !subProperties.isEmpty())
    {
      addTurner();
    }
    else
    {
      addLeftMarginSpace();
    }
  }

  private void addTurner()
  {
    constraints().insets.right = PROPERTY_LEFT_PADDING;
    addToTargetPanel( new Turner() );
    // Reset so the label cell that follows starts with no right inset.
    constraints().insets.right = 0;
  }

  private void addLeftMarginSpace()
  {
    constraints().insets.right = 0;
    addToTargetPanel( Box.createHorizontalStrut( PROPERTY_LEFT_PADDING ) );
  }

  private void addLabel( Component label)
  {
    constraints().gridx++;
    constraints().gridwidth = 1;
    constraints().insets.right = 0;
    constraints().fill = GridBagConstraints.BOTH;
    constraints().anchor = GridBagConstraints.NORTHWEST;
    addToTargetPanel( label);
  }

  private void addEditor( Component editor, int newGridWidth )
  {
    constraints().gridx ++;
    constraints().gridwidth = newGridWidth;
    constraints().insets.left = SPACE_BETWEEN_LABEL_AND_EDITOR;
    constraints().weightx = 1;
    constraints().fill = GridBagConstraints.BOTH;
    addToTargetPanel( editor );
    // Put back to 1 so the next cell added with these constraints does not take the editor's span.
    constraints().gridwidth = 1;
  }

  final GridBagConstraints constraints()
  {
    return constraints;
  }

  final void updateTargetPanel( JPanel updatedTargetPanel )
  {
    targetPanel = updatedTargetPanel;
  }

  final boolean hasContent()
  {
    return hasContent;
  }

  final void showTargetPanel()
  {
    showOrHideTargetPanel( true );
  }

  final void hideTargetPanel()
  {
    showOrHideTargetPanel( false );
  }

  private void showOrHideTargetPanel( boolean value )
  {
    if ( targetPanel != null )
    {
      targetPanel.setVisible( value );
    }
  }

  /**
   * Needs updateTargetPanel to have been called first, since the component is added to the target
   * panel directly. Struts from Box.createHorizontalStrut are Box.Filler, so margins alone never
   * set hasContent.
   */
  final void addToTargetPanel( Component component)
  {
    if ( !(component instanceof Box.Filler ))
    {
      hasContent = true;
    }
    targetPanel.add( component, constraints());
  }

  final JPanel targetPanel()
  {
    return targetPanel;
  }

  final void clearTargetPanel()
  {
    if ( targetPanel == null)
    {
      return;
    }
    targetPanel.removeAll();
  }

  /**
   * With no target panel, this panel's own children are scanned. Only DisplayGroupPanel,
   * ChoiceGroupPanel and a JCheckBox inside an EditorContainer are recoloured; other children keep
   * their background.
   */
  public void setBackground( Color bg )
  {
    super.setBackground( bg );

    JPanel targetPanel = targetPanel();
    if ( targetPanel == null )
    {
      targetPanel = this;
    }
    if ( targetPanel != this )
    {
      targetPanel.setBackground( bg );
    }
    for ( Component component : targetPanel.getComponents() )
    {
      if ( component instanceof DisplayGroupPanel || component instanceof ChoiceGroupPanel )
      {
        component.setBackground( bg );
      }
      if ( component instanceof EditorContainer)
      {
        Component editor = ((EditorContainer) component).editor();
        if ( editor instanceof JCheckBox)
        {
          editor.setBackground( bg );
        }
      }
    }
  }

}
