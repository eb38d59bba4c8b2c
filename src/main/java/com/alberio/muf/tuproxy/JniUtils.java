/*
 * Bridges Java code and the native proxy libraries that the static block at the end loads when the
 * class is first initialized. The native methods start, update and stop the proxy and set network,
 * hook, log and library options. Each static on* method takes an event, fetches the current
 * MUFTUProxyKit from MUFEngine and forwards the event to it. If no kit is registered at that
 * moment, the event is dropped.
 */
package com.alberio.muf.tuproxy;

import android.util.Log;

import com.alberio.muf.MUFEngine;
import com.alberio.muf.MUFLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.PluginHelper;
import com.alberio.muf.tuproxy.task.TaskExecutor;

import java.util.HashMap;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
final class JniUtils {

    /**
     * This is read once at class initialization and may be null then; print fills it in later.
     */
    private static MUFLog log = MUFTUProxyKit.getLog();

    static native boolean setNetworkType(int type, String addresses);

    static native void setViaProxy(boolean enable);

    static native int setHookWhiteList(String whiteList);

    static native int startProxy(int port, ProxyConfig config, int uid);

    static native int updateConfig(int port, ProxyConfig config, int uid);

    static native int stop();

    static native long getOriginConnectAdds();

    static native int updateDomainIp(final HashMap<String, String> domainIpMap);

    static native int setLogLevel(int logLevel);

    static native String getABI();

    static native String getTUPVersion();

    static native void updateSoArray(String soArray);


    /**
     * The kit is looked up on every call, not cached, so events go to whichever kit instance is
     * registered at that moment.
     */
    static void onProxyStatus(int status) {
        Log.e("MUFTUProxyKit", "onProxyStatus " + status);
        MUFTUProxyKit proxyKit = MUFEngine.getKit(MUFTUProxyKit.class);
        if (proxyKit != null) {
            proxyKit.onStartFinished(status);
        }
    }

    static void onTupUpdateStatus(int status, int code) {
        Log.e("MUFTUProxyKit", "onTupUpdateStatus " + status + " " + code);
        MUFTUProxyKit proxyKit = MUFEngine.getKit(MUFTUProxyKit.class);
        if (proxyKit != null) {
            proxyKit.onUpdateCb(status, code);
        }
    }

    static void onProxyError(String error) {
        Log.e("MUFTUProxyKit", "onProxyError " + error);
        MUFTUProxyKit proxyKit = MUFEngine.getKit(MUFTUProxyKit.class);
        if (proxyKit != null) {
            proxyKit.onProxyError(error);
        }
    }

    static void onDebugLog(int level, String content) {
        MUFTUProxyKit proxyKit = MUFEngine.getKit(MUFTUProxyKit.class);
        if (proxyKit != null) {
            proxyKit.onDebugLog(level, content);
        }
    }

    /**
     * Recording is handed to the shared executor, so this returns at once. The kit lookup happens
     * inside the task, when it actually runs.
     */
    static void onAccessLog(final String content) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MUFTUProxyKit proxyKit = MUFEngine.getKit(MUFTUProxyKit.class);
                if (proxyKit != null) {
                    proxyKit.accessController.record(content);
                }
            }
        });

    }

    /**
     * Returns false when no kit is registered; otherwise it returns whatever the kit's
     * onNdkDnsRequest decides.
     */
    static boolean onDnsRequest(String domain, String mufIp) {
        print("onDnsRequest host:" + domain + "iplist:" + mufIp);

        MUFTUProxyKit proxyKit = MUFEngine.getKit(MUFTUProxyKit.class);
        if (proxyKit != null) {
            return proxyKit.onNdkDnsRequest(domain, mufIp);
        }
        return false;
    }

    static void onOriginRequest(String domain, String sid, String content, int status, int type) {
        print("onOriginRequest:" + domain + "-" + sid + "-" + content + "-" + status + "-" + type);

        MUFTUProxyKit proxyKit = MUFEngine.getKit(MUFTUProxyKit.class);
        if (proxyKit != null) {
            proxyKit.onOriginRequest(domain, sid, content, status, type);
        }
    }

    /**
     * While log is null, lines go to Android's debug log, and each call retries getLog so that
     * later lines can use the kit logger once it exists.
     */
    private static void print(String line) {
        if (log != null) {
            log.logDebug(line);
        } else {
            Log.d("TUP JniUtils ", line);
            log = MUFTUProxyKit.getLog();
        }
    }

    static final int API_VERSION = 0;

    static {
        // The three libraries load in this order once, during class initialization, before any
        // native method here can run.
        PluginHelper.loadLibrary("ptx-ndk-proxy");
        PluginHelper.loadLibrary("alberio_gquic");
        PluginHelper.loadLibrary("tup-ndk-proxy");
    }
}
