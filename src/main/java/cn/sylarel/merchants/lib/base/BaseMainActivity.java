/*
 * Prepares the app on launch: switches the DEBUG_MODE preference on, imports the main app's
 * "common" shared preferences into this one, then runs InitUtils.init with the application
 * context.
 */
package cn.sylarel.merchants.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.utils.InitUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("lib.base")
public class BaseMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written on every launch, before anything else in this method reads preferences.
        PreferencesUtils.putBoolean(this, "DEBUG_MODE", true);
        // copy the String and Integer entries of the main app's "common" preferences
        try {
            // Throws if that package is absent or inaccessible; the catch below then skips the
            // import, but InitUtils.init still runs.
            Context packageContext = createPackageContext("cn.sylarel.merchants", 0);
            Map<String, ?> all = packageContext.getSharedPreferences("common", Context.MODE_PRIVATE).getAll();
            for (String key : all.keySet()) {
                Object value = all.get(key);
                // Booleans, longs, floats and string sets in the source are skipped.
                if (value instanceof String) {
                    PreferencesUtils.putString(this, key, (String) value);
                } else if (value instanceof Integer) {
                    PreferencesUtils.putInt(this, key, (Integer) value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the import, so initialisation sees the copied values.
        InitUtils.init(getApplicationContext());
    }
}
