/*
 * Names under which values are stored in SharedPreferences. Each constant's value, not its name,
 * is the stored key, so changing a value leaves data written under the old key unreadable under
 * the new one.
 */
package cn.sylarel.merchants.lib.base.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface SharedPreferencesKeys {
    String KEY_USER_INFO = "USER_INFO";

    String KEY_TOKEN = "TOKEN";

    String KEY_CLIENTID = "CLIENT_ID";

    /**
     * Stored as USER_BUYINFO, a key that does not match the constant name.
     */
    String KEY_BUYER_INFO = "USER_BUYINFO";

    String KEY_NOTIFY_STATUS = "NOTIFY_STATUS";

    String KEY_PAY_RED = "PAY_RED";

    String KEY_SHOP_RED = "SHOP_RED";

    String KEY_ACCOUNT_TYPE = "ACCOUNT_TYPE";

    /**
     * Stored as CHANGE_STATUS, not under a key matching the constant name.
     */
    String KEY_CHANGE_IDENTITY = "CHANGE_STATUS";

    String KEY_CRASH_LOG = "CRASH_LOG";

    String LOGIN_HISTORY = "LOGIN_HISTORY";

    String SP_KEY_PURCHASER_BACKGROUND = "SP_KEY_PURCHASER_BACKGROUND";

    String SP_KEY_STORE_BACKGROUND = "SP_KEY_STORE_BACKGROUND";

    String SP_KEY_BUYER_CONFIG_OBJECT = "SP_KEY_BUYER_CONFIG_OBJECT";

    String KEY_SHOP_ID = "SHOP_ID";

    String KEY_INTERNATIONAL_CODE = "INTERNATIONAL_CODE";

    String KEY_STORE_GUIDE = "STORE_GUIDE";
    String KEY_STORE_TOP_BG_RESOURCE = "KEY_STORE_TOP_BG_RESOURCE";

    String KEY_AUTO_REPLY = "KEY_AUTO_REPLY";

    String KEY_SOUND_SETTING = "SOUND_SETTING";

    String KEY_PUSH_SETTING = "PUSH_SETTING";

    String KEY_ACCOUNT_CREATE_TIME = "KEY_ACCOUNT_CREATE_TIME";

    String KEY_SPLASH_SUPPLIER = "SPLASH_SUPPLIER";

    String KEY_SPLASH_PURCHASING = "SPLASH_PURCHASING";

    String KEY_MESSAGE_REPLY_SETTING = "KEY_MESSAGE_REPLY_SETTING";
}
