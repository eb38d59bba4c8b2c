/*
 * Maps authentication status codes, sent as strings, to constants that each carry a display label.
 */
package cn.sylarel.merchants.app.opportunity.model;

import android.text.TextUtils;

public enum AuthStatus {
    /**
     * 未认证
     * 个人认证
     * 企业认证
     * 后台认证
     */
    UNAUTH("0", "未认证"), PERSONAL("1", "个人认证"), COMPANY("2", "企业认证"), SYSTEM("3", "后台认证");

    private String code;

    private String desc;

    AuthStatus(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans the constants in order, comparing codes with TextUtils.equals; a null or unknown code
     * yields UNAUTH rather than null.
     */
    public static AuthStatus valueOfCode(String code) {
        for (AuthStatus status : AuthStatus.values()) {
            if (TextUtils.equals(status.code, code)) {
                return status;
            }
        }
        return AuthStatus.UNAUTH;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
