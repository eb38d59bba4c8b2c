// Stand-in for Umeng Share's WXCallbackActivity (com.umeng.socialize, not served by any
// registry): the base of the app's WeChat entry activity; it adds nothing of its own here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
