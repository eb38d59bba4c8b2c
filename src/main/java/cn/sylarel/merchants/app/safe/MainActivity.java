/*
 * Hosts the safe module's main screen, initialising shared utilities with the application context
 * before inflating the layout that holds it.
 */
package cn.sylarel.merchants.app.safe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.sylarel.merchants.lib.base.utils.InitUtils;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUtils.init(getApplicationContext());
        setContentView(R.layout.app_safe_activity_main);
    }
}
