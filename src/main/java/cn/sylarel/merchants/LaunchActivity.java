package cn.sylarel.merchants;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.merchants.app.main.activity.LoadingActivity;

/**
 * The launcher, and the entrance that push and chat notifications open: hands what its caller put
 * in its intent (MESSAGE_NOTICE, KEY_SCHEME_URI, the chat notification's messages) on to the
 * splash screen, which forwards it to the main screen.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LoadingActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
