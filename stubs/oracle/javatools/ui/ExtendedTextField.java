// Working replacement of the maker's oracle.javatools.ui.ExtendedTextField (the real library can't
// be had): a text field that can open a larger, word-wrapping text area over itself (Alt+Down or
// Ctrl+Enter) for long values. The area edits the field's own document; Enter or Esc closes it and
// gives focus back to the field (Enter also fires the field's action); losing focus closes it too.
package oracle.javatools.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ExtendedTextField extends JTextField {
    private static final int AREA_ROWS = 6;
    private static final int AREA_MIN_WIDTH = 300;

    private final JTextArea area;
    private final JScrollPane areaScroll;

    public ExtendedTextField() {
        area = new JTextArea(getDocument());
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        areaScroll = new JScrollPane(area, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                     JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        areaScroll.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        addPropertyChangeListener("document", e -> area.setDocument(getDocument()));

        getInputMap().put(KeyStroke.getKeyStroke("alt DOWN"), "openLargerArea");
        getInputMap().put(KeyStroke.getKeyStroke("ctrl ENTER"), "openLargerArea");
        getActionMap().put("openLargerArea", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setLargerAreaVisible(true);
            }
        });
        area.getInputMap().put(KeyStroke.getKeyStroke("ESCAPE"), "closeLargerArea");
        area.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "acceptLargerArea");
        area.getActionMap().put("closeLargerArea", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setLargerAreaVisible(false);
            }
        });
        area.getActionMap().put("acceptLargerArea", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setLargerAreaVisible(false);
                postActionEvent();
            }
        });

        // The area closes when it loses focus for good, or when the field does to anything but it.
        FocusAdapter closer = new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary() && (e.getSource() == area || e.getOppositeComponent() != area)) {
                    hideArea();
                }
            }
        };
        addFocusListener(closer);
        area.addFocusListener(closer);
        // A field that moves or leaves the screen takes its area away.
        addAncestorListener(new AncestorListener() {
            public void ancestorAdded(AncestorEvent e) {
            }

            public void ancestorRemoved(AncestorEvent e) {
                hideArea();
            }

            public void ancestorMoved(AncestorEvent e) {
                hideArea();
            }
        });
    }

    /** The multi-line area that edits this field's text; never null. */
    public JTextArea getLargerTextArea() {
        return area;
    }

    private boolean isLargerAreaVisible() {
        return areaScroll.getParent() != null;
    }

    /**
     * Shows the larger area over the field in its window's popup layer and focuses it, or hides it
     * and gives the focus back to the field if the area had it.
     */
    public void setLargerAreaVisible(boolean visible) {
        if (!visible) {
            // Focus goes back first; the area then closes on losing it.
            if (!area.isFocusOwner() || !requestFocusInWindow()) {
                hideArea();
            }
            return;
        }
        JRootPane root = SwingUtilities.getRootPane(this);
        if (isLargerAreaVisible() || root == null || !isShowing()) {
            return;
        }
        JLayeredPane layers = root.getLayeredPane();
        int rowHeight = getFontMetrics(getFont()).getHeight();
        Dimension size = new Dimension(Math.min(Math.max(getWidth(), AREA_MIN_WIDTH), layers.getWidth()),
                                       Math.min(rowHeight * AREA_ROWS + 4, layers.getHeight()));
        Point at = SwingUtilities.convertPoint(this, 0, 0, layers);
        at.x = Math.max(0, Math.min(at.x, layers.getWidth() - size.width));
        at.y = Math.max(0, Math.min(at.y, layers.getHeight() - size.height));
        area.setFont(getFont());
        area.setEditable(isEditable());
        areaScroll.setBounds(at.x, at.y, size.width, size.height);
        layers.add(areaScroll, JLayeredPane.POPUP_LAYER);
        layers.revalidate();
        layers.repaint();
        area.setCaretPosition(getCaretPosition());
        area.requestFocusInWindow();
    }

    private void hideArea() {
        JComponent parent = (JComponent) areaScroll.getParent();
        if (parent != null) {
            parent.remove(areaScroll);
            parent.repaint(areaScroll.getBounds());
        }
    }
}
