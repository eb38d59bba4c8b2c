/*
 * Maps string account type codes to enum values, each with a display label.
 */
package cn.sylarel.merchants.lib.base.enums;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public enum AccountType {
    NONE("", "未选择"),
    PURCHASING("2", "采购商"),
    SUPPLIER("4", "供应商");

    String code;
    String desc;

    AccountType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Compares with TextUtils.equals, so a null code is accepted, and any code without a match,
     * null included, falls back to NONE.
     */
    public static AccountType valueOfCode(String code) {
        for (AccountType type : values()) {
            if (TextUtils.equals(code, type.code)) {
                return type;
            }
        }

        return NONE;
    }

    public String getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }
}
