/*
 * Pins the behaviour of CommonUtil's string, size, map, check, logging and listener helpers
 * through their return values and side effects. It also covers the parameter check that
 * MainMethodCallHandler runs before it touches anything else.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Log;

import app.netmanager.netmanager_alfa.Reply;
import app.netmanager.wifi.MainMethodCallHandler;

import com.google.crypto.tink.util.Bytes;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import listeners.ListenerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
    @Test
    public void stringsAreBuiltInOrder() {
        // Each string goes before its matching int: 3 follows "w=" and 4 follows ",h=".
        assertEquals("w=3,h=4", CommonUtil.buildMixed(3, 4, "w=", ",h="));
        // The string leads the result even though the int is passed first.
        assertEquals("id=5", CommonUtil.concatIntAndString(5, "id="));
        // The int sits between the two strings.
        assertEquals("[7]", CommonUtil.concatIntStrings(7, "[", "]"));
        assertEquals("ab", CommonUtil.concat("a", "b"));
        assertEquals("abc", CommonUtil.concat3("a", "b", "c"));
        assertEquals("ab", CommonUtil.concatStrings("a", "b"));
        // The append helpers add to the builder they are given, and the result keeps that
        // builder's existing text.
        assertEquals("x:1s", CommonUtil.appendIntAndString(new StringBuilder("x:"), 1, "s"));
        assertEquals("x:ab", CommonUtil.appendStrings(new StringBuilder("x:"), "a", "b"));
        assertEquals("(2)", CommonUtil.newBuilderIntStrings(2, "(", ")").toString());
        assertEquals("abc", CommonUtil.newBuilderStrings("a", "b", "c").toString());
    }

    @Test
    public void sizesAndBytesAreEncoded() {
        assertEquals(14, CommonUtil.computeSizeSum(300, 3, 4, 5));
        assertEquals(1, CommonUtil.computeSizeSum(127, 0, 0, 0));
        // 258 is 1 × 256 + 2, written big-endian into the 4-byte buffer as 0, 0, 1, 2.
        assertEquals(Bytes.copyFrom(new byte[] {0, 0, 1, 2}), CommonUtil.intToBytes(258, ByteBuffer.allocate(4)));
    }

    @Test
    public void mapsHoldTheirEntries() {
        // A null value still makes an entry, so containsKey is true and size is 1.
        HashMap map = CommonUtil.singletonMap(String.class, null);
        assertEquals(1, map.size());
        assertEquals(true, map.containsKey(String.class));
        Map copy = CommonUtil.unmodifiableCopy(map);
        // Clearing the source leaves the copy at size 1, so unmodifiableCopy copies the entries
        // rather than wrapping the map.
        map.clear();
        assertEquals(1, copy.size());
        assertThrows(UnsupportedOperationException.class, () -> copy.put("k", 1));
        // Each int goes with the string after it: 1 with a, and 2 with b.
        CommonUtil.putPair(1, map, "a", 2, "b");
        // Both pairs use the key c, and the second value, 4, is the one kept.
        CommonUtil.putPair(3, map, "c", 4, "c");
        assertEquals(Map.of("a", 1, "b", 2, "c", 4), map);
    }

    @Test
    public void checksRejectZeroNullAndNonNull() {
        CommonUtil.requireValid(1, 2, 3, 4, 5);
        // A zero in any position, here the third, makes requireValid throw NullPointerException.
        assertThrows(NullPointerException.class, () -> CommonUtil.requireValid(1, 2, 0, 4, 5));
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new MainMethodCallHandler(null, 1).onMethodCall(null, new Reply()));
        assertEquals("Parameter specified as non-null is null: method "
                + "app.netmanager.wifi.MainMethodCallHandler.onMethodCall, parameter call", e.getMessage());
        // The top frame is the handler's own method, so frames from the checking helpers do not
        // appear above it.
        assertEquals("onMethodCall", e.getStackTrace()[0].getMethodName());
        CommonUtil.rejectNonNull(null);
        // rejectNonNull accepts only null; a String fails with ClassCastException.
        assertThrows(ClassCastException.class, () -> CommonUtil.rejectNonNull("x"));
    }

    @Test
    public void messagesGoToTheAndroidLog() {
        // The int is appended after the prefix, so 3 and "failed: " give "failed: 3".
        CommonUtil.logMessage(3, "failed: ", "NetTag");
        CommonUtil.reportMessage("seen ", "ref", "NetTag");
        assertEquals("failed: 3", ShadowLog.getLogsForTag("NetTag").get(0).msg);
        assertEquals("seen ref", ShadowLog.getLogsForTag("NetTag").get(1).msg);
        // Only the second entry's level is checked: reportMessage logs at info.
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("NetTag").get(1).type);
    }

    @Test
    public void aRegisteredCallbackGetsDeliveredEvents() {
        ArrayList<Object> events = new ArrayList<>();
        ListenerRegistry registry = new ListenerRegistry();
        // events::add is the listener; registerListener adds it to the registry, so deliver
        // reaches it.
        CommonUtil.registerListener(events::add, registry);
        registry.deliver("first");
        registry.deliver("second");
        // Events arrive in the order they were delivered.
        assertEquals(java.util.List.of("first", "second"), events);
    }
}
