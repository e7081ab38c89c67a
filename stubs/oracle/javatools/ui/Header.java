// Working replacement of the maker's oracle.javatools.ui.Header (the real library can't be had):
// a focusable title with a disclosure triangle; a click, Space or Enter toggles it, and every
// change of the expanded state (also from setExpanded) is told to the HeaderListeners at once.
package oracle.javatools.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

public class Header extends JPanel {
    /** SIMPLE shows the title in the plain font, SUB in bold. */
    public enum Level { SIMPLE, SUB }

    private final JLabel disclosure = new JLabel(new DisclosureIcon());
    private final JLabel title = new JLabel();
    private final EventListenerList listeners = new EventListenerList();
    private boolean expanded;
    private boolean expandable = true;
    private Level level;

    public Header() {
        super(new BorderLayout(4, 0));
        setOpaque(false);
        setFocusable(true);
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        add(disclosure, BorderLayout.WEST);
        add(title, BorderLayout.CENTER);
        setLevel(Level.SUB);

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    requestFocusInWindow();
                    toggle();
                }
            }
        });
        // The focused header outlines its title.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                repaint();
            }

            @Override
            public void focusLost(FocusEvent e) {
                repaint();
            }
        });
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke("SPACE"), "toggle");
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "toggle");
        getActionMap().put("toggle", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                toggle();
            }
        });
    }

    private void toggle() {
        if (expandable) {
            setExpanded(!expanded);
        }
    }

    public void setText(String text) {
        title.setText(text);
    }

    public String getText() {
        return title.getText();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Fires headerExpanded or headerCollapsed synchronously when the state changes. */
    public void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        disclosure.repaint();
        HeaderEvent event = new HeaderEvent(this);
        for (HeaderListener l : listeners.getListeners(HeaderListener.class)) {
            if (expanded) {
                l.headerExpanded(event);
            } else {
                l.headerCollapsed(event);
            }
        }
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        disclosure.setVisible(expandable);
    }

    public void setLevel(Level level) {
        this.level = level;
        Font font = UIManager.getFont("Label.font");
        if (font != null) {
            title.setFont(font.deriveFont(level == Level.SUB ? Font.BOLD : Font.PLAIN));
        }
    }

    public Component disclosureIcon() {
        return disclosure;
    }

    public void addHeaderListener(HeaderListener l) {
        listeners.add(HeaderListener.class, l);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        if (title != null) {
            title.setForeground(fg);
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (level != null) {
            setLevel(level);
        }
    }

    @Override
    protected void paintChildren(Graphics g) {
        super.paintChildren(g);
        if (isFocusOwner()) {
            Color focus = UIManager.getColor("Button.focus");
            g.setColor(focus != null ? focus : title.getForeground());
            g.drawRect(title.getX() - 1, title.getY(), title.getWidth(), title.getHeight() - 1);
        }
    }

    /** A triangle pointing right when collapsed and down when expanded. */
    private class DisclosureIcon implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(title.getForeground());
            Polygon p = new Polygon();
            if (expanded) {
                p.addPoint(x + 1, y + 3);
                p.addPoint(x + 9, y + 3);
                p.addPoint(x + 5, y + 8);
            } else {
                p.addPoint(x + 3, y + 1);
                p.addPoint(x + 8, y + 5);
                p.addPoint(x + 3, y + 9);
            }
            g2.fill(p);
            g2.dispose();
        }

        public int getIconWidth() {
            return 10;
        }

        public int getIconHeight() {
            return 10;
        }
    }
}
