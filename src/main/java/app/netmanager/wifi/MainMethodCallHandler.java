/*
 * Answers Flutter method-channel calls for a MainActivity, with the set of methods chosen by the
 * kind given at construction. Kind 0 serves "hasVibrator" and "buzz" through the activity's
 * vibrator. Every other kind serves only "exit", which replies and then closes the activity's
 * task. In both modes an unknown method name gets notImplemented.
 */
package app.netmanager.wifi;

import app.util.Intrinsics;
import app.util.VibrationEffects;

import android.os.Build;
import android.os.Vibrator;

import app.netmanager.netmanager_alfa.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class MainMethodCallHandler implements MethodChannel.MethodCallHandler {
    /**
     * Fixed at construction: 0 selects the vibration methods, and any other value selects "exit".
     */
    public final int kind;
    public final MainActivity activity;

    public MainMethodCallHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(result, "result");
                String method = call.method;
                if (Intrinsics.areEqual(method, "hasVibrator")) {
                    Vibrator vibrator = this.activity.getVibrator();
                    // A device with no vibrator service reports false instead of an error.
                    result.success(vibrator != null && vibrator.hasVibrator());
                } else if (Intrinsics.areEqual(method, "buzz")) {
                    Integer msArg = call.argument("ms");
                    // Defaults to a 20 ms pulse when the caller omits "ms"; the int is widened to
                    // long for the vibrate calls.
                    long ms = msArg != null ? msArg.intValue() : 20;
                    Integer amplitudeArg = call.argument("amplitude");
                    // -1 stands for "no amplitude sent".
                    int amplitude = amplitudeArg != null ? amplitudeArg.intValue() : -1;
                    boolean success = false;
                    Vibrator vibrator = this.activity.getVibrator();
                    if (vibrator != null && vibrator.hasVibrator()) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Only 1 to 255 pass through. For example, 0 or 300 become -1, the
                                // same value used when no amplitude was sent.
                                int amp = (1 <= amplitude && amplitude < 256) ? amplitude : -1;
                                vibrator.vibrate(VibrationEffects.oneShot(amp, ms));
                            } else {
                                // Below API 26 there is no amplitude control, so only the duration
                                // is used.
                                vibrator.vibrate(ms);
                            }
                            success = true;
                        } catch (Throwable th) {
                            // Any throwable from the vibrator is reported to Dart as false rather
                            // than as a channel error.
                            success = false;
                        }
                    }
                    result.success(success);
                } else {
                    result.notImplemented();
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(result, "result");
                if (Intrinsics.areEqual(call.method, "exit")) {
                    // The reply is sent before finishAndRemoveTask, which ends the activity and
                    // removes its task.
                    result.success(true);
                    this.activity.finishAndRemoveTask();
                } else {
                    result.notImplemented();
                }
                break;
            }
        }
    }
}
