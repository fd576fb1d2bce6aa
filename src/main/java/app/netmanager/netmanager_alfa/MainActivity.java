/*
 * Starts the Flutter UI and connects its three method channels to native handlers on the engine's
 * binary messenger. "net-tools" goes to a NetToolsHandler, while "vibration" and "app" each get
 * their own MainMethodCallHandler, told apart only by the int passed along with the activity.
 * Every handler holds the activity, which is also where getVibrator looks up the device vibrator.
 */
package app.netmanager.netmanager_alfa;

import android.os.Vibrator;

import app.netmanager.wifi.MainMethodCallHandler;
import app.netmanager.wifi.NetToolsHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The app's start: registers the "net-tools", "vibration" and "app" channels that the Dart UI calls.
 */
public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        // Each channel name has to match the name the Dart side calls; a call on a name with no
        // handler here gets notImplemented, as MainActivityTest shows for "none".
        new MethodChannel(messenger, "net-tools").setMethodCallHandler(new NetToolsHandler(this));
        new MethodChannel(messenger, "vibration").setMethodCallHandler(new MainMethodCallHandler(this, 0));
        // The 0 and 1 decide which methods a handler answers: the tests show hasVibrator and buzz
        // answered only by the 0 handler and exit only by the 1 handler.
        new MethodChannel(messenger, "app").setMethodCallHandler(new MainMethodCallHandler(this, 1));
    }

    /**
     * The system's vibrator, or null when there is none.
     */
    public final Vibrator getVibrator() {
        // getSystemService can return null, and the instanceof test then fails, so that path also
        // returns null.
        Object systemService = getSystemService("vibrator");
        return systemService instanceof Vibrator ? (Vibrator) systemService : null;
    }
}
