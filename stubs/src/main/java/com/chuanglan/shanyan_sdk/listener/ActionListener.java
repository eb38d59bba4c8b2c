// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry):
// told of actions on the login page.
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {

    void ActionListner(int action, int code, String data);
}
