// Stand-in for the IDE host's oracle.ideimpl.docking.controls.Handlebar: a title bar with a
// title (shaded when active) and buttons on its right (position 0 = rightmost).
package oracle.ideimpl.docking.controls;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class Handlebar extends JPanel {
    private final JLabel title = new JLabel();
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
    private boolean truncateTitle = true;

    public Handlebar() {
        super(new BorderLayout());
        title.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        buttons.setOpaque(false);
        add(title, BorderLayout.CENTER);
        add(buttons, BorderLayout.EAST);
        setActive(false);
    }

    public void setActive(boolean active) {
        setBackground(UIManager.getColor(active ? "List.selectionBackground" : "Panel.background"));
        title.setForeground(UIManager.getColor(active ? "List.selectionForeground" : "Label.foreground"));
    }

    /** When false, the bar is never narrower than its whole title. */
    public void setTruncateTitle(boolean truncate) {
        truncateTitle = truncate;
    }

    public Dimension getMinimumSize() {
        Dimension d = super.getMinimumSize();
        if (!truncateTitle) {
            d.width = Math.max(d.width, getPreferredSize().width);
        }
        return d;
    }

    public void setTitle(String text) {
        title.setText(text);
        // The tooltip sits on the bar, so a press on the title reaches the bar's own listeners.
        setToolTipText(text);
    }

    public void addButton(Component button, int position) {
        int count = buttons.getComponentCount();
        buttons.add(button, Math.max(0, count - Math.max(0, position)));
    }
}
