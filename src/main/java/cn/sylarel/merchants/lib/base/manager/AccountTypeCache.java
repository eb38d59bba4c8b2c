/*
 * Persists the current AccountType as its code string under the "ACCOUNT_TYPE" preference and maps
 * the stored code back through AccountType.valueOfCode; AccountManager saves it after a role
 * change and reads it via getCurrentAccountType.
 */
package cn.sylarel.merchants.lib.base.manager;

import android.content.Context;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.enums.AccountType;

public class AccountTypeCache {

    private AccountTypeCache() {
    }

    /**
     * 保存账户类型
     * 账户切换时需调用
     */
    public static void saveAccountType(Context context, AccountType accountType) {
        PreferencesUtils.putString(context, "ACCOUNT_TYPE", accountType.getCode());
    }

    /**
     * 获取账户类型
     */
    public static AccountType getAccountType(Context context) {
        String code = PreferencesUtils.getString(context, "ACCOUNT_TYPE");
        return AccountType.valueOfCode(code);
    }
}
