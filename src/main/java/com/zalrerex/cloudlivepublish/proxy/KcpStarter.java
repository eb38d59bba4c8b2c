/*
 * Job run on KcpManager's executor that configures the KCP client and then starts it. It turns the
 * RTMP proxy data into a KcpConfig JSON string, passes it to the client's static setConfigJson
 * method and then calls its static run method, both found by reflection. Any failure, such as the
 * client class being absent, is only logged.
 */
package com.zalrerex.cloudlivepublish.proxy;

import com.zalrerex.cloudlivepublish.model.gson.LiveGson;
import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class KcpStarter implements Runnable {
    final LiveGson.LiveData.RtmpProxy rtmpProxy;

    KcpStarter(LiveGson.LiveData.RtmpProxy rtmpProxy) {
        this.rtmpProxy = rtmpProxy;
    }

    @Override
    public final void run() {
        try {
            ZalreRexLogger.i("kcp start");
            Class c = Class.forName("kcpclient.Kcpclient");
            if (c != null) {
                Method appConfigeMth = c.getMethod("setConfigJson", String.class);
                if (appConfigeMth != null) {
                    // Stays empty when no proxy data was given, so setConfigJson then receives an
                    // empty string.
                    String rtmpProxyConfig = "";
                    if (this.rtmpProxy != null) {
                        KcpManager.KcpConfig kcpConfig = new KcpManager.KcpConfig();
                        kcpConfig.remoteaddr = this.rtmpProxy.ip + ":" + this.rtmpProxy.port;
                        kcpConfig.key = this.rtmpProxy.key;
                        kcpConfig.crypt = this.rtmpProxy.crypt;
                        // The proxy sends nocomp as an integer; only 1 disables compression.
                        kcpConfig.nocomp = this.rtmpProxy.nocomp == 1;
                        rtmpProxyConfig = kcpConfig.converToString();
                    }

                    // The configuration is set before run is called, so the client starts with
                    // these settings.
                    appConfigeMth.invoke(null, rtmpProxyConfig);
                }

                Method m = c.getMethod("run");
                if (m != null) {
                    m.invoke(null);
                }
            }
        } catch (Exception e) {
            ZalreRexLogger.e(e.getMessage());
        }

    }
}
