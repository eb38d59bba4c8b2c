// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry):
// the answer to set-up.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
