/*
 * String constants used as keys for stored preferences; only the key strings are defined here.
 */
package cn.sylarel.merchants.app.main.utils;

public interface SharedPreferencesKeys {
    String KEY_PROMOTION_GUIDE = "key_promotion_guide";
    String KEY_INTRO_VERSION = "FLAG_FIRST_2.0";
    String KEY_LOADING_ADV = "LOADING_ADV";
    String KEY_SHOW_GUIDE = "KEY_OPPORTUNITY_TYPE_GUIDE";
}
