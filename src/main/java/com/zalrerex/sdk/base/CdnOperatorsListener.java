/*
 * Adapts the CDN model's operator-list result to the public network-choices callback. An error
 * passes on only the message and drops the numeric code, and a success passes the NetWorkEntity on
 * unchanged. Each path does nothing when no callback was given.
 */
package com.zalrerex.sdk.base;

import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.model.CdnSwitchModel;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class CdnOperatorsListener implements CdnSwitchModel.OnGetOperatorsListener {
    private final LiveRoomController liveController;
    private final OnGetNetworkChoicesCallback callback;

    CdnOperatorsListener(LiveRoomController liveController, OnGetNetworkChoicesCallback callback) {
        this.liveController = liveController;
        this.callback = callback;
    }

    @Override
    public void onGetOperationError(int code, String msg) {
        if (callback != null) {
            callback.onGetChoicesError(msg);
        }
    }

    @Override
    public void onGetOperationSuccess(NetWorkEntity netWorkEntity) {
        if (callback != null) {
            callback.onGetChoicesSuccess(netWorkEntity);
        }
    }
}
