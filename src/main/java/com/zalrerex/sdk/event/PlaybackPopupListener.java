package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.PopupItem;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 回放弹窗事件监听
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface PlaybackPopupListener {
    /*
     * @description    回放弹窗事件
     * @param          [popupItem 弹窗数据]
     */
    void onPopupData(PopupItem popupItem);
}
