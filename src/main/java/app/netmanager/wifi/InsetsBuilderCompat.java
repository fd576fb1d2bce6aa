/*
 * Static one-line wrappers that forward to platform APIs. They create or copy a
 * WindowInsets.Builder and set its stable or system-window insets, set or clear a
 * NotificationManager's notification delegate, and configure an AudioAttributes.Builder. None of
 * them hold state, and none check their arguments, so the caller chooses the order of calls and
 * when to build.
 */
package app.netmanager.wifi;

import android.app.NotificationManager;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.view.WindowInsets;

public abstract class InsetsBuilderCompat {
    public static void setStableInsets(WindowInsets.Builder builderInstance, Insets stableInsets) {
        builderInstance.setStableInsets(stableInsets);
    }

    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void enableGmsDelegate(NotificationManager notificationManager) {
        // Naming a package lets that package post notifications on this app's behalf;
        // clearNotificationDelegate undoes this by passing null.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void muteHapticChannels(AudioAttributes.Builder builderInstance) {
        builderInstance.setHapticChannelsMuted(true);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builderInstance, Insets insets) {
        builderInstance.setSystemWindowInsets(insets);
    }

    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builderInstance) {
        // ALLOW_CAPTURE_BY_ALL lets any app capture audio played with attributes built from this
        // builder.
        builderInstance.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}
