/*
 * Reads version details from the package manager for one fixed package name, not the calling
 * context's own package. getVersionName and getVersionCode both go through getPackageManager and
 * fall back to "" and -1 when no info is found.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 获取应用版本信息工具类
 *
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PackageUtils {

    private PackageUtils() {
    }

    /**
     * Returns null for a null context, a null package manager or any failed lookup, such as the
     * package not being installed.
     */
    public static PackageInfo getPackageManager(Context context) {
        PackageInfo packageInfo = null;
        if (context == null) {
            return packageInfo;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return packageInfo;
        }
        try {
            packageInfo = packageManager.getPackageInfo("cn.sylarel.merchants", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 获取manifest中声明的versionName
     *
     * @param context
     * @return 没有获取到返回“”
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageManager(context);
        if (info != null) {
            return info.versionName;
        }
        return "";
    }

    /**
     * 获取manifest中声明的versionCode
     *
     * @param context
     * @return 没有获取到返回“-1”
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageManager(context);
        if (info != null) {
            return info.versionCode;
        }
        return -1;
    }
}
