// Working replacement of the maker's oracle.javatools.util.StringUtil (the real library can't be had):
// joins tokens with a delimiter.
package oracle.javatools.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static String assembleTokens(String[] tokens, String delimiter) {
        return String.join(delimiter, tokens);
    }
}
