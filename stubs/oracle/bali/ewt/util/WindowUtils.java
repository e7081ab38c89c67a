// Working replacement of the maker's oracle.bali.ewt.util.WindowUtils (the real library can't be
// had): finds a component's owner frame and centres windows.
package oracle.bali.ewt.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

public final class WindowUtils {
    /** The frame that (directly or through owning windows) holds the component, or null. */
    public static Frame parentFrame(Component c) {
        Window w = c == null || c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
        while (w != null && !(w instanceof Frame)) {
            w = w.getOwner();
        }
        return (Frame) w;
    }

    /** Centres the window over the component (over the screen when it is null), sizing it first if needed. */
    public static void centerWindow(Window w, Component relativeTo) {
        if (w.getWidth() == 0 || w.getHeight() == 0) {
            w.pack();
        }
        w.setLocationRelativeTo(relativeTo);
    }

    private WindowUtils() {
    }
}
