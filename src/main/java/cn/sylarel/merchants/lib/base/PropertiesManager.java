/*
 * Reads key/value settings from an assets properties file chosen by the current release type and
 * caches them in a lazily created singleton. The first successful read is kept until reset, so a
 * release type changed through ServerConfigManager only takes effect after reset is called.
 */
package cn.sylarel.merchants.lib.base;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.InputStream;
import java.util.Properties;

@ModuleAnnotation("lib.base")
public class PropertiesManager {
    private static PropertiesManager instance = null;
    private Properties mProperties;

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
            String releaseType = ServerConfigManager.getInstance().getReleaseType(context);
            // Unknown or null release types fall back to this release file; for example "test"
            // opens config_test.properties.
            String configFileName = "config_release.properties";
            if (TextUtils.equals(releaseType, ServerConfigManager.DEBUG)) {
                configFileName = "config_debug.properties";
            } else if (TextUtils.equals(releaseType, ServerConfigManager.RELEASE)) {
                configFileName = "config_release.properties";
            } else if (TextUtils.equals(releaseType, ServerConfigManager.TEST)) {
                configFileName = "config_test.properties";
            }
            InputStream in = context.getApplicationContext().getAssets().open(configFileName);
            props.load(in);
            in.close();
            // Cached only after a full load; if opening or parsing fails, an empty Properties is
            // returned, getProperty yields null, and the next call tries again.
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
