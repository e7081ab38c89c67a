// Stand-in for the IDE host's oracle.ide.layout.Layout: a window layout's settings, kept in memory
// as string properties (views save into and load from it).
package oracle.ide.layout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.ide.util.PropertyAccess;

public class Layout implements PropertyAccess {
    private final Map<String, String> properties = new ConcurrentHashMap<>();

    public String getProperty(String key, String defaultValue) {
        return properties.getOrDefault(key, defaultValue);
    }

    public void setProperty(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public void removeProperty(String key) {
        properties.remove(key);
    }
}
