// Stand-in for the IDE host's oracle.ide.util.PropertyAccess: a string key/value store (layouts
// are saved into one).
package oracle.ide.util;

public interface PropertyAccess {
    String getProperty(String key, String defaultValue);

    void setProperty(String key, String value);

    void removeProperty(String key);
}
