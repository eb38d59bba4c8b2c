/*
 * Tells whether a package is known to the device's PackageManager, returning false for a null or
 * empty name or when the lookup throws NameNotFoundException.
 */
package com.torvalia.ptgapi.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgapi")
public class AppInstallUti {
    public static boolean checkApplication(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps removed while keeping their data, which
            // then count as true.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            //app未安装
            return false;
        }
    }
}
