package cn.sylarel.lib.base.utils;

import android.content.Context;

import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.RxPreferences;
import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.environment.Environment;
import cn.sylarel.lib.base.http.environment.EnvironmentCreator;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Points the http client at the stored release type (only while DEBUG_MODE is set, else at
 * release), rereads the properties and sets up object storage. The storage endpoint is the
 * setting OSS_ENDPOINT, else the app server.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class InitUtils {
    public static void init(Context context) {
        if (SharedPreferencesManager.getBoolean("DEBUG_MODE", false)) {
            HttpClientManager.getInstance().changeEnvironment(ServerConfigManager.getInstance().getReleaseType());
            Logger.init().logLevel(LogLevel.FULL);
        } else {
            Logger.init().logLevel(LogLevel.NONE);
            HttpClientManager.getInstance().changeEnvironment(ServerConfigManager.RELEASE);
        }
        PropertiesManager.getInstance().reset();
        String server = EnvironmentCreator.create(ServerConfigManager.getInstance().getReleaseType()).getServerUrl();
        OSSHelper.getInstance().init(Environment.setting("OSS_ENDPOINT", server));
        RxPreferences.getInstance().init(context);
    }
}
