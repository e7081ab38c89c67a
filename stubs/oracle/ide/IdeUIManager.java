// Stand-in for the IDE host's oracle.ide.IdeUIManager: host look-and-feel colours, taken from the
// Swing UIManager.
package oracle.ide;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.UIManager;

public final class IdeUIManager {
    private IdeUIManager() {
    }

    public static Color getSelectedFocusedTabColor() {
        Color c = UIManager.getColor("List.selectionBackground");
        return c != null ? c : SystemColor.textHighlight;
    }
}
