/*
 * Declares the lib.base account contract: login state, token, account type, shop id, client id,
 * notification flag and sound setting, most as a getter paired with a save or set method, plus
 * logout, removal of the sound setting and refreshes of client id, user info and IM info.
 */
package cn.sylarel.merchants.lib.base.manager.intf;

import cn.sylarel.merchants.lib.base.enums.AccountType;
import cn.sylarel.merchants.lib.base.model.response.MyResponse;
import cn.sylarel.merchants.lib.base.model.response.SoundSetting;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface AccountService {

    boolean isLogin();

    String getToken();

    void saveToken(String token);

    void saveAccountType(AccountType accountType);

    AccountType getAccountType();

    String getShopId();

    void saveShopId(String shopId);

    String getClientId();

    void saveClientId(String clientId);

    boolean getNotifyStatus();

    void setNotifyStatus(boolean notifyStatus);

    SoundSetting getSoundSetting();

    void removeSoundSetting();

    void logOut();

    void updateClientId();

    void refreshUserInfo();

    MyResponse getUserInfo();

    /**
     * 刷新IM用户信息
     */
    void refreshIMInfo();
}
