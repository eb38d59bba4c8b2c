/*
 * Static text helpers: JSON-string and entity cleanup, percent-style escaping and its reverse,
 * number parsing with fallback values, URL extension and host extraction, JSON and integer checks,
 * charset re-decoding and a short toast. The methods share no state, and unescape reverses
 * escape's output.
 */
package com.zalrerex.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.regex.Pattern;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class StringUtil {

    /**
     * 将json串中的斜杠符号转义成双斜杆，换行符替换为空格
     */
    public static String changeBackSlash(String json) {
        return json.replace("\\", "\\\\").replaceAll("\n", " ");
    }

    /**
     * 将识别不了的特殊字符转成可以识别
     */
    public static String changeChar(String str) {
        // Each replacement runs once, in order, so a double-encoded &amp;lt; becomes &lt; after
        // the amp step and then < after the lt step.
        return str.replaceAll("&#38;", "&").replaceAll("&amp;", "&").replaceAll("&#38;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
    }

    /**
     * Letters and digits, non-ASCII ones included, are copied as they are; other chars below 256
     * become % and two hex digits, and the rest become %u and four, e.g. a space gives %20 and
     * char 0x3a9 gives %u03a9.
     */
    public static String escape(String src) {
        int i;
        char j;
        StringBuffer tmp = new StringBuffer();
        tmp.ensureCapacity(src.length() * 6);
        for (i = 0; i < src.length(); i++) {
            j = src.charAt(i);
            if (Character.isDigit(j) || Character.isLowerCase(j)
                    || Character.isUpperCase(j))
                tmp.append(j);
            else if (j < 256) {
                tmp.append("%");
                if (j < 16)
                    tmp.append("0");
                tmp.append(Integer.toString(j, 16));
            } else {
                tmp.append("%u");
                if (j < 0x1000)
                    tmp.append("0");
                tmp.append(Integer.toString(j, 16));
            }
        }
        return tmp.toString();
    }

    /**
     * Null or empty input returns the default, and any parse failure is swallowed and also gives
     * the default, e.g. getDouble("1.5x", 0) gives 0; the int, long and float variants follow the
     * same pattern.
     */
    public static double getDouble(String strNum, double dDefault) {
        try {
            if (!TextUtils.isEmpty(strNum))
                return Double.parseDouble(strNum);
            return dDefault;
        } catch (Exception e) {
        }
        return dDefault;
    }

    /**
     * Returns everything from the last dot on, dot included, e.g. a/b.tar.gz gives .gz; no dot
     * gives an empty string, and null or empty input gives null.
     */
    public static String getExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.lastIndexOf(".") < 0) {
            return "";
        }
        return url.substring(url.lastIndexOf("."), url.length());
    }

    public static float getFloat(String strNum, float fDefault) {
        try {
            if (!TextUtils.isEmpty(strNum))
                return Float.parseFloat(strNum);
            return fDefault;
        } catch (Exception e) {
        }
        return fDefault;
    }

    public static String getHost(String url) {
        if(TextUtils.isEmpty(url) || url.indexOf("://") < 0) return "";
        if (url.indexOf(".com") + 4 < url.indexOf("://") + 3) {
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        }
        return url.substring(url.indexOf("://") + 3, url.indexOf(".com") + 4);
    }


    public static int getInt(String strNum, int nDefault) {
        try {
            if (!TextUtils.isEmpty(strNum))
                return Integer.parseInt(strNum);
            return nDefault;
        } catch (Exception e) {
        }
        return nDefault;
    }

    public static long getLong(String strNum, long nDefault) {
        try {
            if (!TextUtils.isEmpty(strNum))
                return Long.parseLong(strNum);
            return nDefault;
        } catch (Exception e) {
        }
        return nDefault;
    }

    /**
     * Accepts an optional sign then ASCII digits only: -42 matches, 1.0 and an empty string do
     * not. There is no range check, so 99999999999 matches even though getInt falls back on it.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[+-]?[0-9]+$");
        return pattern.matcher(str).find();
    }

    public static boolean isJson(String json) {
        if (TextUtils.isEmpty(json)) return false;

        try {
            new JSONObject(json);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Recovers one byte per char through ISO-8859-1 and decodes those bytes as GB2312; any
     * exception, null input included, leaves the result null.
     */
    public static String isoToGB(String str) {
        String ret = null;
        try {
            ret = new String(str.getBytes("ISO_8859_1"), "GB2312");
        } catch (Exception e) {
        }
        return ret;
    }

    public static String isoToUTF(String str) {
        String ret = null;
        try {
            ret = new String(str.getBytes("ISO_8859_1"), "UTF-8");
        } catch (Exception e) {
        }
        return ret;
    }

    public static void tip(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A % followed by u takes four hex digits, otherwise two, and plain runs between percent signs
     * are copied whole; a % without enough digits after it makes substring or parseInt throw.
     */
    public static String unescape(String src) {
        StringBuffer tmp = new StringBuffer();
        tmp.ensureCapacity(src.length());
        int lastPos = 0, pos = 0;
        char ch;
        while (lastPos < src.length()) {
            pos = src.indexOf("%", lastPos);
            if (pos == lastPos) {
                if (src.charAt(pos + 1) == 'u') {
                    ch = (char) Integer.parseInt(src
                            .substring(pos + 2, pos + 6), 16);
                    tmp.append(ch);
                    lastPos = pos + 6;
                } else {
                    ch = (char) Integer.parseInt(src
                            .substring(pos + 1, pos + 3), 16);
                    tmp.append(ch);
                    lastPos = pos + 3;
                }
            } else {
                if (pos == -1) {
                    tmp.append(src.substring(lastPos));
                    lastPos = src.length();
                } else {
                    tmp.append(src.substring(lastPos, pos));
                    lastPos = pos;
                }
            }
        }
        return tmp.toString();
    }
}
