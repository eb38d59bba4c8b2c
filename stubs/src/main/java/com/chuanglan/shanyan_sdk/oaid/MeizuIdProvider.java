// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry):
// the Meizu advertising id (OAID) service, which this device does not have: never available.
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;

public class MeizuIdProvider implements IdProvider {

    @Override
    public String getOaid(Context context) {
        return null;
    }

    @Override
    public boolean init(Context context) {
        return false;
    }

    @Override
    public boolean isAvailable(Context context) {
        return false;
    }
}
