/*
 * Sets up the opportunity screen by running the base activity setup, inflating its layout and
 * initializing the ShareSDK library with this activity.
 */
package cn.sylarel.merchants.app.opportunity;

import android.os.Bundle;

import cn.sylarel.merchants.lib.base.BaseMainActivity;
import cn.sharesdk.framework.ShareSDK;

public class MainActivity extends BaseMainActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_opportunity_activity_main);
        ShareSDK.initSDK(this);
    }

}
