// Stand-in for the IDE host's oracle.ide.feedback.FeedbackManager: reports an exception (to
// stderr) without rethrowing it.
package oracle.ide.feedback;

public final class FeedbackManager {
    private FeedbackManager() {
    }

    public static void reportException(Throwable t) {
        System.err.println("Exception reported: " + t);
        t.printStackTrace();
    }
}
