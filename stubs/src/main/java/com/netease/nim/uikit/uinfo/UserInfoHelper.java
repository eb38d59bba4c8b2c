// Stand-in for the NIM UIKit: the name to show for a conversation partner.
package com.netease.nim.uikit.uinfo;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {

    /** The provider's name for the account; the account itself if none is known. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        UserInfo info = NimUIKit.getUserInfoProvider() == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(id);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return id;
    }

    public static String getUserTitleName(String id, SessionTypeEnum sessionType, Context context) {
        return getUserTitleName(id, sessionType);
    }
}
