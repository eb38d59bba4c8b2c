// Stand-in for the NIM UIKit: tracks whether data sync after login has finished; in-process there is
// nothing to sync, so it is finished once an account is logged in.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();
    private boolean reset;

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    public void reset() {
        reset = true;
    }

    public boolean isSyncCompleted() {
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            reset = false;
        }
        return !reset && NIMClient.getStatus() == StatusCode.LOGINED;
    }
}
