/*
 * Main screen of the account module: it inflates its layout and then initializes the ShareSDK
 * sharing library with this activity as context.
 */
package cn.sylarel.merchants.app.account;

import android.os.Bundle;

import cn.sylarel.merchants.lib.base.BaseMainActivity;
import cn.sharesdk.framework.ShareSDK;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.account")
public class MainActivity extends BaseMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_account_activity_main);
        ShareSDK.initSDK(this);
    }
}
