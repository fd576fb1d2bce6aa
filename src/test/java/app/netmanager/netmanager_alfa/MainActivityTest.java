/*
 * Checks that a started MainActivity answers on each of its three channels and replies
 * notImplemented on a channel it never registered.
 */
package app.netmanager.netmanager_alfa;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRegistersTheThreeChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("success: true", Reply.send(activity, "net-tools", "multicast", true).text);
        assertEquals("success: true", Reply.send(activity, "vibration", "hasVibrator", null).text);
        // The app channel's handler does not answer hasVibrator, so the same method name gets a
        // different reply on each channel.
        assertEquals("notImplemented", Reply.send(activity, "app", "hasVibrator", null).text);
        // A channel with no registered handler still gets a notImplemented reply.
        assertEquals("notImplemented", Reply.send(activity, "none", "exit", null).text);
        assertEquals("app.netmanager.netmanager_alfa", activity.getPackageName());
    }
}
