package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 交互业务分类
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class ActType {

    /**
     * 响应邀请
     */
    public static final String RESPONDINVITE = "respondInvite";

}
