// Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, not served by any registry):
// the app id and context the SDK was set up with. The carrier's sign-in service can't be had
// here, so nothing sets them up.
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class CtAuth {

    public static Context mContext;
    public static String mAppId;
}
