/*
 * Abstract activity type that extends BaseActivity without adding any members of its own.
 */
package cn.sylarel.merchants.lib.base;

public abstract class BaseListActivity extends BaseActivity{
}
