// Stand-in for iFlytek MSC's InitListener (com.iflytek.cloud, not served by any registry): told
// when a recognizer is set up (0 = ready).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
