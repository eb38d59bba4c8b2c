/*
 * Starts and stops the SDK's shared services from one place. init sets up config, settings, the
 * API service, the VOD resource service binding and the logger, in that order, each with the
 * application context. onKillProcess unbinds the service and releases the logger.
 */
package com.zalrerex.cloudlivepublish;

import android.content.Context;

import com.zalrerex.cloudlivepublish.configs.VODConfig;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.presenter.SettingManager;
import com.zalrerex.cloudlivepublish.vod.VODResServiceManager;
import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CloudLiveSdkIniter {
    /**
     * Passing the application context keeps these static services from holding on to a short-lived
     * Activity.
     */
    public static void init(Context context) {
        VODConfig.init(context.getApplicationContext());
        SettingManager.init(context.getApplicationContext());
        ApiService.init(context.getApplicationContext());
        VODResServiceManager.bindService(context.getApplicationContext(), null);
        ZalreRexLogger.init(context.getApplicationContext());
    }

    public static void onKillProcess(Context context) {
        VODResServiceManager.unBindService(context);
        ZalreRexLogger.release();
    }
}
