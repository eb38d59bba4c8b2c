/*
 * Saves and reads the user's international dialing code in shared preferences through the
 * application context. getCountryCode falls back to "+86" when no code has been saved.
 */
package cn.sylarel.merchants.lib.base.manager.impl;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.manager.intf.UserService;
import cn.sylarel.merchants.lib.base.utils.SharedPreferencesKeys;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class UserServiceImpl implements UserService, SharedPreferencesKeys {
    @Override
    public void saveCountryCode(String countryCode) {
        PreferencesUtils.putString(BaseApplication.getContext(), "INTERNATIONAL_CODE", countryCode);
    }

    @Override
    public String getCountryCode() {
        return PreferencesUtils.getString(BaseApplication.getContext(), "INTERNATIONAL_CODE", "+86");
    }
}
