// Working replacement of the maker's oracle.javatools.data.HashStructure (the real library can't be had):
// the tree a manifest element becomes. Keys map to String values (attributes, "#text") or to child
// elements: one child is stored as a HashStructure, repeated ones as a ListStructure.
package oracle.javatools.data;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HashStructure {
    private final String structName;
    private final Map<String, Object> map = new LinkedHashMap<>();
    // child elements with their keys, in document order
    private final List<Map.Entry<String, HashStructure>> children = new ArrayList<>();

    protected HashStructure(String structName) {
        this.structName = structName;
    }

    public static HashStructure newInstance() {
        return new HashStructure(null);
    }

    public static HashStructure newInstance(String structName) {
        return new HashStructure(structName);
    }

    public String getStructName() {
        return structName;
    }

    public void putString(String key, String value) {
        map.put(key, value);
    }

    /** Appends a child element; a second child under the same key turns the value into a list. */
    public void addHashStructure(String key, HashStructure child) {
        Object old = map.get(key);
        if (old instanceof ListStructure) {
            ((ListStructure) old).add(child);
        } else if (old instanceof HashStructure) {
            ListStructure list = new ListStructure(key);
            list.add((HashStructure) old);
            list.add(child);
            map.put(key, list);
        } else {
            map.put(key, child);
        }
        children.add(new AbstractMap.SimpleImmutableEntry<>(key, child));
    }

    /** All child element structures in document order. */
    public List<HashStructure> getChildStructures() {
        List<HashStructure> list = new ArrayList<>(children.size());
        for (Map.Entry<String, HashStructure> e : children) {
            list.add(e.getValue());
        }
        return list;
    }

    /** The value at a key or a '/'-separated path through child structures, or null. */
    public Object getObject(String key) {
        HashStructure h = this;
        int slash;
        while ((slash = key.indexOf('/')) >= 0) {
            Object o = h.map.get(key.substring(0, slash));
            if (o instanceof ListStructure && !((ListStructure) o).isEmpty()) {
                o = ((ListStructure) o).get(0);
            }
            if (!(o instanceof HashStructure)) {
                return null;
            }
            h = (HashStructure) o;
            key = key.substring(slash + 1);
        }
        return h.map.get(key);
    }

    /** A String value; a child element holding text reads as its text. */
    public String getString(String key) {
        Object o = getObject(key);
        if (o instanceof HashStructure) {
            o = ((HashStructure) o).map.get("#text");
        }
        return o instanceof String ? (String) o : null;
    }

    public String getString(String key, String defaultValue) {
        String s = getString(key);
        return s != null ? s : defaultValue;
    }

    public boolean getBoolean(String key) {
        String s = getString(key);
        return s != null && Boolean.parseBoolean(s.trim());
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        String s = getString(key);
        try {
            return s != null ? Integer.parseInt(s.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean containsKey(String key) {
        return getObject(key) != null;
    }

    /** The child structures under a key (one or many), or null when there are none. */
    public List<HashStructure> getAsList(String key) {
        Object o = getObject(key);
        if (o instanceof HashStructure) {
            return new ArrayList<>(Collections.singletonList((HashStructure) o));
        }
        return o instanceof ListStructure ? new ArrayList<>((ListStructure) o) : null;
    }

    /** The keys in insertion order. */
    public Set<String> keySet() {
        return Collections.unmodifiableSet(map.keySet());
    }

    /** Deep-copies all entries into target. */
    public void copyTo(HashStructure target) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (e.getValue() instanceof String) {
                target.putString(e.getKey(), (String) e.getValue());
            }
        }
        for (Map.Entry<String, HashStructure> e : children) {
            HashStructure src = e.getValue();
            HashStructure copy = new HashStructure(src.structName);
            src.copyTo(copy);
            target.addHashStructure(e.getKey(), copy);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HashStructure && map.equals(((HashStructure) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
