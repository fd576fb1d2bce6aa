/*
 * A single-method listener that receives one event object per call.
 */
package callbacks;

public interface Callback {
    void onEvent(Object event);
}
