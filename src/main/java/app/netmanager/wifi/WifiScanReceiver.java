/*
 * Reacts to a broadcast by posting a WifiScanTask to the scanner's handler, and that task calls
 * NetToolsHandler.finishScan. The session, listener holder, WifiManager, Flutter result and
 * context all come from the constructor. They pass to the task unchanged, so every broadcast this
 * receiver gets finishes the same scan state.
 */
package app.netmanager.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import io.flutter.plugin.common.MethodChannel;

import refs.ScanSession;
import refs.ReceiverHolder;

public final class WifiScanReceiver extends BroadcastReceiver {
    /**
     * Handed to each posted task so finishScan sees the session and listener holder captured at
     * construction.
     */
    public final ScanSession scanSession;
    public final ReceiverHolder scanListener;
    public final NetToolsHandler scanner;
    public final Context context;
    public final WifiManager wifiManager;
    /**
     * Carried through to the task; the receiver never replies on it itself.
     */
    public final MethodChannel.Result result;

    public WifiScanReceiver(NetToolsHandler scanner, ScanSession scanSession, ReceiverHolder scanListener,
                            WifiManager wifiManager, MethodChannel.Result result, Context context) {
        super();
        this.scanner = scanner;
        this.scanSession = scanSession;
        this.scanListener = scanListener;
        this.wifiManager = wifiManager;
        this.result = result;
        this.context = context;
    }

    /**
     * Kind 1 selects the task's default branch, which makes the same finishScan call as kind 0.
     */
    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // The broadcast's own context and intent are ignored; the stored context, session and
        // result are used.
        // Posting keeps finishScan from running inside onReceive on the receiver's thread.
        this.scanner.handler.post(new WifiScanTask(this.scanSession, this.scanListener, this.scanner,
                this.wifiManager, this.result, this.context, 1));
    }
}
