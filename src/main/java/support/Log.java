/*
 * Passes a tag and a message to android.util.Log and ignores its return value.
 */
package support;

public abstract class Log {
    /**
     * One line to the Android log at info level.
     */
    public static void write(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
