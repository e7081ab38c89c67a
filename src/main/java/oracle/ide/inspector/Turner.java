/*
 * Draws the look-and-feel's tree expanded or collapsed icon and flips between the two whenever the
 * mouse is pressed on it. The expanded flag is its only state, and setExpanded repaints only on an
 * actual change. Preferred size and painting both derive from the icon for the current state.
 */
package oracle.ide.inspector;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A turner component used to show the expanded and collapsed states
 * of another component.
 */
final class Turner extends JComponent {

    /**
     * Uses the tree background colour and is focusable. The mouse handler keeps a reference back
     * to this turner so it can toggle it.
     */
    public Turner() {
        super();
        setBackground(UIManager.getColor("Tree.background"));
        addMouseListener(new EventHandler(this));
        setFocusable(true);
    }
    
    /**
     * Sets whether of not this turner is expanded.
     */
    public void setExpanded(boolean b) {
        if (b == _isExpanded) {
            return;
        }

        _isExpanded = b;
        repaint();
    }

    /**
     * Returns whether or not this turner is expanded.
     */
    public boolean isExpanded() {
        return _isExpanded;
    }

    /**
     * Icon size plus insets, so a 9x9 icon with 1-pixel insets on each side asks for 11x11.
     */
    public Dimension getPreferredSize() {
        Icon icon = getIcon();
        Insets insets = getInsets();
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        
        return new Dimension(w + insets.left + insets.right,
                             h + insets.top + insets.bottom);
    }

    /**
     * Maximum equals preferred, so layouts do not stretch the turner beyond its icon and insets.
     */
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        Icon icon = getIcon();
        Insets insets = getInsets();
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        int width = getWidth();
        int height = getHeight();
        
        // Centers the icon within the full component size, then shifts it by the left and top
        // insets. For a 20-pixel width, an 8-pixel icon and a 2-pixel left inset, it draws at x =
        // 2 + 6 = 8.
        icon.paintIcon(this, g, 
                       insets.left + (width - w) / 2,
                       insets.top + (height - h) / 2);
    }
    
    /**
     * Looked up on every call, so a look-and-feel change shows up at the next paint or size query.
     */
    protected Icon getIcon() {
        return UIManager.getIcon (_isExpanded?
                                  "Tree.expandedIcon": "Tree.collapsedIcon");
    }
    
    private boolean _isExpanded;

    private static class EventHandler implements MouseListener {
        public EventHandler(Turner turner) {
            _turner = turner;
        }
        
        public void mouseClicked(MouseEvent e) {
        }
    
        /**
         * Toggling on press rather than on click still responds if the mouse moves before it is
         * released.
         */
        public void mousePressed(MouseEvent e) {
            _turner.setExpanded(!_turner.isExpanded());
        }
    
        public void mouseReleased(MouseEvent e) {
        }
    
        public void mouseEntered(MouseEvent e) {
        }
    
        public void mouseExited(MouseEvent e) {
        }
        
        private final Turner _turner;
    }
}
