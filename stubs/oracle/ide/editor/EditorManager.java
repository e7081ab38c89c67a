// Stand-in for the IDE host's oracle.ide.editor.EditorManager: the stand-in host opens no editors,
// so there is no current editor and no editor desktop.
package oracle.ide.editor;

import javax.swing.JComponent;

public class EditorManager {
    private static final EditorManager instance = new EditorManager();

    public static EditorManager getEditorManager() {
        return instance;
    }

    public Editor getCurrentEditor() {
        return null;
    }

    public JComponent getDesktopComponent() {
        return null;
    }
}
