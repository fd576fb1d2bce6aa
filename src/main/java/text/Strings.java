/*
 * Trims a chosen character from both ends of a string and leaves copies inside it alone.
 */
package text;

public abstract class Strings {
    /**
     * s without every leading and trailing c: ("\"Home\"", '"') gives "Home".
     */
    public static String trim(String s, char c) {
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == c) {
            start++;
        }
        // This loop stops at start, so a string made only of c, such as two quotes, gives an empty
        // string instead of crossing indexes.
        while (end > start && s.charAt(end - 1) == c) {
            end--;
        }
        return s.substring(start, end);
    }
}
