/*
 * Configures the shared HTTP clients, logging, properties, OSS helper and reactive preferences,
 * with the DEBUG_MODE preference choosing between a debug setup and a fixed release setup. Each
 * call repeats every step.
 */
package cn.sylarel.merchants.lib.base.utils;

import android.content.Context;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.PropertiesManager;
import cn.sylarel.merchants.lib.base.RxPreferences;
import cn.sylarel.merchants.lib.base.ServerConfigManager;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.OSSHelper;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class InitUtils {
    public static void init(Context context) {
        // In debug mode the saved release type picks the server environment and logs are fully
        // printed; the app's HTTP client and the uikit HTTP client are always switched to the same
        // value.
        if (PreferencesUtils.getBoolean(context, "DEBUG_MODE")) {
            String releaseType = ServerConfigManager.getInstance().getReleaseType(context.getApplicationContext());
            HttpClientManager.getInstance().changeEnvironment(releaseType);
            com.netease.nim.uikit.http.HttpClientManager.getInstance().changeEnvironment(releaseType);
            Logger.init().logLevel(LogLevel.FULL);
        } else {
            Logger.init().logLevel(LogLevel.NONE);
            HttpClientManager.getInstance().changeEnvironment("release");
            com.netease.nim.uikit.http.HttpClientManager.getInstance().changeEnvironment("release");
        }
        // The remaining steps run in both modes, after the environment has been chosen.
        PropertiesManager.getInstance().reset();
        OSSHelper.getInstance().init("http://oss-cn-hangzhou.aliyuncs.com");
        RxPreferences.getInstance().init(context);
    }
}
