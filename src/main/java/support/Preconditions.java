/*
 * An int check that throws a NullPointerException with no message for zero and lets any other
 * value pass, negatives included.
 */
package support;

public abstract class Preconditions {
    /**
     * An int stands in for a reference, as in CommonUtil.checkParamNotNull: zero is null.
     */
    public static void check(int n) {
        if (n == 0) {
            throw new NullPointerException();
        }
    }
}
