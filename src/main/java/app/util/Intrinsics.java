/*
 * Small static helpers the handlers call: a parameter null check that leaves building and throwing
 * the exception to CommonUtil, a null-safe equality test, and a trimmer that cuts one class's
 * frames from the top of a throwable's stack.
 */
package app.util;

import java.util.Arrays;

/**
 * Parameter and equality checks used by the handlers.
 */
public final class Intrinsics {
    /**
     * Throws the NullPointerException that names the caller's method when value is null.
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            CommonUtil.checkParamNotNull(0, name);
        }
    }

    public static boolean areEqual(Object x, Object y) {
        // Two nulls count as equal and a null never equals a non-null; otherwise x.equals(y)
        // decides.
        return x == null ? y == null : x.equals(y);
    }

    /**
     * Drops the stack frames up to and including the last one of className.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] stack = throwable.getStackTrace();
        // Stays -1 when className never appears, so the copy starts at index 0 and the whole trace
        // is kept.
        int last = -1;
        // The scan keeps the last match, so every frame above it goes even if other classes sit in
        // between: for frames [Intrinsics.a, CommonUtil.b, Intrinsics.c, Handler.d] and className
        // Intrinsics, last is 2 and only Handler.d remains.
        for (int i = 0; i < stack.length; i++) {
            if (stack[i].getClassName().equals(className)) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stack, last + 1, stack.length));
        return throwable;
    }
}
