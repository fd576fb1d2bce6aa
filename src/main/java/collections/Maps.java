/*
 * Map helpers for presizing a hash map and for loading it from key-value pairs.
 */
package collections;

import java.util.Map;

import tuples.KeyValue;

public abstract class Maps {
    /**
     * A hash-map capacity that holds n entries without growing at the default load factor 0.75.
     */
    public static int capacity(int n) {
        // For n = 12: 12 / 0.75 = 16, plus 1 gives 17.
        return (int) (n / 0.75f) + 1;
    }

    public static void putAll(Map map, KeyValue[] pairs) {
        for (KeyValue pair : pairs) {
            // When a key repeats in pairs, the last pair's value is the one kept.
            map.put(pair.key, pair.value);
        }
    }
}
