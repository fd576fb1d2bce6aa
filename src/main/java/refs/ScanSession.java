/*
 * A mutable flag that stays false until the scan has sent its single reply.
 */
package refs;

/**
 * Whether a scan has replied; finishScan sets it once.
 */
public final class ScanSession {
    public boolean finished;
}
