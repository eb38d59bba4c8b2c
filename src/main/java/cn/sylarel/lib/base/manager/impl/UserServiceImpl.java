/*
 * Saves and reads the international dialling code in app preferences under the single key
 * "INTERNATIONAL_CODE". getCountryCode returns "+86" when no code has been saved yet.
 */
package cn.sylarel.lib.base.manager.impl;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.manager.intf.UserService;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.SharedPreferencesKeys;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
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
