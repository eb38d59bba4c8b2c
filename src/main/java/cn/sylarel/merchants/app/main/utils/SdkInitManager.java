package cn.sylarel.merchants.app.main.utils;

import android.content.Context;

import com.sylarel.common.push.getui.GetuiPushManager;

/**
 * Starts the SDKs that wait for the user's consent to the privacy policy: created by the splash
 * screen (consent already given) and by the privacy dialogs (on consent). Push registration hands
 * its client id to GetuiIntentService, which reports it with the device info.
 */
public class SdkInitManager {

    public SdkInitManager(Context context) {
        GetuiPushManager.getInstance().initCID(context.getApplicationContext());
    }
}
