package oracle.ideimpl.inspector;

import java.util.Arrays;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.javatools.util.ModelUtil;

/** A bag of static utility methods for determining identity of various kinds of context items */

final class ContextMatcher {
    /**
     * Two nulls are equal; exactly one null is unequal. If equals fails, the contexts still count
     * as equal when workspace, project and selection all match, so other differences between the
     * contexts are ignored.
     */
    static boolean areEqual(Context first, Context second) {
        if (first == null)
            return (second == null);
        if (second == null)
            return false;

        // Simple case 1 : Completely equal contexts
        if (first.equals(second)) {
            return true;
        }

        if (!ModelUtil.areEqual(first.getWorkspace(), second.getWorkspace()))
            return false;
        if (!ModelUtil.areEqual(first.getProject(), second.getProject()))
            return false;
        if (!areEqual(first.getSelection(), second.getSelection()))
            return false;
        return true;
    }

    /**
     * Compares element by element in order using equals. Two null arrays are equal, and the same
     * elements in a different order are not.
     */
    private static boolean areEqual(Element[] a1, Element[] a2) {
        return Arrays.equals(a1, a2);
    }

    private ContextMatcher() {
    }
}
