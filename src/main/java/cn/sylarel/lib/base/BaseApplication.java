/*
 * Stores the Application instance in static fields in onCreate, so getContext and getApplication
 * can supply it to code that holds no Context; both return null until onCreate has run.
 */
package cn.sylarel.lib.base;

import android.app.Application;
import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BaseApplication extends Application {
    private static Context sContext;
    private static Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        mApplication = this;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Application getApplication() {
        return mApplication;
    }
}
