// Stand-in for the NIM UIKit (project fork): the user-info source the app installs. This machine holds
// no IM user profiles (names and avatars come from the app's own backend), so every account is unknown.
package com.netease.nim.uikit.custom;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class DefalutUserInfoProvider implements UserInfoProvider {
    private final Context context;

    public DefalutUserInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return null;
    }
}
