/*
 * Static helpers that turn string lists into separator-joined strings and back, and that write
 * numeric strings without exponent notation.
 */
package cn.sylarel.merchants.app.opportunity.utils;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class Utils {
    public static String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            builder.append(item).append(",");
        }
        // Every item was followed by a comma, so the last character is always that extra comma:
        // ["a","b"] builds "a,b," and becomes "a,b".
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * This is the same join with any separator: ["a","b"] with "; " builds "a; b; ", and the
     * delete below removes the final two characters.
     */
    public static String listToString(List<String> list, String regx) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            builder.append(item).append(regx);
        }
        // drop the whole trailing separator
        builder.delete(builder.length() - regx.length(), builder.length());
        return builder.toString();
    }

    public static List<String> stringToList(String string) {
        if (TextUtils.isEmpty(string)) {
            return new ArrayList<>();
        }
        // Empty or null input never reaches the split and returns a new ArrayList. Otherwise the
        // result is a fixed-size list backed by the split array.
        String[] strings = string.split(",");
        return Arrays.asList(strings);
    }

    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        String formattedNumber = "";
        try {
            // toPlainString writes "1E+3" as "1000". Text that BigDecimal cannot parse is returned
            // unchanged.
            formattedNumber = new BigDecimal(number).toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            formattedNumber = number;
        }
        return formattedNumber;
    }
}
