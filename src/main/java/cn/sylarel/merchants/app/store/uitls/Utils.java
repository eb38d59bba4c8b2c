/*
 * String helpers that join a list with a separator, split comma-joined text back into a list, and
 * rewrite numeric strings in plain decimal form.
 */
package cn.sylarel.merchants.app.store.uitls;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    /**
     * 将List<String>转为tag形式，如：tag1,tag2,tag3
     *
     * @param list
     * @return
     */
    public static String listToString(List<String> list) {
        String result = "";
        if (list != null && !list.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            // For ["a","b"] this builds "a,b,", and deleting the last character leaves "a,b". A
            // null or empty list gives "".
            for (String temp : list) {
                stringBuffer.append(temp).append(",");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            result = stringBuffer.toString();
        }
        return result;
    }

    /**
     * One entry a line.
     */
    public static String listToStringWithLine(List<String> list) {
        return listToString(list, "\n");
    }

    public static String listToString(List<String> list, String split) {
        String result = "";
        if (list != null && !list.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String temp : list) {
                stringBuffer.append(temp).append(split);
            }
            // Removes the separator appended after the last entry: ["a","b"] with "; " builds "a;
            // b; " and dropping the final two characters leaves "a; b".
            stringBuffer.delete(stringBuffer.length() - split.length(), stringBuffer.length());
            result = stringBuffer.toString();
        }
        return result;
    }

    /**
     * 将String转为List
     *
     * @param jointStrings
     * @return
     */
    public static List<String> stringToList(String jointStrings) {
        List<String> tags;
        if (TextUtils.isEmpty(jointStrings)) {
            tags = new ArrayList<>();
        } else {
            // Arrays.asList returns a fixed-size list, so add or remove fail on it, unlike the
            // ArrayList returned for empty input. split also drops trailing empty entries, so
            // "a,b," gives [a, b].
            tags = Arrays.asList(jointStrings.split(","));
        }
        return tags;
    }

    /**
     * 将数字字符串转化为数字
     *
     * @param str 待转换的字符串
     */
    public static String formatNumber(String str) {
        String result = str;
        if (TextUtils.isEmpty(str)) {
            result = "";
        } else {
            try {
                BigDecimal bigDecimal = new BigDecimal(str);
                // toPlainString avoids exponent notation, so "1E+3" becomes "1000", while "1.50"
                // keeps its scale.
                result = bigDecimal.toPlainString();
            } catch (Exception e) {
                // Unparsable input is returned unchanged.
                e.printStackTrace();
            }
        }
        return result;
    }
}
