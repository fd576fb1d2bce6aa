/*
 * Pretends to be the Dart caller: send dispatches a MethodCall on the activity's Dart executor and
 * at once returns a Reply that records whatever answer comes back, then or later. Tests read text
 * for a readable form and value for the raw result.
 */
package app.netmanager.netmanager_alfa;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HexFormat;

/**
 * Plays the Dart side of a call: sends it to a channel of a started MainActivity and keeps the
 * replies.
 */
public final class Reply implements MethodChannel.Result {
    /**
     * The number of answers received; tests assert it stays 1 to prove a call is answered exactly
     * once, even after delayed work runs.
     */
    public int count;
    public Object value;
    public String text;

    public static Reply send(MainActivity activity, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments), reply);
        return reply;
    }

    @Override
    public void success(Object result) {
        this.value = result;
        // Byte arrays are shown as hex so their text can be compared as a string; value still
        // keeps the raw array.
        answer("success: " + (result instanceof byte[] ? HexFormat.of().formatHex((byte[]) result) : result));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        answer("error: " + errorCode + " " + errorMessage);
    }

    @Override
    public void notImplemented() {
        answer("notImplemented");
    }

    private void answer(String text) {
        // Every kind of answer goes through here, so count covers success, error and
        // notImplemented alike.
        this.count++;
        this.text = text;
    }
}
