// Working replacement of the maker's oracle.javatools.util.FormatBundle (the real library can't be had):
// a ResourceBundle wrapper whose get(key, args) applies MessageFormat.
package oracle.javatools.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class FormatBundle {
    private final ResourceBundle bundle;

    public FormatBundle(Class<?> bundleClass) {
        this(ResourceBundle.getBundle(bundleClass.getName(), Locale.getDefault(),
                                      bundleClass.getClassLoader()));
    }

    public FormatBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public String get(String key) {
        return bundle.getString(key);
    }

    public String get(String key, Object[] args) {
        return MessageFormat.format(bundle.getString(key), args);
    }
}
