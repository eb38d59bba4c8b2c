/*
 * Builds a user's avatar URL. When the type is 1 and a base URL is given, it builds a custom image
 * path from the user ID. Otherwise it picks a default URL by role from the supplied bean, and
 * returns null when there is no bean.
 */
package com.zalrerex.utils;

import android.text.TextUtils;

import com.zalrerex.sdk.module.DefaultAvatarBean;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 用户头像相关
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class AvatarUtil{

    /**
     * 获取头像地址
     * @param imgType 头像类型
     * @param user_id 用户ID
     * @param role 角色
     * @param imgBaseUrl 基础地址
     * @return 拼接好的头像地址
     */
    public static String getAvatarPath(int imgType,int user_id, String role, String imgBaseUrl, DefaultAvatarBean defaultAvatarBean) {
        String avatarPath = null;
        if (imgType == 1 && !TextUtils.isEmpty(imgBaseUrl)){//拼接自定义头像路径
            // Each folder level is the ID modulo a different number. For example, ID 1000 gives
            // base/avatar/235/400/1000/1000.jpg.
            avatarPath = imgBaseUrl + "/avatar/" + user_id % 255 + "/" + user_id % 600 + "/" + user_id % 1024 +"/" + user_id + ".jpg";
        } else if (defaultAvatarBean != null){//拼接默认头像路径
            // Role must be non-null here, because switching on a null String throws
            // NullPointerException. Any role other than the two named gets the user default.
            switch (role){
                case "spadmin":
                    avatarPath = defaultAvatarBean.getSpadmin();
                    break;
                case "admin":
                    avatarPath = defaultAvatarBean.getAdmin();
                    break;
                default:
                    avatarPath = defaultAvatarBean.getUser();
                    break;
            }
        }
        return avatarPath;
    }
}
