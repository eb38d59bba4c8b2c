/*
 * Checks whether other apps are installed by looking up fixed package names in the package
 * manager.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class InstalledUtils {
    private InstalledUtils() {
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeChatExist(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that exception is
     * the not-installed answer; flags 0 ask for no extra details.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
