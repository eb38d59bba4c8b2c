/*
 * Contract for switching the account type with a task id and reading the current type.
 */
package cn.sylarel.merchants.lib.base.manager;

import cn.sylarel.merchants.lib.base.enums.AccountType;

import rx.Observable;

public interface IAccountManager {

    Observable<Object> changeAccountType(AccountType accountType, String taskId);

    AccountType getCurrentAccountType();
}
