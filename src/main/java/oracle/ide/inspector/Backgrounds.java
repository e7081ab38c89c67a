/*
 * Gives the inspector background colour for an orientation, both as an adapter and as a
 * ColorProvider that ignores the property ID and returns null as the foreground.
 */
package oracle.ide.inspector;

import java.awt.Color;
import java.awt.SystemColor;

import oracle.ide.adapters.AdapterFactory;
import oracle.ide.model.ColorProvider;
import oracle.ide.natives.accessibility.HighContrast;

final class Backgrounds
  implements AdapterFactory<Orientation, Color>, ColorProvider<Orientation>
{
  static final Color VERTICAL_BACKGROUND = Color.WHITE;
  static final Color HORIZONTAL_BACKGROUND = Color.WHITE; 

  /**
   * High contrast mode takes precedence and gives the system window colour; otherwise both
   * orientations map to white.
   */
  static Color backgroundFor( Orientation orientation )
  {
    if ( HighContrast.isHighContrastModeEnabled() )
    {
      // Support high contrast mode.
      return SystemColor.window;
    }
    switch ( orientation )
    {
      case HORIZONTAL:
        return HORIZONTAL_BACKGROUND;
      default:
        return VERTICAL_BACKGROUND;
    }
  }

  public Color adapt( Orientation orientation )
  {
    return backgroundFor( orientation );
  }

  public Color backgroundFor( Orientation orientation, String propertyId )
  {
    return backgroundFor( orientation );
  }

  public Color foregroundFor( Orientation orientation, String propertyId )
  {
    return null;
  }
}
