/*
 * Returns its argument unchanged, or throws a NullPointerException with no message when it is
 * null.
 */
package common;

public abstract class Objects {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
