/*
 * Thin static pass-throughs to the platform's one-shot vibration effect and to receiver
 * registration with an export flag.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.VibrationEffect;

/**
 * Wrappers over API 26 and API 33 calls; callers gate them on SDK_INT.
 */
public abstract class VibrationEffects {
    public static VibrationEffect oneShot(int amplitude, long ms) {
        // The order is swapped: callers pass amplitude first, while the platform takes the
        // duration first and rejects amplitudes outside 1..255 other than
        // VibrationEffect.DEFAULT_AMPLITUDE.
        return VibrationEffect.createOneShot(ms, amplitude);
    }

    /**
     * Exported, since broadcasts such as the scan results come from the system.
     */
    public static Intent registerReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        // Returns the matching sticky intent if there is one, otherwise null, as
        // Context.registerReceiver does.
        return ctx.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
