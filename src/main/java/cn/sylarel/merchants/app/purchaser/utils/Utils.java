/*
 * Static helpers that join a list into one string with a divider, split a comma-separated string
 * back into a list, and rewrite a numeric string in plain notation; they share no state.
 */
package cn.sylarel.merchants.app.purchaser.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    public static String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (String s : list) {
            buffer.append(s).append(",");
        }
        // Each element was followed by a comma, so the last character is always a surplus comma:
        // ["a","b"] builds "a,b," and becomes "a,b".
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }
    public static String IlistToString(List<Integer> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int s : list) {
            buffer.append(s).append(",");
        }
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }

    /**
     * The divider may be several characters long: ["a","b"] with " | " builds "a | b | ", and the
     * last three characters are then removed.
     */
    public static String listToString(List<String> list, String divider) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (String s : list) {
            buffer.append(s).append(divider);
        }
        // drop the trailing divider
        buffer.delete(buffer.length() - divider.length(), buffer.length());

        return buffer.toString();
    }

    public static List<String> stringToList(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        } else {
            // String.split drops trailing empty pieces, so "a,b," gives ["a","b"]; Arrays.asList
            // gives a fixed-size list, unlike the growable ArrayList of the empty branch.
            return Arrays.asList(str.split(","));
        }
    }

    public static String formatNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // toPlainString removes exponent notation, so "1E+3" becomes "1000"; input BigDecimal
            // cannot parse is returned unchanged after the stack trace is printed.
            BigDecimal bigDecimal = new BigDecimal(value);
            value = bigDecimal.toPlainString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

}
