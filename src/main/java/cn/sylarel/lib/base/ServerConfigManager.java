/*
 * Holds the server base URLs and the three release-type names, and decides which release type is
 * active. A stored type is read from shared preferences only while the DEBUG_MODE flag is set;
 * otherwise release is reported. PropertiesManager uses the result to choose its config file.
 */
package cn.sylarel.lib.base;

import cn.sylarel.lib.base.utils.SharedPreferencesManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ServerConfigManager {
    public static final String RELEASE_SERVER_URL = "https://api.prod.example/";
    public static final String TEST_SERVER_URL = "http://api.test.example/";
    public static final String DEBUG_SERVER_URL = "http://api.debug.example/";

    private static final String KEY_RELEASE_TYPE = "RELEASE_TYPE";

    public static final String DEBUG = "debug";
    public static final String RELEASE = "release";
    public static final String TEST = "test";

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, so exactly one instance is created.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private static class ServerConfigManagerHolder {
        private static final ServerConfigManager instance = new ServerConfigManager();
    }

    public static ServerConfigManager getInstance() {
        return ServerConfigManagerHolder.instance;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReleaseType {
    }

    @ReleaseType
    public String getReleaseType() {
        // Example: DEBUG_MODE false → release even when test is stored; DEBUG_MODE true with
        // nothing stored → release.
        if (SharedPreferencesManager.getBoolean("DEBUG_MODE", false)) {
            return SharedPreferencesManager.getString(KEY_RELEASE_TYPE, RELEASE);
        } else {
            return RELEASE;
        }
    }

    /**
     * Stores the value as given; it takes effect only while DEBUG_MODE is set.
     */
    public void changeReleaseType(@ReleaseType String releaseType) {
        SharedPreferencesManager.putString(KEY_RELEASE_TYPE, releaseType);
    }
}
