/*
 * A mutable box whose value field stays null until a receiver is stored.
 */
package refs;

/**
 * Holds the scan's receiver so that finishScan can unregister it.
 */
public final class ReceiverHolder {
    public Object value;
}
