/*
 * Maps a fixed set of numeric error codes to Chinese messages in a static table, with a generic
 * text for any other code.
 */
package com.zalrerex.cloudlivepublish.error;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class ErrorMessages {
    private static HashMap<Integer, String> messages;

    static {
        messages = new HashMap<>();
        messages.put(101, "指定的 App ID 无效");
        messages.put(102, "指定的频道名无效");
        messages.put(1003, "启动摄像头失败");
        messages.put(1501, "摄像头没有使用权限");
        messages.put(1001, "加载媒体引擎失败");
        messages.put(110, "指定的 Channel Key 无效。一般是因为密钥生成的不对");
        messages.put(10, "RTC调用超时");
    }

    /**
     * Unknown codes, or ones mapped to empty text, give 错误代码： followed by the code, so 999 yields
     * 错误代码：999.
     */
    public static String getErrorMessage(int code) {
        String message = null;
        if (TextUtils.isEmpty(message = messages.get(code)))
            return "错误代码：" + code;
        return messages.get(code);
    }

    public static void reportError(int code, String message) {

    }
}
