/*
 * Declares the account operations other code depends on: refreshing user and IM info, reading and
 * saving the token, client id, push token, shop id, currency, language and account type, switching
 * notifications on or off, reading or clearing the sound setting, checking login state and logging
 * out. Most stored values have a matching get and save pair.
 */
package cn.sylarel.lib.base.manager.intf;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.enums.LanguageVersion;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.lib.base.model.response.SoundSetting;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface AccountService {
    void refreshUserInfo();

    void refreshIMInfo();

    MyResponse getUserInfo();

    String getCurrency();

    LanguageVersion getLanguageVersion();

    void saveLanguageVersion(LanguageVersion languageVersion);

    void saveCurrency(String currency);

    AccountType getAccountType();

    String getToken();

    String getClientId();

    String getPushToken();

    String getShopId();

    void savePushToken(String pushToken);

    void saveToken(String token);

    void saveClientId(String clientId);

    void saveAccountType(AccountType type);

    void saveShopId(String shopId);

    void updateClientId();

    boolean getNotifyStatus();

    void setNotifyStatus(boolean status);

    SoundSetting getSoundSetting();

    void removeSoundSetting();

    boolean isLogin();

    void logOut();
}
