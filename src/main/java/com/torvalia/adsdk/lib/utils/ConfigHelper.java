/*
 * Returns the PtgSDKConfig direct-download flag that matches the current NetWorkUtils network type
 * (1 for wifi, 0 for mobile); for any other type it returns the caller's result unchanged as the
 * fallback.
 */
package com.torvalia.adsdk.lib.utils;

import android.content.Context;

import com.torvalia.adsdk.lib.PtgSDKConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgcore")
public class ConfigHelper {

    private ConfigHelper() {
    }

    public static boolean needDownloadAlert(Context context, PtgSDKConfig config, boolean result) {
        int network = NetWorkUtils.getNetWorkType(context);
        // 1: wifi, 0: mobile
        if (network == 1) {
            result = config.isAllowDirectDownloadOverWifiNetwork();
        } else if (network == 0) {
            result = config.isAllowDirectDownloadOverMobileNetwork();
        }
        return result;
    }
}
