/*
 * Runs InitUtils setup with the application context before inflating activity_main, so
 * initialisation comes ahead of any view the layout creates.
 */
package cn.sylarel.merchants.app.marketservice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.sylarel.merchants.lib.base.utils.InitUtils;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUtils.init(getApplicationContext());
        setContentView(R.layout.activity_main);
    }
}
