package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The page shown when a route is not registered (the router's global callback).
 */
public class ErrorActivity extends ErrorMessageActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra("error", "页面不存在");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
