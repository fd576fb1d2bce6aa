/*
 * Lets a Callback sit in ListenerRegistry's list of Consumers; accept hands each event to onEvent
 * unchanged, on the delivering thread.
 */
package callbacks;

import java.util.function.Consumer;

/**
 * Makes a Callback into the listener type that ListenerRegistry holds.
 */
public final class CallbackAdapter implements Consumer<Object> {
    public final Callback callback;

    public CallbackAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object event) {
        this.callback.onEvent(event);
    }
}
