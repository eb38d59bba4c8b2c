/*
 * Parses numbers leniently, returning 0 instead of throwing, and decodes percent escapes, leaving
 * any malformed sequence as literal text.
 */
package com.zalrerex.whiteboard.util;

/**
 * Lenient readers of the whiteboard protocol's text fields.
 */
public class StringUtil {

    public static float getFloat(String s) {
        try {
            return s == null ? 0f : Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static int getInt(String s) {
        try {
            // Parsing as a double accepts text like "3.7" and cuts it to 3. Values past the int
            // range clamp to the int limits.
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Undoes JavaScript's escape(): %XX and %uXXXX sequences. */
    public static String unescape(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            // The check i + 5 < length makes sure all four hex digits are there, so "%u4e2d" at
            // index 0 needs a length of at least 6.
            if (c == '%' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            } else if (c == '%' && i + 2 < s.length()) {
                try {
                    sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 3;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
