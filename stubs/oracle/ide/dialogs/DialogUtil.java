// Stand-in for the IDE host's oracle.ide.dialogs.DialogUtil: makes dialogs owned by the window
// that holds a component.
package oracle.ide.dialogs;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;

public final class DialogUtil {
    private DialogUtil() {
    }

    /** A modal OK/Cancel dialog owned by c's window (or the host's main window). */
    public static JEWTDialog createJEWTDialogOwnedBy(Component c) {
        Window owner = c instanceof Window ? (Window) c : (c != null ? SwingUtilities.getWindowAncestor(c) : null);
        if (owner == null) {
            owner = Ide.getMainWindow();
        }
        return new JEWTDialog(owner, null, JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL);
    }
}
