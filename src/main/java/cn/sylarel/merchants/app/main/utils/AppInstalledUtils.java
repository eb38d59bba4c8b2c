/*
 * Checks installation by asking PackageManager for the package's info: a successful lookup means
 * installed, and NameNotFoundException means not.
 */
package cn.sylarel.merchants.app.main.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app (a share target) is installed.
 */
public class AppInstalledUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for basic info only; the result is discarded and only whether the
            // lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
