/*
 * Application subclass that adds no startup work; its onCreate only runs the platform's default.
 */
package cn.sylarel.merchants.lib.base;

import android.app.Application;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
