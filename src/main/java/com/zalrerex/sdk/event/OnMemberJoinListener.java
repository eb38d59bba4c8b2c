package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.User;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 用户加入事件监听
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnMemberJoinListener {
    /**
     * 监听其他人员进入直播间
     */
    void OnMemberJoinOther(User user);

}
