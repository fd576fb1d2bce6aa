/*
 * arguments turns the args property into the value sent with the call, and the reply text goes to
 * standard output, or "no reply" when nothing answered within the wait. The activity is set up
 * first, so all three channels exist before the call is sent.
 */
package app.netmanager.netmanager_alfa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example: launches MainActivity and plays the Dart side for one call, named by the
 * system properties channel (default net-tools), method and args, then prints the reply.
 * args: absent is null; true or false is a Boolean; else key=value pairs joined by commas make a
 * Map, each value int:N an Integer, hex:... a byte[], true or false a Boolean, else a String.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Reply reply = Reply.send(activity, System.getProperty("channel", "net-tools"),
                System.getProperty("method"), arguments(System.getProperty("args")));
        // An asynchronous reply, such as a scan's, may take up to the 6 s fallback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println(reply.text != null ? reply.text : "no reply");
    }

    static Object arguments(String args) {
        // Only the whole args string true or false becomes a Boolean; anything else is read as a
        // map.
        if (args == null || args.equals("true") || args.equals("false")) {
            return args == null ? null : Boolean.valueOf(args);
        }
        HashMap<String, Object> map = new HashMap<>();
        // Values cannot hold commas, because the split comes first; ms=int:50,amplitude=int:128
        // gives a map of ms to 50 and amplitude to 128, both Integers.
        for (String pair : args.split(",")) {
            // A pair without = makes indexOf return -1 and substring throw; a value that contains
            // = keeps everything after the first one.
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            // The prefixes are tested in order, so int:true is still read as an integer and
            // Integer.valueOf throws NumberFormatException.
            map.put(key, value.startsWith("int:") ? (Object) Integer.valueOf(value.substring(4))
                    : value.startsWith("hex:") ? HexFormat.of().parseHex(value.substring(4))
                    : value.equals("true") || value.equals("false") ? Boolean.valueOf(value) : value);
        }
        return map;
    }
}
