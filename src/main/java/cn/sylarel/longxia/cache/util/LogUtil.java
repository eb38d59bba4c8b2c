package cn.sylarel.longxia.cache.util;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Unified log printing management,you can easily turn on or off
 */
@ModuleAnnotation("831484955c5b052a8e876dc70b42832d-easycache")
public class LogUtil {
    /**
     * Logging is on by default until setDebug(false) is called.
     */
    private static boolean debug = true;
    private static String tag = "RxCache";

    /**
     * Set whether to show Log,default true
     *
     * @param debug show log
     */
    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    /**
     * Set default TAG
     *
     * @param tagStr log TAG
     */
    public static void setTag(String tagStr) {
        // While debug is off the new tag is dropped. Call setDebug(true) before setTag, or the tag
        // stays "RxCache".
        if (debug)
            tag = tagStr;
    }

    public static void d(String str) {
        if (debug) {
            Log.d(tag, str);
        }
    }

    public static void i(String str) {
        if (debug) {
            Log.i(tag, str);
        }
    }

    public static void e(String str) {
        if (debug) {
            Log.e(tag, str);
        }
    }

    public static void v(String str) {
        if (debug) {
            Log.v(tag, str);
        }
    }

    public static void w(String str) {
        if (debug) {
            Log.w(tag, str);
        }
    }

    /**
     * Stack traces go to standard error, and only while debug is on.
     */
    public static void t(Throwable throwable) {
        if (debug) {
            throwable.printStackTrace();
        }
    }

}
