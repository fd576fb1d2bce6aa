/*
 * Gives a size hint for presizing: the real size for collections, a fixed guess of 10 otherwise.
 */
package collections;

import java.util.Collection;

public abstract class CollectionSizes {
    /**
     * The size of a collection; 10 for any other iterable.
     */
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
