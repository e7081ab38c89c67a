/*
 * Remembers preferred sizes keyed by a string, separately for four sides indexed 0 to 3 (west,
 * east, north, south), and persists them in a PropertyAccess store. put and size go to one side,
 * while loadFrom, saveTo, updateSizeKey and clear run on all four in turn. Each side builds its
 * property names from the caller's id plus its own orientation suffix, so the sides never share a
 * preference key. Loading replaces what is in memory. Saving first deletes the entries written
 * under the previously stored count, then writes the current map.
 */
package oracle.ideimpl.inspector;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.util.PropertyAccess;

/**
 * Auto-expand state.
 */
final class AutoExpandPreferredSizes {
    /**
     * side must be 0 to 3. Any other value makes sizes.get return null, and the call throws
     * NullPointerException.
     */
    void put(int side, String el, Dimension d) {
        sizes.get(side).put(el, d);
    }

    void loadFrom(PropertyAccess prefs, String id) {
        for (Iterator<Map.Entry<Integer, AutoExpandPreferredSize>> it = sizes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, AutoExpandPreferredSize> e = it.next();
            e.getValue().loadFrom(prefs, id);
        }
    }

    void saveTo(PropertyAccess prefs, String id) {
        for (Iterator<Map.Entry<Integer, AutoExpandPreferredSize>> it = sizes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, AutoExpandPreferredSize> e = it.next();
            e.getValue().saveTo(prefs, id);
        }
    }

    void updateSizeKey(String oldKey, String newKey) {
        for (Iterator<Map.Entry<Integer, AutoExpandPreferredSize>> it = sizes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, AutoExpandPreferredSize> e = it.next();
            e.getValue().updateSizeKey(oldKey, newKey);
        }
    }

    void clear() {
        for (Iterator<Map.Entry<Integer, AutoExpandPreferredSize>> it = sizes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, AutoExpandPreferredSize> e = it.next();
            e.getValue().clear();
        }
    }

    /**
     * Returns null when nothing was stored under key for that side. The same 0 to 3 rule for side
     * applies.
     */
    Dimension size(String key, int side) {
        return sizes.get(side).size(key);
    }

    /**
     * Holds one side's key-to-size map. LinkedHashMap keeps insertion order, so saved indexes
     * follow the order in which entries were added.
     */
    private static class AutoExpandPreferredSize {
        AutoExpandPreferredSize(String s) {
            orientation = s;
        }

        final void clear() {
            sizeMap.clear();
        }

        final void put(String key, Dimension d) {
            sizeMap.put(key, d);
        }

        final Dimension size(String key) {
            if (sizeMap.containsKey(key))
                return sizeMap.get(key);
            return null;
        }

        /**
         * Does nothing if oldKey is absent. Because the entry is removed and reinserted, the
         * renamed key moves to the end of the iteration order and so to the last saved index.
         */
        final void updateSizeKey(String oldKey, String newKey) {
            if (!sizeMap.containsKey(oldKey)) return;
            final Dimension d = sizeMap.get(oldKey);
            sizeMap.remove(oldKey);
            sizeMap.put(newKey, d);
        }

        /**
         * Entries live under indexes 0 to count-1. An index with a missing key, width or height,
         * or a non-numeric width or height, is skipped rather than failing the whole load. A
         * stored -1 is also treated as missing, because -1 is the fallback value.
         */
        final void loadFrom(PropertyAccess prefs, String id) {
            final Map<String, String> props = propertyNames(id);
            sizeMap.clear();
            final int count = intProperty(prefs, props.get(AUTO_EXPAND_SIZE_COUNT), 0);
            if (count == 0)
                return;

            for (int i = 0; i < count; i++) {
                String key = prefs.getProperty(props.get(AUTO_EXPAND_KEY) + i, null);
                if (key != null) {
                    int width = intProperty(prefs, props.get(AUTO_EXPAND_WIDTH) + i, -1);
                    if (width != -1) {
                        int height = intProperty(prefs, props.get(AUTO_EXPAND_HEIGHT) + i, -1);
                        if (height != -1)
                            sizeMap.put(key, new Dimension(width, height));
                    }
                }
            }
        }

        /**
         * Removal must come first, while the old count is still stored. Example: 5 entries saved
         * earlier and 3 now; without it, indexes 3 and 4 would linger.
         */
        final void saveTo(PropertyAccess prefs, String id) {
            removeAutoExpandSizes(prefs, id);
            saveAutoExpandSizes(prefs, id);
        }

        private void removeAutoExpandSizes(PropertyAccess prefs, String id) {
            final Map<String, String> props = propertyNames(id);
            int count = intProperty(prefs, props.get(AUTO_EXPAND_SIZE_COUNT), 0);
            prefs.removeProperty(props.get(AUTO_EXPAND_SIZE_COUNT));

            if (count == 0)
                return;

            for (int i = 0; i < count; i++) {
                prefs.removeProperty(props.get(AUTO_EXPAND_KEY) + i);
                prefs.removeProperty(props.get(AUTO_EXPAND_WIDTH) + i);
                prefs.removeProperty(props.get(AUTO_EXPAND_HEIGHT) + i);
            }
        }

        private void saveAutoExpandSizes(PropertyAccess prefs, String id) {
            final Map<String, String> props = propertyNames(id);
            // The count written is the map size, but null sizes are skipped without using an
            // index. The count can therefore exceed the entries written; loadFrom finds no key at
            // the surplus indexes and skips them.
            int size = sizeMap.size();
            prefs.setProperty(props.get(AUTO_EXPAND_SIZE_COUNT), String.valueOf(size));
            if (size == 0)
                return;
            int i = 0;
            for (Iterator<Map.Entry<String, Dimension>> it = sizeMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Dimension> e = it.next();
                Dimension d = e.getValue();
                if (d == null) continue;
                prefs.setProperty(props.get(AUTO_EXPAND_KEY) + i, e.getKey());
                saveIntProperty(prefs, props.get(AUTO_EXPAND_WIDTH) + i, d.width);
                saveIntProperty(prefs, props.get(AUTO_EXPAND_HEIGHT) + i, d.height);
                i += 1;
            }
        }

        private Map<String, String> propertyNames(String id) {
            final Map<String, String> map = new LinkedHashMap<String, String>();
            map.put(AUTO_EXPAND_SIZE_COUNT, realPropertyName(id, AUTO_EXPAND_SIZE_COUNT));
            map.put(AUTO_EXPAND_KEY, realPropertyName(id, AUTO_EXPAND_KEY));
            map.put(AUTO_EXPAND_WIDTH, realPropertyName(id, AUTO_EXPAND_WIDTH));
            map.put(AUTO_EXPAND_HEIGHT, realPropertyName(id, AUTO_EXPAND_HEIGHT));
            return map;
        }

        /**
         * Example: id "insp" with AUTO_EXPAND_KEY on the east side gives
         * "insp.autoExpandKey.east.". The callers append an index to make
         * "insp.autoExpandKey.east.2".
         */
        private String realPropertyName(String id, String propertyName) {
            return id + propertyName + orientation;
        }

        /**
         * A missing property comes back as the stringified default. A value that does not parse
         * also returns the default instead of throwing.
         */
        private int intProperty(PropertyAccess prefs, String propName, int defaultValue) {
            final String val = prefs.getProperty(propName,
                    String.valueOf(defaultValue));
            try {
                return Integer.valueOf(val);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        private void saveIntProperty(PropertyAccess prefs, String propName, int i) {
            prefs.setProperty(propName, String.valueOf(i));
        }

        final Map<String, Dimension> sizeMap = new LinkedHashMap<String, Dimension>();
        final String orientation;

        private static final String AUTO_EXPAND_SIZE_COUNT = ".autoExpandSizeCount.";
        private static final String AUTO_EXPAND_KEY = ".autoExpandKey.";
        private static final String AUTO_EXPAND_WIDTH = ".autoExpandWidth.";
        private static final String AUTO_EXPAND_HEIGHT = ".autoExpandHeight.";
    }

    /**
     * The Integer keys are the side values accepted by put and size. Each suffix ends in a dot,
     * which separates it from the index appended after it.
     */
    AutoExpandPreferredSizes() {
        sizes.put(0, new AutoExpandPreferredSize("west."));
        sizes.put(1, new AutoExpandPreferredSize("east."));
        sizes.put(2, new AutoExpandPreferredSize("north."));
        sizes.put(3, new AutoExpandPreferredSize("south."));
    }

    private final Map<Integer, AutoExpandPreferredSize> sizes = new LinkedHashMap<Integer, AutoExpandPreferredSize>();
}
