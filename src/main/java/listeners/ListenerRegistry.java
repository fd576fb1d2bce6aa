/*
 * Keeps listeners in an ArrayList and hands each event to all of them synchronously on the
 * caller's thread.
 */
package listeners;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ListenerRegistry {
    public final ArrayList<Consumer<Object>> listeners = new ArrayList<>();

    public void add(Consumer<Object> listener) {
        this.listeners.add(listener);
    }

    /**
     * Hands the event to every listener, in the order they were added.
     */
    public void deliver(Object event) {
        for (Consumer<Object> listener : this.listeners) {
            // A listener that throws ends delivery for the ones after it, and adding a listener
            // from inside delivery breaks this for-each loop.
            listener.accept(event);
        }
    }
}
