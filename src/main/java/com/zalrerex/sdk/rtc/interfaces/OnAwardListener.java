/*
 * Callback for received awards, each delivered as a single AwardEntity.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.AwardEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnAwardListener {
    /**
     * 收到奖励
     */
    void receiveAward(AwardEntity entity);
}
