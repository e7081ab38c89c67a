// Working replacement of the maker's oracle.bali.inspector.editor.EditorFactoryUtils (the real
// library can't be had): reports a value that could not be applied.
package oracle.bali.inspector.editor;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class EditorFactoryUtils {
    public static void showErrorMessage(Component parent, Exception e, String attemptedValue) {
        Throwable t = e;
        String message = null;
        while (t != null && message == null) {
            message = t.getLocalizedMessage();
            t = t.getCause();
        }
        if (message == null) {
            message = "The value \"" + attemptedValue + "\" is not valid.";
        }
        JOptionPane.showMessageDialog(parent, message, "Invalid Property Value", JOptionPane.ERROR_MESSAGE);
    }

    private EditorFactoryUtils() {
    }
}
