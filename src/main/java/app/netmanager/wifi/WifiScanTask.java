/*
 * A Runnable that completes a Wi-Fi scan by calling NetToolsHandler.finishScan with the state
 * captured at construction. Both branches of run make the identical call with a final argument of
 * true, so the kind value does not change behavior. WifiScanReceiver creates it with kind 1.
 */
package app.netmanager.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import io.flutter.plugin.common.MethodChannel;

import refs.ScanSession;
import refs.ReceiverHolder;

public final class WifiScanTask implements Runnable {
    /**
     * Any value works: case 0 and default run the same code.
     */
    public final int kind;
    public final ScanSession scanSession;
    public final ReceiverHolder scanListener;
    public final NetToolsHandler scanner;
    public final Context context;
    public final WifiManager wifiManager;
    public final MethodChannel.Result result;

    public WifiScanTask(ScanSession scanSession, ReceiverHolder scanListener, NetToolsHandler scanner,
                        WifiManager wifiManager, MethodChannel.Result result, Context context, int kind) {
        this.kind = kind;
        this.scanSession = scanSession;
        this.scanListener = scanListener;
        this.scanner = scanner;
        this.wifiManager = wifiManager;
        this.result = result;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The trailing true is passed on every path, whatever the kind.
                NetToolsHandler.finishScan(this.scanSession, this.scanListener, this.scanner,
                        this.wifiManager, this.result, this.context, true);
                break;
            }
            default: {
                NetToolsHandler.finishScan(this.scanSession, this.scanListener, this.scanner,
                        this.wifiManager, this.result, this.context, true);
                break;
            }
        }
    }
}
