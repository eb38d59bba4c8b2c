/*
 * Loads a configuration properties file from the app's assets and caches it in a lazily created
 * singleton. The file is config_debug, config_release or config_test, chosen by the release type
 * that ServerConfigManager reports. Lookups go through getProperties(context, key). reset drops
 * the cache so that the next lookup reads the file again under the then-current release type.
 */
package cn.sylarel.merchants.appstub;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesManager {

    private static PropertiesManager instance;

    public static PropertiesManager getInstance() {
        if (instance == null) {
            instance = new PropertiesManager();
        }
        return instance;
    }

    private Properties mProperties;

    private Properties getProperties(Context context) {
        if (mProperties != null) {
            return mProperties;
        }
        Properties properties = new Properties();
        try {
            String releaseType = ServerConfigManager.getInstance().getReleaseType(context);
            // Any release type other than the three known strings falls back to the release file.
            String configFile = "config_release.properties";

            if (TextUtils.equals(releaseType, ServerConfigManager.DEBUG)) {
                configFile = "config_debug.properties";
            } else if (TextUtils.equals(releaseType, ServerConfigManager.RELEASE)) {
                configFile = "config_release.properties";
            } else if (TextUtils.equals(releaseType, ServerConfigManager.TEST)) {
                configFile = "config_test.properties";
            }
            // 读取assets下的属性文件
            InputStream in = context.getApplicationContext().getAssets()
                    .open(configFile);
            properties.load(in);
            in.close();

            // The cache is set only after a load succeeds, so after a failure the next call tries
            // again.
            mProperties = properties;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure this returns an empty or partly filled Properties, never null.
        return properties;
    }

    public String getProperties(Context context, String key) {
        Properties properties = getProperties(context);
        // Returns null when the key is absent from the loaded file.
        return properties.getProperty(key);
    }

    public void reset() {
        if(mProperties != null){
            mProperties = null;
        }
    }
}
