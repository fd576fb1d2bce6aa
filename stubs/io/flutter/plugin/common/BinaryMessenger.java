// A plain stand-in for the Flutter engine's interface of this name, which no registry here serves.
package io.flutter.plugin.common;

/**
 * Carries method calls between the Dart side and the channels' handlers, without bytes or threads.
 */
public interface BinaryMessenger {
    /**
     * The real interface registers byte-level handlers, not method handlers.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * The Dart side's way in: hands the call and the reply to the channel's handler.
     */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
