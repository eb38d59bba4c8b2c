/*
 * Static text helpers with no shared state: trimming, copying plain text to the system clipboard,
 * null and empty checks, grouping phone digits, reading an asset file as UTF-8, and swapping null
 * for a fallback. Each method works on its arguments alone.
 */
package cn.sylarel.lib.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 描述：字符串相关工具类
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class StringUtils {

    /**
     * 去除输入文本左右空格
     * @param editable 输入
     * @return 去除空格后字符串
     */
    public static String trimString(CharSequence editable) {
        // Throws NullPointerException when editable is null.
        return editable.toString().trim();
    }

    /**
     * 复制内容到粘贴板
     *
     * @param context 上下文
     * @param path    文本
     * @return 是否复制成功
     */
    public static boolean copyStr(@NonNull Context context, String path) {
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", path);
            // An exception anywhere in the try block, such as a null clipboard service, makes the
            // method return false instead of propagating.
            manager.setPrimaryClip(clip);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * 判断是否为空字符串
     *
     * @param str 需要判断的文本
     * @return 为 null 或 "" 时返回 true
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings such as " " count as non-empty.
        return str == null || "".equals(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean equals(String str, String toStr) {
        // Returns false when str is null or empty, even if both arguments match. For example,
        // equals("", "") is false.
        return isNotEmpty(str) && str.equals(toStr);
    }

    /**
     * 格式手机号码
     * @param phone 原始手机号
     * @return 处理后的手机号
     */
    public static String formatPhoneNumber(String phone) {
        // Groups digits as 3-4-4. For example, "13812345678" becomes "138 1234 5678", "12" stays
        // "12", and "" returns "". A null phone throws NullPointerException.
        StringBuilder stringBuilder = new StringBuilder();
        if (phone.length() > 0) {
            stringBuilder.append(phone.substring(0, Math.min(3, phone.length())));
        }
        if (phone.length() > 3) {
            stringBuilder.append(" ");
        }
        for (int i = 3; i < phone.length(); i++) {
            // The i > 3 test stops a second space from following the one added after the first
            // group. Spaces then fall at i = 7, 11, and so on.
            if ((i - 3) % 4 == 0 && i > 3) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(phone.charAt(i));
        }
        return stringBuilder.toString();
    }

    public static String readJsonStrAtLocal(Context context, String fileName) {
        String data = null;
        try {
            InputStream stream = context.getAssets().open(fileName);
            // Sizes the buffer from available() and fills it with a single read call.
            int length = stream.available();
            byte[] bytes = new byte[length];
            stream.read(bytes);
            data = new String(bytes, StandardCharsets.UTF_8);
            stream.close();
        } catch (IOException e) {
            // On IOException the method returns null, so callers must check for null.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取字符length，英文和数字占一个长度，中文占两个长度
     *
     * @param value 需要判断的文本
     * @return int
     */
    public static int getStringLength(String value) {
        /* 每个非单字节字符替换为两个字符后计算长度 */
        return value.replaceAll("[^\\x00-\\xff]", "**").length();
    }

    /**
     * 如果字符串为null 返回空字符串""
     *
     * @param str 原字符串
     * @return 非 null 的字符串
     */
    public static String noNullString(String str){
        return str == null ? "" : str;
    }

    public static String noNullString(String str, @NonNull String s){
        // The fallback s replaces only null. An empty str is returned as it is.
        return str == null ? s : str;
    }
}
