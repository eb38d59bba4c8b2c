/*
 * Gathers device, app and network details from a Context, plus the given backend list, into one
 * object with public fields. A null context leaves every field at its Java default, including the
 * backends.
 */
package com.alberio.muf.tuproxy;

import android.content.Context;
import android.os.Build;

import com.alberio.muf.MUFEngine;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.tuproxy.common.AppBundleIdProvider;
import com.alberio.muf.utils.Utils;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
class ProxyConfig {
    public String configDir; //日志文件目录
    public int log_level;
    public String packageName; // pkg
    public String imei;
    public String platform;  //android/版本
    public String appVersion;
    public int netType;
    public String bundleId;
    public String dns_server;
    public BackendConfig[] backends;

    ProxyConfig(Context context, BackendConfig[] backends) {
        if (context == null) return;
        this.dns_server = Utils.getNameServers(context);
        // This is the "proxy" folder under the app's files directory, the same folder where
        // AccessLogWriter creates its access log files.
        this.configDir = context.getFilesDir().getAbsolutePath() + "/proxy";
        this.packageName = Utils.getPackageName(context);
        this.bundleId = AppBundleIdProvider.getBundleId(context);
        this.platform = "android/" + Build.VERSION.RELEASE;
        this.appVersion = Utils.getAppVersion(context);
        this.imei = Utils.getIMEI(context, "unknown");
        this.netType = Utils.getCurNetwork(context);
        this.backends = backends;
        // The engine's log level is read once here, so later changes to the level do not show up
        // in this object.
        this.log_level = MUFEngine.getLogLevel().value();
    }

}
