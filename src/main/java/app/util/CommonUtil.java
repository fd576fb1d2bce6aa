/*
 * Static helpers with no shared state. They cover StringBuilder concatenation, a protobuf size
 * sum, an int-to-Bytes conversion, small map builders, argument checks that throw, log writes and
 * callback registration. Each method stands alone; the file relies only on the Intrinsics, Log,
 * Preconditions and adapter classes it calls.
 */
package app.util;

import listeners.ListenerRegistry;

import callbacks.CallbackAdapter;

import support.Preconditions;

import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.util.Bytes;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import serialization.TypeSerializer;

import callbacks.Callback;

import support.Log;

public abstract class CommonUtil {
    public static int computeSizeSum(int tag, int a, int b, int c) {
        // Adds the varint length of tag to three sizes the caller has already computed. For
        // example, tag 10 encodes in one byte, so (10, 2, 3, 4) yields 10.
        return CodedOutputStream.computeUInt32SizeNoTag(tag) + a + b + c;
    }

    public static Bytes intToBytes(Integer value, ByteBuffer buf) {
        // putInt writes four bytes at the buffer's current position, and array() returns the whole
        // backing array. The result is just those four bytes only for a fresh four-byte heap
        // buffer. A null value fails on unboxing.
        return Bytes.copyFrom(buf.putInt(value).array());
    }

    public static String buildMixed(int n, int m, String a, String b) {
        // The order is a, n, b, m; for example, (3, 7, "x=", ",y=") gives "x=3,y=7".
        return new StringBuilder(a).append(n).append(b).append(m).toString();
    }

    public static String concatIntAndString(int n, String prefix) {
        return new StringBuilder(prefix).append(n).toString();
    }

    public static String concatIntStrings(int n, String prefix, String suffix) {
        return new StringBuilder(prefix).append(n).append(suffix).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String appendIntAndString(StringBuilder sb, int n, String suffix) {
        // Appends to the caller's builder, so the added text stays in it after the call; returns
        // the builder's full contents, not just the appended part.
        sb.append(n);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder newBuilderIntStrings(int n, String prefix, String suffix) {
        return new StringBuilder(prefix).append(n).append(suffix);
    }

    public static StringBuilder newBuilderStrings(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static HashMap singletonMap(Class cls, TypeSerializer ts) {
        // A raw, mutable map with one entry, unlike the read-only result of unmodifiableCopy.
        HashMap m = new HashMap();
        m.put(cls, ts);
        return m;
    }

    public static Map unmodifiableCopy(HashMap m) {
        // Copies first, so later changes to the argument do not show through the returned view.
        return Collections.unmodifiableMap(new HashMap(m));
    }

    public static void requireValid(int n, int m, int k, int a, int b) {
        Preconditions.check(n);
        Preconditions.check(m);
        Preconditions.check(k);
        Preconditions.check(a);
        Preconditions.check(b);
    }

    public static void checkParamNotNull(int x, String name) {
        // Zero is the failing case; any other value returns with no effect.
        if (x == 0) {
            // Reports the first stack frame after the checker class as the method that got the null
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            String intrinsicsClass = Intrinsics.class.getName();
            // Advances to the first Intrinsics frame, then past the whole run of Intrinsics
            // frames, so stack[i] lands on the frame below them.
            int i = 0;
            while (!stack[i].getClassName().equals(intrinsicsClass)) i++;
            while (stack[i].getClassName().equals(intrinsicsClass)) i++;
            StackTraceElement caller = stack[i];
            String message = "Parameter specified as non-null is null: method "
                    + caller.getClassName() + "." + caller.getMethodName()
                    + ", parameter " + name;
            NullPointerException npe = new NullPointerException(message);
            Intrinsics.sanitizeStackTrace(npe, Intrinsics.class.getName());
            throw npe;
        }
    }

    public static void logMessage(int errorCode, String msg, String tag) {
        // The message comes first and the error code is appended; for example, (5, "code ", tag)
        // logs "code 5".
        Log.write(tag, new StringBuilder(msg).append(errorCode).toString());
    }

    public static void putPair(int v, HashMap m, String k1, int v2, String k2) {
        // v is autoboxed. If k1 equals k2, the second put overwrites the first, leaving v2.
        m.put(k1, v);
        m.put(k2, v2);
    }

    public static void registerListener(Callback cb, ListenerRegistry registry) {
        // The registry receives a CallbackAdapter wrapping cb, not cb itself.
        registry.add(new CallbackAdapter(cb));
    }

    public static void rejectNonNull(Object o) {
        // Only null passes; any object throws ClassCastException.
        if (o != null) throw new ClassCastException();
    }

    public static void reportMessage(String msg, String ref, String tag) {
        // Works like logMessage but appends a string instead of a number.
        Log.write(tag, new StringBuilder(msg).append(ref).toString());
    }

    public static String concatStrings(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }
}
