// Working replacement of the maker's oracle.javatools.ui.RichHintLabel (the real library can't be
// had): a read-only, label-like pane that renders HTML hint text in the label font.
package oracle.javatools.ui;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.UIManager;

public class RichHintLabel extends JEditorPane {
    public RichHintLabel() {
        super("text/html", "");
        setEditable(false);
        putClientProperty(HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        Font font = UIManager.getFont("Label.font");
        if (font != null) {
            setFont(font);
        }
    }

    /** Shows the given HTML (plain text is shown as is); null clears the pane. */
    public void setHtmlText(String html) {
        setText(html != null ? html : "");
    }
}
