// Stand-in for Umeng Share's WXCallbackActivity (com.umeng.socialize, not served by any
// registry): the base of the app's WeChat entry activity. Share results that the app leaves to it
// end here: sharing is not available, so it only closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {

    public void onResp(BaseResp resp) {
        finish();
    }
}
