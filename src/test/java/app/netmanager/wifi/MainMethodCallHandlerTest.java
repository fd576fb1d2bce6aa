/*
 * Drives the vibration and app channels through a started MainActivity and checks the effects on
 * Robolectric's vibrator shadow and on the activity itself. Each test starts from a fresh
 * activity, so vibrator shadow settings do not carry over between tests.
 */
package app.netmanager.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.netmanager.netmanager_alfa.MainActivity;
import app.netmanager.netmanager_alfa.Reply;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMethodCallHandlerTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void buzzVibratesForTheGivenTime() {
        assertEquals("success: true", Reply.send(activity, "vibration", "hasVibrator", null).text);
        // ms and amplitude are read from the argument map, and the 50 ms reaches the vibrator
        // unchanged.
        assertEquals("success: true", Reply.send(activity, "vibration", "buzz", Map.of("ms", 50, "amplitude", 128)).text);
        assertEquals(50, shadowOf(activity.getVibrator()).getMilliseconds());
        assertTrue(shadowOf(activity.getVibrator()).isVibrating());
    }

    @Test
    public void buzzDefaultsAndFallsBack() {
        // With no argument map at all, the buzz lasts 20 ms.
        assertEquals("success: true", Reply.send(activity, "vibration", "buzz", null).text);
        assertEquals(20, shadowOf(activity.getVibrator()).getMilliseconds());
        // An amplitude outside 1..255 would make the platform throw; it falls back to the default.
        assertEquals("success: true", Reply.send(activity, "vibration", "buzz", Map.of("amplitude", 300)).text);
        // Zero is also outside 1..255 and gets the same fallback, so the reply stays true.
        assertEquals("success: true", Reply.send(activity, "vibration", "buzz", Map.of("amplitude", 0)).text);
        // exit belongs only to the app channel, so the vibration handler answers notImplemented.
        assertEquals("notImplemented", Reply.send(activity, "vibration", "exit", null).text);

        shadowOf(activity.getVibrator()).setHasVibrator(false);
        assertEquals("success: false", Reply.send(activity, "vibration", "hasVibrator", null).text);
        // Without a vibrator, buzz answers false instead of an error.
        assertEquals("success: false", Reply.send(activity, "vibration", "buzz", null).text);
    }

    @Test
    public void exitRepliesThenFinishes() {
        // The reply comes first, and then the activity is left finishing.
        Reply reply = Reply.send(activity, "app", "exit", null);
        assertEquals("success: true", reply.text);
        assertTrue(activity.isFinishing());
    }
}
