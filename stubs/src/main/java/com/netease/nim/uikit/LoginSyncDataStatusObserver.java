// Stand-in for the NIM UIKit: tracks the data sync that follows a login; the in-process IM has
// nothing to sync, so there is no state to reset.
package com.netease.nim.uikit;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
