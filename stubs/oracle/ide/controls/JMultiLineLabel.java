// Stand-in for the IDE host's oracle.ide.controls.JMultiLineLabel: a read-only label that shows
// text over several lines.
package oracle.ide.controls;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class JMultiLineLabel extends JTextArea {
    public JMultiLineLabel(String text) {
        super(text);
        setEditable(false);
        setOpaque(false);
        setFocusable(false);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
    }
}
