/*
 * Converts between text timestamps and numbers: it parses a date-time string into epoch millis and
 * formats a count of seconds as a clock string.
 */
package com.zalrerex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" (or without seconds) as epoch millis; 0 when it can't be read. */
    public static long formatStringTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                // A string without seconds fails the first pattern and is read by the second.
                // Parsing uses the device's default time zone.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /** Seconds as HH:mm:ss. */
    public static String displayHHMMSS(int seconds) {
        // For example, 3725 gives 01:02:05, and hours are not capped at 24.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
