/*
 * Replacement of the app's backend (stand-in, stubs/server): a user account as the backend keeps
 * it (one account can act as purchaser, role "2", or supplier, role "4").
 */
package cn.sylarel.merchants.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class User {
    public static final String ROLE_BUYER = "2";
    public static final String ROLE_SUPPLIER = "4";

    public final long id;
    public String mobile;
    public String countryCode = "86";
    /** SHA-256 of the password, or null when none is set (SMS or WeChat sign-up). */
    public String passwordHash;
    public String nickname;
    public String headIcon = "";
    public String sex = "0";
    public String qq = "";
    public String email = "";
    public String roleType = ROLE_BUYER;
    public String wechatUnionId;
    public String inviteCode;
    public boolean privacyAgreed;
    public boolean closed;
    public long score;
    public long createTime = System.currentTimeMillis();
    /** Push client id and device data from addOrUpdateDeviceInfo and the vendor token calls. */
    public final Map<String, Object> device = new LinkedHashMap<>();
    /** App settings (queryAppInfoSetting / updateAppInfoSetting). */
    public final Map<String, Object> appSettings = new LinkedHashMap<>();
    /** Notification sound settings (querySoundSetting / updateSoundSetting). */
    public final Map<String, Object> soundSettings = new LinkedHashMap<>();

    public User(long id, String mobile) {
        this.id = id;
        this.mobile = mobile;
        this.nickname = mobile == null ? "用户" + id : "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        soundSettings.put("enableSubject", 1);
        soundSettings.put("enableFan", 1);
        soundSettings.put("enableVisitor", 1);
        soundSettings.put("enablePhoneNotify", 1);
        soundSettings.put("notifyTime", "");
        soundSettings.put("notifyTimes", 0);
    }

    public boolean hasPassword() {
        return passwordHash != null;
    }

    /** The mobile with its middle digits hidden, as shown in the app. */
    public String maskedMobile() {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** IM account name of the user (chat SDK stand-in accounts). */
    public String accid() {
        return "u" + id;
    }
}
