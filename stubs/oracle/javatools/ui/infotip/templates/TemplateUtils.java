// Working replacement of the maker's oracle.javatools.ui.infotip.templates.TemplateUtils (the real
// library can't be had): shared pieces for info tip templates.
package oracle.javatools.ui.infotip.templates;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class TemplateUtils {
    private TemplateUtils() {
    }

    /** A borderless scroll pane that scrolls horizontally only. */
    public static JScrollPane createHorizontalScrollPane() {
        JScrollPane sp = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        sp.setBorder(BorderFactory.createEmptyBorder());
        return sp;
    }

    /** Icon and title on top, then the body, then the action as a link that runs it and closes. */
    static JComponent layout(Icon icon, String title, JComponent body, Action action, Runnable close) {
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.setOpaque(false);
        if (icon != null || title != null) {
            JLabel label = new JLabel(title, icon, JLabel.LEADING);
            label.setFont(label.getFont().deriveFont(java.awt.Font.BOLD));
            panel.add(label, BorderLayout.NORTH);
        }
        if (body != null) {
            panel.add(body, BorderLayout.CENTER);
        }
        if (action != null) {
            JButton link = new JButton("<html><u>" + action.getValue(Action.NAME) + "</u></html>");
            link.setEnabled(action.isEnabled());
            link.setForeground(new Color(0x1a5fb4));
            link.setBorder(BorderFactory.createEmptyBorder());
            link.setContentAreaFilled(false);
            link.setFocusPainted(false);
            link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            link.addActionListener(e -> {
                action.actionPerformed(e);
                close.run();
            });
            JPanel south = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
            south.setOpaque(false);
            south.add(link);
            panel.add(south, BorderLayout.SOUTH);
        }
        return panel;
    }
}
