/*
 * Computes Scrollable-style values for an owner JComponent. The viewport size is the owner's
 * preferred size, and the view tracks the viewport width but not its height, so scrolling is
 * vertical. A block increment is one full visible extent. A vertical unit increment steps to the
 * nearest child edge plus half the form gap, and a horizontal one is a fixed 20. paintComponent
 * fills only the clip area, and only when the owner is opaque.
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

final class ScrollablePanelDelegate {
    static final int DEFAULT_SCROLL_UNIT_INCREMENT = 20;
    static final int PROPERTY_FORM_Y_GAP = 4;

    private final JComponent owner;
    
    ScrollablePanelDelegate(JComponent owner) {
        this.owner = owner;
    }

    
    Dimension preferredScrollableViewportSize() {
    	return owner.getPreferredSize();
    }

    
    /**
     * Only vertical scrolling looks at the children; a horizontal unit step is always 20 pixels.
     */
    int scrollableUnitIncrement(Rectangle visibleRect,
 					   				int orientation,
 					   				int direction) {
 	 	// Vertical scrolling takes the component bounds into account.
 	 	if (orientation == SwingConstants.VERTICAL) {
            return scrollUpOrDown(visibleRect, direction);
 	 	}
 	 	return DEFAULT_SCROLL_UNIT_INCREMENT;
	}
    
	
    private int scrollUpOrDown(Rectangle visibleRect, int direction) {
        // The smallest distance to a child edge wins; children already past are left out, and with
        // none left the default step is used.
        int increment = Integer.MAX_VALUE;
        Rectangle temp = new Rectangle();
        owner.getComponentCount();
        for (Component c : owner.getComponents()) {
            increment = Math.min(increment, scrollableUnitWhenScrollingUpOrDown(visibleRect, direction, c.getBounds(temp)));
        }
        return increment < Integer.MAX_VALUE ? increment : DEFAULT_SCROLL_UNIT_INCREMENT;
    }
    
    
    private int scrollableUnitWhenScrollingUpOrDown(Rectangle visibleRect, int direction, Rectangle bounds) {
        if (scrollingDown(direction)) {
            return scrollableUnitIncrementWheScrollingDown(visibleRect, bounds);
        }
        return scrollableUnitIncrementWheScrollingUp(visibleRect, bounds);
    }
    
    
    /**
     * Positive means down; zero and negative directions are handled as scrolling up.
     */
    private boolean scrollingDown(int direction) {
        return direction > 0;
    }
    

    /**
     * Example: visible y = 100 and a child at y = 80 with height 50 gives 130 - 100 + 2 = 32,
     * which brings that child's bottom edge to the top. A child whose bottom is at or above 100
     * yields MAX_VALUE and is ignored by the minimum.
     */
    private int scrollableUnitIncrementWheScrollingDown(Rectangle visibleRect, Rectangle bounds) {
       
        if (bounds.y + bounds.height <= visibleRect.y) {
            return Integer.MAX_VALUE;
        }
        
        return bounds.y + bounds.height - visibleRect.y + PROPERTY_FORM_Y_GAP/2;
        
    }

    
    /**
     * Example: visible y = 100 with children at y = 60 and y = 90 gives 42 and 12; the minimum,
     * 12, shows the nearest child top above the view. Children starting at or below y = 100 are
     * ignored.
     */
    private int scrollableUnitIncrementWheScrollingUp(Rectangle visibleRect, Rectangle bounds) {
        if (bounds.y >= visibleRect.y) {
            return Integer.MAX_VALUE;
        }
        return visibleRect.y - bounds.y + PROPERTY_FORM_Y_GAP/2;
    }
    
	
    /**
     * One page: the full visible height when vertical, the full visible width otherwise.
     */
    int scrollableBlockIncrement(Rectangle visibleRect,
 								 int orientation,
 								 int direction) {
 		
 		return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
	}

    
    /**
     * A non-opaque owner paints nothing here, so whatever lies beneath shows through.
     */
    void paintComponent(Graphics g) {
        if (!owner.isOpaque()) {
            return;
        }
            
        Rectangle clip = g.getClipBounds();
        g.setColor(owner.getBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
    }
    
    
    boolean scrollableTracksViewportWidth() {
        return true;
    }

    
    boolean scrollableTracksViewportHeight() {
        return false;
    }
        
}
