// Stand-in for the IDE host's oracle.ide.util.Assert: debug output to stderr. Messages and timings
// are printed when Java assertions are enabled (-ea); stack traces and failed preconditions always.
package oracle.ide.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Assert {
    private static final boolean DEBUG = Assert.class.desiredAssertionStatus();
    private static final Map<String, Long> timings = new ConcurrentHashMap<>();

    private Assert() {
    }

    public static void println(String message) {
        if (DEBUG) {
            System.err.println(message);
        }
    }

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }

    /** Reports (does not throw) when the condition is false. */
    public static void precondition(boolean condition, String message) {
        if (!condition) {
            new IllegalStateException("Precondition failed: " + message).printStackTrace();
        }
    }

    public static void startTiming(String key, Object category, boolean log) {
        timings.put(key, System.nanoTime());
    }

    public static void endTiming(String key, String message, Object category, boolean log) {
        Long start = timings.remove(key);
        if (start != null) {
            println(message + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        }
    }
}
