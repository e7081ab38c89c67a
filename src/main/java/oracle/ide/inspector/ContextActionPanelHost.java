package oracle.ide.inspector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

import oracle.ide.controls.SmallSquareButton;
import oracle.ide.resource.IdeArb;
import oracle.ideimpl.docking.controls.Handlebar;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.border.ShadowBorder;

/**
 * Undecorated popup that hosts the single shared ContextActionPanel. The handlebar serves as its
 * title bar: it carries the close button and is the drag area. Any focus loss, Escape or the close
 * button hides it.
 */
public class ContextActionPanelHost extends JDialog {
    private static final int BUTTON_POS_CLOSE = 0;
    private static final Color BORDER_COLOR = new Color(49, 106, 196);
    private static final String BORDER_PANEL_CARD = "titledPanel";
    private static final String CAPTURE_PANEL_CARD = "capturePanel";

    private SmallSquareButton closeButton;
    private Handlebar handlebar;
    private ContextActionPanel content;
    private JPanel border;
    private Window owner;
    private Dimension mySize;

    /**
     * Compares by identity. The caller builds a new host whenever the popup's parent window
     * differs from this owner.
     */
    boolean isSameOwner(Window w) {
        return owner == w;
    }

    public ContextActionPanelHost(Window owner) {
        super(owner);
        this.owner = owner;
        // With no native title bar, the handlebar and Mover are the only way to see a title or
        // move the window.
        setUndecorated(true);
        setResizable(true);
        getRootPane().putClientProperty("DONT_HIDE_COMPONENT_ON_FOCUS_CHANGE", Boolean.TRUE);
        setLayout(new BorderLayout());
        // The handlebar must exist before addCloseButton and Mover run, because both attach to it.
        handlebar = new Handlebar();
        handlebar.setActive(true);
        handlebar.setTruncateTitle(true);
        addCloseButton();
        // Close Host window as soon as it loses focus
        addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowLostFocus(WindowEvent evt) {
                // Hides on every focus loss, so clicking anywhere outside the popup dismisses it.
                ContextActionPanelHost.this.setVisible(false);
            }
        });

        addWindowStateListener(new WindowStateListener() {
            @Override
            public void windowStateChanged(WindowEvent  e) {
                // Only this exact new-state value hides the host. Other state changes leave it
                // alone.
                if (e.getNewState() == WindowEvent.WINDOW_DEACTIVATED) {
                    ContextActionPanelHost.this.setVisible(false);
                }
            }
        });

        // Approximate cell-editor border
        border = new JPanel(new BorderLayout());
        border.setOpaque(false);
        Border line = BorderFactory.createLineBorder(BORDER_COLOR, 1);
        Border empty = BorderFactory.createEmptyBorder(4, 4, 4, 4);
        ShadowBorder shadow = new ShadowBorder(10, 3, 3, 10, 0.5);
        Border externalBorder = BorderFactory.createCompoundBorder(empty, shadow);
        externalBorder = BorderFactory.createCompoundBorder(externalBorder, line);
        // Only the plain line border is installed on the panel.
        border.setBorder(line);
        border.add(handlebar, BorderLayout.NORTH);
        this.add(border, BorderLayout.CENTER);
        // Installed after the root pane is set up, so Escape hides the dialog wherever focus sits
        // inside it.
        configureCloseOnEscape();
        // Registers itself as a listener in its constructor, so no reference needs to be kept.
        new Mover(this);
    }    
    
    /**
     * Overrides setVisible. Restores the stored width when showing and
     * stores the current size and help area size when hiding.
     */
    @Override
    public void setVisible(boolean b) {
        // The stored width is reapplied only while the help area is collapsed. When expanded, the
        // current size is kept. The height is the packed one, so every action of the new content
        // shows.
        if (b) {
            // If we're going to show the popup, make sure
            // we use the right size (store width for documentation area)
            if (content != null && !content.isHelpAreaExpanded() && mySize != null) {
                Dimension c = super.getSize();
                setSize(mySize.width, c.height);
            }
            super.setVisible(b);            
        } else {
            // If we're going to hide the popup and the state of
            // documentation area has changed, store the width
            if (content != null && isShowing()) {
                if (!content.isHelpAreaExpanded()) {
                    // The size is remembered before the help area size is stored and applied, so
                    // it reflects what the user saw. The live size is read, not the stored one.
                    mySize = super.getSize();                
                }
                content.storeHelpAreaSize();
                content.applyHelpAreaSize();
            }
            super.setVisible(b);
        }
    }

    private void configureCloseOnEscape() {
        JRootPane rootPane = getRootPane();
        AbstractAction escape = new EscapeAction();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work from any focused child, not only the root pane.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        rootPane.getActionMap().put("ESCAPE", escape);
    }

    private void addCloseButton() {
        String tooltip = IdeArb.getString(468);
        closeButton = new SmallSquareButton(OracleIcons.getIcon("extras/small_close.gif"),
                                            tooltip);
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The window is hidden before it is disposed, so the hide path stores the sizes
                // while the window is still showing.
                ContextActionPanelHost.this.setVisible(false);
                ContextActionPanelHost.this.dispose();
            }
        });
        handlebar.addButton(closeButton, BUTTON_POS_CLOSE);
    }

    public void giveFocus() {
        if (content != null) {
            content.giveFocus();
        }
    }

    public void content(ContextActionPanel content) {
        // Re-adding the same panel is a no-op. Every CustomEditorButton constructor passes the
        // same shared panel.
        if (this.content == content) {
            return;
        }
        // BorderLayout.CENTER holds one component, so the previous content is removed explicitly
        // first.
        if (this.content != null) {
            border.remove(this.content);
        }
        this.content = content;
        border.add(content, BorderLayout.CENTER);
    }

    public void title(String title) {
        handlebar.setTitle(title);
    }

    @Override
    public Dimension getSize() {
        // Once a size has been stored on hide, it is reported instead of the live size. This
        // includes the popup placement calculation.
        return mySize != null ? mySize : super.getSize();
    }

    private class EscapeAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            ContextActionPanelHost.this.setVisible(false);
        }
    }

    /*
     * Host moving support
     */
    private static class Mover extends ComponentAdapter implements MouseMotionListener {
        private static final Cursor HAND_CURSOR = 
            Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

        private final ContextActionPanelHost host;
        private Point anchorPoint;
        private Point hostLoc;

        public Mover(ContextActionPanelHost host) {
            this.host = host;
            hostLoc = host.getLocation();
            this.host.addComponentListener(this);
            this.host.handlebar.addMouseMotionListener(this);
            this.host.handlebar.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    anchorPoint = e.getPoint();
                }
            });
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            Rectangle moved = diff(anchorPoint, e.getPoint());
            hostLoc.translate(moved.width, moved.height);
            host.setLocation(hostLoc);
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            // The anchor is updated by plain movement and by the press, so a drag measures from
            // where the button was pressed.
            anchorPoint = e.getPoint();
            host.handlebar.setCursor(HAND_CURSOR);
        }

        @Override
        public void componentMoved(ComponentEvent e) {
            // Keeps hostLoc in step when the host is moved by other code, such as setLocation
            // before showing.
            hostLoc = e.getComponent().getLocation();
        }

        private Rectangle diff(Point p1, Point p2) {
            return new Rectangle(p1.x, 
                                 p1.y, 
                                 p2.x - p1.x, 
                                 p2.y - p1.y);
        }
    }
}
