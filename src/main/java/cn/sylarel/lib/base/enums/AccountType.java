/*
 * Account roles with a wire code and a Chinese label, and lookup from the code.
 */
package cn.sylarel.lib.base.enums;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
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
     * A null or unknown code falls back to NONE. For example, "4" gives SUPPLIER and "3" gives
     * NONE.
     */
    public static AccountType valueOfCode(String accountTypeCode) {
        for (AccountType accountType : values()) {
            if (TextUtils.equals(accountTypeCode, accountType.code)) {
                return accountType;
            }
        }
        return AccountType.NONE;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
