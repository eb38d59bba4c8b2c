/*
 * Decides which server environment the app targets and stores the choice in default
 * SharedPreferences. Three environment names with a server URL each are defined; getReleaseType
 * reports the stored name only when DEBUG_MODE is on, and PropertiesManager uses the result to
 * pick its config file.
 */
package cn.sylarel.merchants.lib.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.StringDef;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ModuleAnnotation("lib.base")
public class ServerConfigManager {
    private static final String KEY_RELEASE_TYPE = "RELEASE_TYPE";

    public static final String DEBUG = "debug";
    public static final String RELEASE = "release";
    public static final String TEST = "test";

    /**
     * Source-only annotation that lets lint flag a changeReleaseType argument other than the three
     * constants.
     */
    @ModuleAnnotation("lib.base")
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({DEBUG, RELEASE, TEST})
    public @interface ReleaseType {
    }

    public static final String RELEASE_SERVER_URL = "https://api.release.example/";
    public static final String TEST_SERVER_URL = "http://api.test.example/";
    public static final String DEBUG_SERVER_URL = "http://api.debug.example/";

    /**
     * The holder class is initialised on the first getInstance call, giving one lazily built
     * instance without locking.
     */
    @ModuleAnnotation("lib.base")
    private static class ServerConfigManagerHolder {
        private static final ServerConfigManager instance = new ServerConfigManager();
    }

    public static ServerConfigManager getInstance() {
        return ServerConfigManagerHolder.instance;
    }

    public String getReleaseType(Context context) {
        // With DEBUG_MODE false the result is always release; with it true and nothing stored, it
        // is debug.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("DEBUG_MODE", false)) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_RELEASE_TYPE, DEBUG);
        } else {
            return RELEASE;
        }
    }

    public void changeReleaseType(Context context, @ReleaseType String releaseType) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_RELEASE_TYPE, releaseType);
        // commit writes synchronously, so a getReleaseType call right after sees the new value.
        editor.commit();
    }
}
