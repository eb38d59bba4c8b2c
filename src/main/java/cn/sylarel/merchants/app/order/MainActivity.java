/*
 * Entry screen that prepares the app and then links to the order screens. When no login exists, it
 * saves a fixed token string. It then sets the DEBUG_MODE preference to true and runs
 * InitUtils.init before inflating the layout. Its three buttons open the seller order list, the
 * buyer order list and the seller evaluation screen.
 */
package cn.sylarel.merchants.app.order;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.app.order.activity.BuyerOrderActivity;
import cn.sylarel.merchants.app.order.activity.SellerEvaluateActivity;
import cn.sylarel.merchants.app.order.activity.SellerOrderActivity;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.utils.InitUtils;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A token is saved only when no login is present, so an existing session is kept; the
        // token and the DEBUG_MODE flag are both in place before InitUtils.init runs.
        if (!AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().saveToken("YOUR_DEBUG_TOKEN");
        }
        PreferencesUtils.putBoolean(this, "DEBUG_MODE", true);
        InitUtils.init(getApplicationContext());
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_order_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SellerOrderActivity.start(MainActivity.this);
            }
        });
        findViewById(R.id.btn_buyorder_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyerOrderActivity.start(MainActivity.this);
            }
        });
        findViewById(R.id.btn_order_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The evaluation screen is opened with an empty string as its second argument, not
                // an order id.
                SellerEvaluateActivity.start(MainActivity.this, "");
            }
        });
    }
}
