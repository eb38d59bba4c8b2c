/*
 * Fetches the device identifier once and stores it in shared preferences. The constructor picks a
 * provider for the device manufacturer; init runs setup, which keeps the application context,
 * checks isAvailable and calls the provider's init, and then reads the identifier. Each step
 * catches its own failures and yields false or null instead of throwing.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;

import com.chuanglan.shanyan_sdk.config.SdkConfig;
import com.chuanglan.shanyan_sdk.config.StorageKeys;
import com.chuanglan.shanyan_sdk.tool.DeviceInfo;
import com.chuanglan.shanyan_sdk.utils.SdkLogger;
import com.chuanglan.shanyan_sdk.utils.SpStorage;
import com.chuanglan.shanyan_sdk.utils.TextChecker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class OaidManager {
    private static OaidManager instance;
    private boolean available = false;
    private Context context;
    private boolean initialized = false;
    /**
     * Null when the factory has no provider for this manufacturer; every later step then does
     * nothing.
     */
    private IdProvider provider = IdProviderFactory.createProvider(DeviceInfo.getInstance().getManufacturer());

    public static OaidManager getInstance() {
        if (instance == null) {
            instance = new OaidManager();
        }
        return instance;
    }

    private void setup(Context context) {
        if (!(this.provider == null || context == null)) {
            // The application context is kept so the singleton does not hold on to an activity.
            this.context = context.getApplicationContext();
        }
        // The provider's init runs only after isAvailable returned true; with ServiceIdProvider
        // that init binds a service and can block for up to 10 seconds.
        this.initialized = checkProvider();
        if (this.initialized) {
            this.available = this.provider.init(this.context);
        }
    }

    private boolean checkProvider() {
        boolean result = false;
        try {
            if (!(this.context == null || this.provider == null)) {
                result = this.provider.isAvailable(this.context);
            }
        } catch (Throwable th) {
        }
        return result;
    }

    private String readOaid() {
        String oaid = null;
        try {
            if (this.context != null && this.provider != null && this.available) {
                oaid = this.provider.getOaid(this.context);
            }
        } catch (Throwable th) {
        }
        return oaid;
    }

    private String fetchOaid(Context context) {
        setup(context);
        if (this.available) {
            return readOaid();
        }
        return null;
    }

    public void init(Context context) {
        try {
            // "-1" is both the default for a missing key and the value written after a failed
            // fetch, so a fetch happens only while nothing usable is stored.
            String string = SpStorage.getString(context, StorageKeys.oaidKey, "-1");
            if (SdkConfig.oaidEnabled && "-1".equals(string)) {
                String fetchOaid = fetchOaid(context);
                SdkLogger.log("ProcessShanYanLogger", "init token dv", fetchOaid);
                // A null or empty result, or the all-zero identifier, is stored as "-1" so the
                // next init tries again; any other value is stored and stops later fetches.
                if (TextChecker.isEmpty(fetchOaid) || "00000000-0000-0000-0000-000000000000".equals(fetchOaid)) {
                    SpStorage.putString(context, StorageKeys.oaidKey, "-1");
                } else {
                    SpStorage.putString(context, StorageKeys.oaidKey, fetchOaid);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
