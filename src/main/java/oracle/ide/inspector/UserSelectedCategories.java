/*
 * Remembers which inspector categories the user opened and closed, in two access-ordered LRU maps
 * capped at 200 entries each. A category moves between the maps as it is selected or unselected,
 * and in horizontal orientation selecting one moves all others to the unselected map. Queries
 * reverse each map's order, so index 0 is the most recently used. Both maps persist to a
 * PropertyAccess as a count key plus numbered keys. When constructed disabled, the mutators,
 * loadFrom and saveTo do nothing, while clear and the queries still work.
 */
package oracle.ide.inspector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ide.util.PropertyAccess;

public class UserSelectedCategories {
    /**
     * Only the keys matter; every stored value is Boolean.TRUE.
     */
    private final Map<String, Boolean> selected = createCache();
    private final Map<String, Boolean> unselected = createCache();

    public UserSelectedCategories() {
        this(true);
    }

    UserSelectedCategories(boolean enabled) {
        this.enabled = enabled;
    }

    public void clear() {
        selected.clear();
        unselected.clear();
    }

    boolean enabled() {
        return enabled;
    }

    private static Map<String, Boolean> createCache() {
        return new LRUMap<String, Boolean>(CACHE_SIZE);
    }

    void orientation(Orientation orientation) {
        if (!enabled) {
            return;
        }

        this.orientation = orientation;
    }

    void userSelected(String category) {
        if (!enabled) {
            return;
        }

        // With selected {a}, userSelected("b") moves a into unselected, clears selected, then adds
        // b, leaving selected {b}.
        if (Orientation.HORIZONTAL.equals(orientation)) {
            // a single selection in horizontal mode
            // so only one selected category
            unselected.putAll(selected);
            selected.clear();
        }

        // A put on an already selected key counts as an access, moving it to the most recent
        // position.
        selected.put(category, Boolean.TRUE);
        unselected.remove(category);
    }

    void userUnselected(String category) {
        if (!enabled) {
            return;
        }

        selected.remove(category);
        unselected.put(category, Boolean.TRUE);
    }

    /**
     * containsKey does not count as an access, so these queries leave the recency order unchanged.
     */
    boolean isSelected(String category) {
        return selected.containsKey(category);
    }

    boolean isUnselected(String category) {
        return unselected.containsKey(category);
    }

    boolean hasSelection() {
        return !selected.isEmpty();
    }

    /**
     * orderedSelection is most recent first, so "first" means the oldest. After selecting a, b and
     * then c, firstSelected is a and lastSelected is c.
     */
    String firstSelected() {
        return lastOf(orderedSelection());
    }

    String lastSelected() {
        return firstOf(orderedSelection());
    }

    private List<String> orderedSelection() {
        return orderedKeysOf(selected);
    }

    String firstUnselected() {
        return lastOf(orderedUnselection());
    }

    String lastUnselected() {
        return firstOf(orderedUnselection());
    }

    private String lastOf(List<String> list) {
        if (list.isEmpty()) {
            return null;
        }

        return list.get(list.size() - 1);
    }

    private List<String> orderedUnselection() {
        return orderedKeysOf(unselected);
    }

    private String firstOf(List<String> list) {
        if (list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    /**
     * Copies the keys eldest first, then reverses them so the most recently accessed key comes
     * first. An empty map gives an empty list.
     */
    private List<String> orderedKeysOf(Map<String, Boolean> map) {
        List<String> orderedKeys = new ArrayList<String>();
        Set<String> keys = map.keySet();

        if (!keys.isEmpty()) {
            orderedKeys.addAll(keys);
        }

        Collections.reverse(orderedKeys);

        return orderedKeys;
    }

    int selectedCount() {
        return selected.size();
    }

    int unselectedCount() {
        return unselected.size();
    }

    public void loadFrom(PropertyAccess properties) {
        if (!enabled) {
            return;
        }

        loadFrom(properties, SELECTED_CATEGORY, selected);
        loadFrom(properties, UNSELECTED_CATEGORY, unselected);
    }

    private void loadFrom(PropertyAccess properties, String propertyName,
                          Map<String, Boolean> map) {
        map.clear();

        String propertyCountName = propertyCountName(propertyName);
        // propertyCount returns 0 for a missing or non-numeric count, which leaves the map empty.
        int categoryCount = 
            propertyCount(properties, propertyCountName);
        if (categoryCount <= 0) {
            return;
        }

        // Stored most-recent-first, so the entries are put oldest first to keep the recency order.
        for (int i = categoryCount - 1; i >= 0; i--) {
            String index = propertyIndex(propertyName, i);
            String category = properties.getProperty(index, null);
            // Missing numbered entries are skipped rather than stored.
            if (category != null) {
                map.put(category, Boolean.TRUE);
            }
        }
    }

    public void saveTo(PropertyAccess properties) {
        if (!enabled) {
            return;
        }

        // Old entries are removed using the stored count before writing, so a shorter list leaves
        // no stale numbered keys behind.
        removeExisting(properties, SELECTED_CATEGORY);
        // Stored most-recent-first; loadFrom reads them back in recency order.
        save(properties, SELECTED_CATEGORY, orderedKeysOf(selected));

        removeExisting(properties, UNSELECTED_CATEGORY);
        save(properties, UNSELECTED_CATEGORY, orderedKeysOf(unselected));
    }

    private void removeExisting(PropertyAccess properties,
                                String propertyName) {
        String propertyCountName = propertyCountName(propertyName);

        int categoryCount =
            propertyCount(properties, propertyCountName);

        // first remove the count property
        properties.removeProperty(propertyCountName);

        if (categoryCount <= 0) {
            return;
        }

        for (int i = 0; i < categoryCount; i++) {
            properties.removeProperty(propertyIndex(propertyName, i));
        }
    }

    private void save(PropertyAccess properties, String propertyName,
                      List<String> values) {
        String propertyCountName = propertyCountName(propertyName);

        int valueCount = values.size();
        // For a selection of [c, b, a] this writes Inspector.selectedCategory.count = 3, then .0 =
        // c, .1 = b and .2 = a. loadFrom then puts a, b and c in that order.
        properties.setProperty(propertyCountName, String.valueOf(valueCount));

        if (valueCount == 0) {
            return;
        }

        for (int i = 0; i < valueCount; i++) {
            String propertyIndex = propertyIndex(propertyName, i);
            properties.setProperty(propertyIndex, values.get(i));
        }
    }

    private int propertyCount(PropertyAccess properties,
                              String propertyCountName) {
        try {
            return Integer.parseInt(properties.getProperty(propertyCountName,
                                                           "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String propertyCountName(String propertyName) {
        return propertyName + COUNT;
    }

    private String propertyIndex(String propertyName, int i) {
        return propertyName + i;
    }

    /**
     * Upper bound on entries in each map before the least recently used entry is evicted.
     */
    private static final int CACHE_SIZE = 200;
    private static final String SELECTED_CATEGORY =
        "Inspector.selectedCategory.";
    private static final String UNSELECTED_CATEGORY =
        "Inspector.unselectedCategory.";
    private static final String COUNT = "count";
    private boolean enabled;
    private Orientation orientation;

    /**
     * LinkedHashMap in access order (third constructor argument true) that drops its eldest entry
     * once a put pushes the size past cacheSize.
     */
    private static class LRUMap<K, V> extends LinkedHashMap<K, V> {
        LRUMap(int cacheSize) {
            super(capacity(cacheSize), loadFactor, true);
            this.cacheSize = cacheSize;
        }

        // use a load factor of 0.75 so the map must grow
        // if it is filled to three-quarters of the cache size
        private static final float loadFactor = 0.75f;

        /**
         * For 200 entries this gives ceil(200 / 0.75) + 1 = 268.
         */
        private static int capacity(int cacheSize) {
            // set initial capacity to keep map from growing
            // when it reaches the cache limit
            return (int)Math.ceil(cacheSize / loadFactor) + 1;
        }

        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > cacheSize;
        }

        private int cacheSize;
    }
}
