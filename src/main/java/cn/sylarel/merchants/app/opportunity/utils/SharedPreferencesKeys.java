/*
 * Declares the preference key string for the opportunity setting flag.
 */
package cn.sylarel.merchants.app.opportunity.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface SharedPreferencesKeys {
    String KEY_OPPORTUNITY_SETTING_FLAG = "KEY_OPPORTUNITY_SETTING_FLAG";
}
