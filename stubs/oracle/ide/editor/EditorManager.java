// Stand-in for the IDE host's oracle.ide.editor.EditorManager: the stand-in host opens no editors
// itself; the current editor is the one last set (none at first); the editor desktop is the main
// window's content pane.
package oracle.ide.editor;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

import oracle.ide.Ide;

public class EditorManager {
    private static final EditorManager instance = new EditorManager();

    public static EditorManager getEditorManager() {
        return instance;
    }

    private volatile Editor currentEditor;

    public Editor getCurrentEditor() {
        return currentEditor;
    }

    /** Makes the editor the current one, as the host does when an editor gets the focus. */
    public void setCurrentEditor(Editor editor) {
        currentEditor = editor;
    }

    public JComponent getDesktopComponent() {
        return (JComponent) ((RootPaneContainer) Ide.getMainWindow()).getContentPane();
    }
}
