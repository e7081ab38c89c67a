/*
 * Adds form-layout helpers to the grid-bag property panel. It maps layout Property entries to
 * PropertyInfo by ID and renders them at a given column and width. It keeps a column count that
 * only grows, and renders standalone label/editor pairs, registering JComponent editors with
 * Properties so they are tracked like property editors.
 */
package oracle.ide.inspector;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.ide.inspector.layout.Property;

abstract class AbstractFormLayoutPanel
  extends AbstractPropertyInspectorPanel
{
  static final int PROPERTY_MAX_COLUMNS = 4;
  /**
   * Starts at PROPERTY_MAX_COLUMNS, and updateMaxColumns only ever raises it, so calling it with 2
   * leaves 4 while 6 makes it 6.
   */
  private int maxColumns = PROPERTY_MAX_COLUMNS;

  final int maxColumns()
  {
    return maxColumns;
  }

  final void updateMaxColumns( int i)
  {
    if ( maxColumns < i)
    {
      maxColumns = i;
    }
  }

  /**
   * Returns true for any layout Property, even when no PropertyInfo has its ID and nothing is
   * drawn; false means the object is some other layout element.
   */
  final boolean propertyRendered( Object o, int columnWidth, int col, Properties properties, Orientation orientation )
  {
    if ( !isProperty( o ) )
    {
      return false;
    }
    PropertyInfo property = propertyFromLayout( (Property) o, properties );
    if ( property != null )
    {
      renderProperty( property, columnWidth, col, orientation );
    }
    return true;
  }

  final boolean isProperty( Object o )
  {
    return (o instanceof Property);
  }

  final PropertyInfo propertyFromLayout( Property property, Properties properties )
  {
    String idFromLayout = property.getID();
    return properties.propertyById( idFromLayout );
  }

  /**
   * A layout ID with no matching property counts as not visible.
   */
  final boolean visibleProperty( Property property, Properties properties )
  {
    PropertyInfo realProperty = propertyFromLayout( property, properties );
    if ( realProperty != null)
    {
      return ( !realProperty.hidden() );
    }
    return false;
  }

  final void render( JLabel label, Component editor, int columnWidth, int columnStart, Properties properties )
  {
    LabelAndEditor labelAndEditor = new LabelAndEditor(new LabelContainer( label ), new EditorContainer( editor ));
    LabelAndEditor containers = render( RenderingUtils.emptyIconContainer(), labelAndEditor, columnWidth, columnStart);
    if ( !(editor instanceof JComponent) )
    {
      return;
    }
    properties.updateCustomComponent( containers.editorContainer(), (JComponent) editor, containers.labelContainer() );
  }

}
