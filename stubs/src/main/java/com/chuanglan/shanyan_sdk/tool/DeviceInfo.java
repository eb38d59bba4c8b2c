// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry):
// facts about this device and app.
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
