package oracle.ide.inspector;

/**
 * Visits category indexes cyclically from the start index and returns to the start at the end,
 * categoryCount + 1 values in all; none when there are no categories.
 */
final class SearchIterator {

    private final boolean searchForward;
    private final int startCategoryIndex;
    private final int categoryCount;
    private int offset;

    SearchIterator(boolean searchForward, int startCategoryIndex, int categoryCount) {
        this.searchForward = searchForward;
        this.startCategoryIndex = startCategoryIndex;
        this.categoryCount = categoryCount;
        offset = 0;
    }

    // The start category is visited again at the end of the cycle.
    boolean hasNext() {
        return categoryCount > 0 && offset <= categoryCount;
    }

    int next() {
        int categoryIndex = categoryIndex();
        offset++;
        return categoryIndex;
    }

    private int categoryIndex() {
        if (searchForward) {
            // Forward example: start 2 of 4 gives 2, 3, 0, 1, 2.
            return (startCategoryIndex + offset) % categoryCount;
        }
        // Adding categoryCount before subtracting keeps the value non-negative; start 1 of 4
        // backward gives 1, 0, 3, 2, 1.
        return ((startCategoryIndex + categoryCount) - offset) % categoryCount;
    }

}
