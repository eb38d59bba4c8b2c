/*
 * Sends debug, info and error messages to Logcat under one fixed tag. Messages are run through
 * String.format only when arguments are given. It also holds a static token, which initServerLog
 * sets and release clears.
 */
package com.zalrerex.liblog;

import android.content.Context;
import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The SDK's log facade: messages with String.format arguments, written to Logcat under one tag.
 */
@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class ZalreRexLogger {
    private static final String TAG = "ZalreRexLogger";
    private static String serverLogToken;

    /**
     * Does nothing, and the context is not kept.
     */
    public static void init(Context context) {
    }

    /** The token under which the live's logs are reported. */
    public static void initServerLog(String token) {
        serverLogToken = token;
    }

    public static String getServerLogToken() {
        return serverLogToken;
    }

    public static void release() {
        serverLogToken = null;
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message is logged as is, so a literal % cannot break it. A null
        // message logs as "null".
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }
}
