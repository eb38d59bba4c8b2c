/*
 * Eagerly created singleton that wraps the app's default SharedPreferences in RxSharedPreferences.
 */
package cn.sylarel.merchants.lib.base;

import android.content.Context;
import android.preference.PreferenceManager;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class RxPreferences {

    private static RxPreferences INSTANCE = new RxPreferences();

    private RxSharedPreferences mRxSharedPreferences;

    private RxPreferences() {
    }

    public static RxPreferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // getRxPreferences returns null until init has run; the application context is used so no
        // activity is held.
        mRxSharedPreferences = RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }

    public RxSharedPreferences getRxPreferences() {
        return mRxSharedPreferences;
    }
}
