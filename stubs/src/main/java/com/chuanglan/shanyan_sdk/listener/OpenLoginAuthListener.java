// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry):
// whether the login page opened.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
