// Stand-in for the NIM UIKit (project fork): the user-info source the app installs: the profiles the app's
// backend registered with the in-process IM (names and avatars it holds); an account nobody registered is unknown.
package com.netease.nim.uikit.custom;

import android.content.Context;

import com.netease.nimlib.local.LocalNim;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class DefalutUserInfoProvider implements UserInfoProvider {
    private final Context context;

    public DefalutUserInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return LocalNim.get().getUserInfo(account);
    }
}
