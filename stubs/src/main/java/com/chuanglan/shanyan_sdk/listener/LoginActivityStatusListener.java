// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry):
// told when the login page opens and closes.
package com.chuanglan.shanyan_sdk.listener;

import android.app.Activity;

public interface LoginActivityStatusListener {

    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
