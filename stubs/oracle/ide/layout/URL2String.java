// Stand-in for the IDE host's oracle.ide.layout.URL2String: URLs to and from their text form.
package oracle.ide.layout;

import java.net.MalformedURLException;
import java.net.URL;

public final class URL2String {
    private URL2String() {
    }

    public static String toString(URL url) {
        return url == null ? null : url.toExternalForm();
    }

    /** Null when the text is null or not a valid URL. */
    public static URL toURL(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new URL(text);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
