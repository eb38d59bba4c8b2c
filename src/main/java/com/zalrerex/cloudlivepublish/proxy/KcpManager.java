/*
 * Starts and stops the KCP client for the RTMP proxy on one background thread. start submits a
 * KcpStarter, which configures and runs the client. shutDown calls the client's static shutdown
 * method by reflection and then cancels the stored task.
 */
package com.zalrerex.cloudlivepublish.proxy;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.model.gson.LiveGson;
import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class KcpManager {
    /**
     * A single thread means a second start queues behind the first task until that task returns.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Only the latest submission is tracked; start overwrites it without stopping an earlier task.
     */
    private static Future<?> kcpTask;

    public static void shutDown() {
        // Nothing is shut down unless start has submitted a task.
        if (kcpTask == null) {
            return;
        }
        try {
            ZalreRexLogger.i("kcp shutDown");
            Class c = Class.forName("kcpclient.Kcpclient");
            if (c != null) {
                Method m = c.getMethod("shutdown");
                if (m != null) {
                    m.invoke(null);
                }
            }
        } catch (Exception e) {
            ZalreRexLogger.e(e.getMessage());
        }
        if (!kcpTask.isDone() && !kcpTask.isCancelled()) {
            // Passing true interrupts the worker thread if the task is still running.
            kcpTask.cancel(true);
        }
        kcpTask = null;
    }

    public static void start(LiveGson.LiveData.RtmpProxy rtmpProxy) {
        if (rtmpProxy == null) {
            return;
        }
        kcpTask = executor.submit(new KcpStarter(rtmpProxy));
    }

    /**
     * Gson serializes the fields under these exact names, so renaming a field changes the JSON the
     * KCP client receives.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static final class KcpConfig {
        //用于KCP数据包加密的密钥
        String key;

        //Kcp连接的远程地址
        String remoteaddr;

        //Kcp连接的本地地址
        String localaddr = "127.0.0.1:9527";

        //KCP数据包的加密算法
        String crypt = "aes";

        //是否关闭流量压缩
        boolean nocomp = true;

        KcpConfig() {
        }

        public final String converToString() {
            return new Gson().toJson(this);
        }
    }
}
