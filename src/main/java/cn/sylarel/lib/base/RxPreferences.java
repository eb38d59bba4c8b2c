/*
 * Singleton created eagerly that wraps the default SharedPreferences in an RxSharedPreferences.
 * init must be called before getRxPreferences, which returns null until then.
 */
package cn.sylarel.lib.base;

import android.content.Context;
import android.preference.PreferenceManager;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Description: Rx SharedPreferences
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class RxPreferences {
    private RxSharedPreferences mRxSharedPreferences;

    private static RxPreferences INSTANCE = new RxPreferences();

    private RxPreferences(){

    }

    public static RxPreferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the first init creates the wrapper; later calls are ignored.
        if (mRxSharedPreferences == null) {
            // The preferences are taken from the application context, whatever context is passed
            // in.
            mRxSharedPreferences = RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
        }
    }

    public RxSharedPreferences getRxPreferences() {
        return mRxSharedPreferences;
    }

}
