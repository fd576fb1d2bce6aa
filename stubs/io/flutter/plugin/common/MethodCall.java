// A plain stand-in for the Flutter engine's class of this name, which no registry here serves.
package io.flutter.plugin.common;

import java.util.Map;

/**
 * A method call from the Dart side: the method's name and its arguments, with no codec.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * Reads one entry of a Map argument; null when there are no arguments.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (this.arguments == null) {
            return null;
        }
        // Unlike the real class, a JSONObject argument is not read here; it throws.
        return (T) ((Map<?, ?>) this.arguments).get(key);
    }
}
