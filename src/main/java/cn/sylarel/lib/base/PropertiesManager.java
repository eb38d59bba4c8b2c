/*
 * Loads one properties file from the app's assets and caches it in a lazily created singleton. The
 * file is chosen from ServerConfigManager's release type. Lookups go through
 * getProperties(context, key). reset drops the cache so the next lookup loads the file again, for
 * example after the release type changes.
 */
package cn.sylarel.lib.base;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.InputStream;
import java.util.Properties;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PropertiesManager {

    private Properties mProperties;

    private static PropertiesManager instance;

    public static PropertiesManager getInstance() {
        if (instance == null) {
            instance = new PropertiesManager();
        }
        return instance;
    }

    private Properties getProperties(Context context) {
        if (mProperties != null) {
            return mProperties;
        }
        Properties props = new Properties();
        try {
            // Mapping: debug → config_debug.properties, test → config_test.properties, release or
            // any other value → config_release.properties.
            String releaseType = ServerConfigManager.getInstance().getReleaseType();
            String fileName = "config_release.properties";
            if (TextUtils.equals(releaseType, ServerConfigManager.DEBUG)) {
                fileName = "config_debug.properties";
            } else if (TextUtils.equals(releaseType, ServerConfigManager.RELEASE)) {
                fileName = "config_release.properties";
            } else if (TextUtils.equals(releaseType, ServerConfigManager.TEST)) {
                fileName = "config_test.properties";
            }
            InputStream in = context.getApplicationContext().getAssets().open(fileName);
            props.load(in);
            in.close();
            mProperties = props;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return props;
    }

    public String getProperties(Context context, String key) {
        return getProperties(context).getProperty(key);
    }

    public void reset() {
        if (mProperties != null) {
            mProperties = null;
        }
    }

}
