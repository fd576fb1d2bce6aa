// A plain stand-in for the Flutter engine's class of this name, which no registry here serves.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * The engine's messenger: one handler a channel name.
 */
public final class DartExecutor implements BinaryMessenger {
    public final HashMap<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        this.handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        MethodChannel.MethodCallHandler handler = this.handlers.get(channel);
        if (handler == null) {
            callback.notImplemented();
            return;
        }
        try {
            // The handler runs at once on the sender's thread, whereas the real engine delivers
            // incoming calls on the platform thread.
            handler.onMethodCall(call, callback);
        } catch (RuntimeException e) {
            // As the engine does, a handler's exception is answered as an error.
            callback.error("error", e.getMessage(), null);
        }
    }
}
