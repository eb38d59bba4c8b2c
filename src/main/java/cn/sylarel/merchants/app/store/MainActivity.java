/*
 * Hosts the store screen by inflating the activity layout and adding a StoreFragment into the
 * frame container.
 */
package cn.sylarel.merchants.app.store;

import android.os.Bundle;

import cn.sylarel.merchants.lib.base.BaseMainActivity;

public class MainActivity extends BaseMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_store_activity_main);
        // The fragment is added only on first creation, since on recreation the fragment manager
        // already restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, new StoreFragment()).commitAllowingStateLoss();
        }
    }
}
