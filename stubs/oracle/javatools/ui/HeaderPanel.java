// Working replacement of the maker's oracle.javatools.ui.HeaderPanel (the real library can't be had):
// a Header above a hosted component that is shown only while the header is expanded; the change
// slides open or shut when animation is enabled.
package oracle.javatools.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

public class HeaderPanel<T extends JComponent> extends JPanel {
    private static final int STEPS = 8;

    private final Header header = new Header();
    private final T hosted;
    private final Content content = new Content();
    private final boolean fill;
    private boolean animationEnabled = true;
    private Timer timer;
    /** Share of the hosted component's height currently shown, 0 to 1. */
    private float shown;

    /**
     * @param fill whether the hosted component is stretched to the panel's width (otherwise it
     *             keeps its preferred width)
     */
    public HeaderPanel(T hosted, boolean fill) {
        super(new BorderLayout());
        this.hosted = hosted;
        this.fill = fill;
        content.setOpaque(false);
        content.add(hosted);
        content.setVisible(false);
        add(header, BorderLayout.NORTH);
        add(content, BorderLayout.CENTER);
        header.addHeaderListener(new HeaderListener() {
            public void headerExpanded(HeaderEvent event) {
                slide(true);
            }

            public void headerCollapsed(HeaderEvent event) {
                slide(false);
            }
        });
    }

    public Header getHeader() {
        return header;
    }

    public T getHostedComponent() {
        return hosted;
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    private void slide(final boolean expand) {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        if (!animationEnabled || !isShowing()) {
            shown = expand ? 1f : 0f;
            content.setVisible(expand);
            revalidate();
            return;
        }
        content.setVisible(true);
        timer = new Timer(20, e -> {
            shown = Math.max(0f, Math.min(1f, shown + (expand ? 1f : -1f) / STEPS));
            if (shown == (expand ? 1f : 0f)) {
                ((Timer) e.getSource()).stop();
                timer = null;
                content.setVisible(expand);
            }
            revalidate();
            repaint();
        });
        timer.start();
    }

    /** Holds the hosted component at its full height and shows the top share of it. */
    private class Content extends JPanel {
        Content() {
            super(null);
        }

        @Override
        public Dimension getPreferredSize() {
            if (getComponentCount() == 0) {
                return new Dimension(0, 0);
            }
            Dimension d = getComponent(0).getPreferredSize();
            return new Dimension(d.width, Math.round(d.height * shown));
        }

        @Override
        public Dimension getMinimumSize() {
            Dimension d = getPreferredSize();
            return new Dimension(fill && getComponentCount() > 0
                ? getComponent(0).getMinimumSize().width : d.width, d.height);
        }

        @Override
        public void doLayout() {
            if (getComponentCount() == 0) {
                return;
            }
            Component c = getComponent(0);
            Dimension d = c.getPreferredSize();
            c.setBounds(0, 0, fill ? getWidth() : Math.min(d.width, getWidth()), d.height);
        }
    }
}
