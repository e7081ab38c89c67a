// Working replacement of the maker's oracle.javatools.editor.BasicEditorPane (the real library can't be
// had): a plain-text editor pane, used read-only to show a multi-line value.
package oracle.javatools.editor;

import javax.swing.JEditorPane;

public class BasicEditorPane extends JEditorPane {
    public BasicEditorPane() {
        super("text/plain", "");
    }
}
