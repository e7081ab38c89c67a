// Stand-in for the IDE host's oracle.ide.controls.SmallSquareButton: a small borderless square
// icon button with a tooltip.
package oracle.ide.controls;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

public class SmallSquareButton extends JButton {
    public SmallSquareButton(Icon icon, String tooltip) {
        super(icon);
        setToolTipText(tooltip);
        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusable(false);
        int size = Math.max(icon.getIconWidth(), icon.getIconHeight()) + 4;
        setPreferredSize(new Dimension(size, size));
    }
}
