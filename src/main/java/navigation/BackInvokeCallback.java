package navigation;

import android.window.OnBackInvokedCallback;

/**
 * The back callback that PlatformApiCompat.registerPriorityBackCallback takes from its caller.
 */
public interface BackInvokeCallback extends OnBackInvokedCallback {
}
