/*
 * Callback receiving one of three outcomes of a WeChat login attempt.
 */
package cn.sylarel.merchants.app.account.utils;

public interface WeChatLoginCallback {

    /**
     * The code string is passed exactly as received on success.
     */
    void onWeChatSuccess(String code);

    void onWeChatCancel();

    void onWeChatDenied();
}
