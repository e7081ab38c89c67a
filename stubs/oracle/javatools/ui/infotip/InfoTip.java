// Working replacement of the maker's oracle.javatools.ui.infotip.InfoTip (the real library can't be had):
// a small tip window showing a template's content next to a component. It closes when the user presses
// the mouse outside it, when the component leaves the screen, or when the content asks (an action ran).
package oracle.javatools.ui.infotip;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import oracle.javatools.ui.infotip.templates.Template;

public class InfoTip {
    private final Template template;
    private final InfoTipStyles style;
    private JPanel content;
    private JWindow window;
    private JComponent anchor;

    private final AWTEventListener outsidePress = e -> {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && window != null
            && !SwingUtilities.isDescendingFrom((Component) e.getSource(), window)) {
            hide();
        }
    };

    private final AncestorListener anchorGone = new AncestorListener() {
        public void ancestorAdded(AncestorEvent e) {
        }

        public void ancestorMoved(AncestorEvent e) {
        }

        public void ancestorRemoved(AncestorEvent e) {
            hide();
        }
    };

    public InfoTip(Template template) {
        this(template, InfoTipStyles.DEFAULT);
    }

    InfoTip(Template template, InfoTipStyles style) {
        this.template = template;
        this.style = style;
    }

    /** Shows the tip below (or, near the screen bottom, above) the anchor. */
    public void show(JComponent anchor) {
        showAt(anchor, new Rectangle(anchor.getSize()));
    }

    /** Shows the tip next to r, a rectangle in anchor's coordinates. */
    void showAt(JComponent anchor, Rectangle r) {
        if (isShowing()) {
            return;
        }
        if (content == null) {
            content = new JPanel(new BorderLayout());
            content.setBackground(style.getBackground());
            content.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(style.getBorderColor()),
                BorderFactory.createEmptyBorder(6, 8, 6, 8)));
            content.add(template.createContent(this::hide));
        }
        window = new JWindow(SwingUtilities.getWindowAncestor(anchor));
        window.setFocusableWindowState(false);
        window.setContentPane(content);
        window.pack();

        Point top = r.getLocation();
        SwingUtilities.convertPointToScreen(top, anchor);
        Rectangle screen = anchor.getGraphicsConfiguration().getBounds();
        int x = Math.max(screen.x, Math.min(top.x, screen.x + screen.width - window.getWidth()));
        int y = top.y + r.height + 2;
        if (y + window.getHeight() > screen.y + screen.height) {
            y = top.y - window.getHeight() - 2;
        }
        window.setLocation(x, y);
        window.setVisible(true);

        this.anchor = anchor;
        anchor.addAncestorListener(anchorGone);
        Toolkit.getDefaultToolkit().addAWTEventListener(outsidePress, AWTEvent.MOUSE_EVENT_MASK);
    }

    public void hide() {
        if (window == null) {
            return;
        }
        Toolkit.getDefaultToolkit().removeAWTEventListener(outsidePress);
        anchor.removeAncestorListener(anchorGone);
        window.dispose();
        window = null;
        anchor = null;
    }

    public boolean isShowing() {
        return window != null && window.isVisible();
    }

    /** The tip window's screen bounds, or null when hidden. */
    Rectangle getWindowBounds() {
        return window != null ? window.getBounds() : null;
    }
}
