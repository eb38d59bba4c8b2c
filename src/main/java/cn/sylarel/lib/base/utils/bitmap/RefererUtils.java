package cn.sylarel.lib.base.utils.bitmap;

import android.text.TextUtils;

import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.http.environment.Environment;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The Referer that object-storage and CDN urls are fetched with. The value is the setting
 * REFERER, else the app server's base url.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class RefererUtils {
    private RefererUtils() {
    }

    public static String getReferer() {
        return Environment.setting("REFERER", Environment.setting(Environment.KEY_SERVER_URL, ServerConfigManager.RELEASE_SERVER_URL));
    }

    /**
     * True for urls of the two storage buckets, or of the host named by the setting CDN_HOST.
     */
    public static boolean isReferer(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String cdn = Environment.setting("CDN_HOST", "");
        return url.contains("public-read-bkt-oss") || url.contains("private-read-bkt-oss")
                || (!TextUtils.isEmpty(cdn) && url.contains(cdn));
    }
}
