package cn.sylarel.merchants.app.main.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started as the last screen when the user leaves the app from the supplier home: it closes at
 * once, leaving the task empty.
 */
public class DummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        overridePendingTransition(0, 0);
    }
}
