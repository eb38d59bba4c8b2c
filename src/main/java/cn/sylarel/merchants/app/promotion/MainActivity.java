/*
 * Entry screen for the app.promotion module: runs the base activity's creation steps, then shows
 * the module's main layout.
 */
package cn.sylarel.merchants.app.promotion;

import android.os.Bundle;

import cn.sylarel.merchants.lib.base.BaseMainActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.promotion")
public class MainActivity extends BaseMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set only after the base onCreate has finished its own setup.
        setContentView(R.layout.app_promotion_activity_main);
    }

}
