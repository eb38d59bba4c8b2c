// Stand-in for MobTech ShareSDK's ShareSDK (cn.sharesdk, not served by any registry). The share
// platforms can't be had here; there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
