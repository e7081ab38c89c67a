// Working replacement of the maker's oracle.javatools.util.SwingUtils (the real library can't be had):
// runs work on the Swing event thread.
package oracle.javatools.util;

import javax.swing.SwingUtilities;

public final class SwingUtils {
    private SwingUtils() {
    }

    /** Runs now when on the event thread, otherwise queues it there. */
    public static void dispatch(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
