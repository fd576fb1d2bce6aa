// A plain stand-in for the Flutter engine's class of this name, which no registry here serves.
package io.flutter.plugin.common;

/**
 * A named channel on a messenger; its handler answers the calls that the Dart side sends to it.
 */
public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // The handler is stored as given; the real channel wraps it with a codec.
        this.messenger.setMessageHandler(this.name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
