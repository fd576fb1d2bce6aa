/*
 * Holds one shared empty list, so callers need not create new ones.
 */
package collections;

import java.util.Collections;
import java.util.List;

public final class EmptyItems {
    /**
     * The shared empty read-only list.
     */
    public static final List INSTANCE = Collections.emptyList();
}
