/*
 * Holds one eagerly created RxSharedPreferences wrapper around the app's default
 * SharedPreferences. init must run before getRxPreferences, which otherwise returns null.
 */
package cn.sylarel.merchants.appstub;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.f2prateek.rx.preferences.RxSharedPreferences;

public class RxPreferences {

    private static RxPreferences INSTANCE = new RxPreferences();
    private RxSharedPreferences mRxSharedPreferences;

    private RxPreferences() {
    }

    public static RxPreferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is used so the wrapper does not keep an Activity alive.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        mRxSharedPreferences = RxSharedPreferences.create(preferences);
    }


    public RxSharedPreferences getRxPreferences() {
        return this.mRxSharedPreferences;
    }

}
