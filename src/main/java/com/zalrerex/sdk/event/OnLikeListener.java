/*
 * Receives the total like count as one int each time it is reported.
 */
package com.zalrerex.sdk.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 点赞监听
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnLikeListener {


    void onReceiveLikeTotal(int total);


}
