/*
 * Exposes a native QUIC proxy library through static wrappers. The static initializer loads the
 * library before any native method can run. Init first checks authentication. If the check passes,
 * it starts the native side with a storage path and returns 1. If it fails, it returns -2 and the
 * native side is never started. URL rewriting and shutdown pass straight through to native code.
 */
package com.alberio.proxy.quicsdk;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.PluginHelper;
import com.alberio.quicsdk.msg.send.WSQuicAuthentication;

@ModuleAnnotation("e9d17ccc20074eeae42197b38fb7e9e5-classes")
public class WSQuicProxy{
    public static final int WS_QUIC_PROXY_SUCCEED = 1;
    public static final int WS_QUIC_PROXY_FALSE = -1;
    public static final int WS_QUIC_PROXY_UNKNOWN = 0;
    public static final int WS_QUIC_PROXY_INVALID_AUTH = -2;
    static {
        // Runs once when the class initializes, before any static wrapper runs, so each native
        // call finds its library loaded.
        PluginHelper.loadLibrary("wsgquic_proxy");
    }
    
    private static native void _wsgquicProxyInit(String storageDir);

    private static native void _wsgquicProxyFini();

    private static native String _wsgquicGetProxyUrl(String url);

    public static String wsgquicGetProxyUrl(String url) {
        return _wsgquicGetProxyUrl(url);
    }

    public static void wsgquicProxyFini() {
        _wsgquicProxyFini();
    }

    public static int wsgquicProxyInit(Context context) {
        // For a files dir of /data/app/files the native side gets /data/app/files/proxy; this
        // method does not create that directory.
        String storageDir = context.getFilesDir().getAbsolutePath() + "/proxy";
        if(WSQuicAuthentication.checkAuthentication()) {
            _wsgquicProxyInit(storageDir);
            return WS_QUIC_PROXY_SUCCEED;
        }
        else {
            return WS_QUIC_PROXY_INVALID_AUTH;
        }
    }
}
