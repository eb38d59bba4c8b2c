package com.zalrerex.sdk.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 连麦事件
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnMultiMediaStatusChangeListener {

    /**
     * Pause is 2 here but 1 in OnADVideoListener; the two status sets differ.
     */
    int STATUS_PLAY = 1;
    int STATUS_PAUSE = 2;
    int STATUS_SEEK = 3;
    int STATUS_CLOSE = 4;

    /**
     * The status doc below lists only 1 to 4.
     */
    int STATUS_COMPLETE = 5;
    int STATUS_ERROR = 6;

    /**
     * 连麦课件状态变化
     *
     * @param status  1:代表自由讲播放  2:代表自由讲暂停  3:代表自由讲seek  4:代表自由讲连麦视频结束
     * @param time    自由讲时间
     * @param message
     */
    void onMultiMediaStatusChange(int status, int time, String message);

    /**
     * 连麦申请
     *
     * @param type 自由讲权限变化
     */
    void onMultiMediaApplicate(int type, int state, String nickName, int handsUpId);
}
