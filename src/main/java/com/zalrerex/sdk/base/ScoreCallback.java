/*
 * Wraps a caller's score callback. A failure passes straight through. A success is forwarded
 * first; then, when the live manager and its promotional image presenter both exist, that
 * presenter's end-of-live popup is dispatched. A null caller callback is tolerated on both paths.
 */
package com.zalrerex.sdk.base;

import com.zalrerex.sdk.event.Callback;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class ScoreCallback implements Callback {
    final LiveRoomController liveController;
    final Callback callback;

    ScoreCallback(LiveRoomController liveController, Callback callback) {
        this.liveController = liveController;
        this.callback = callback;
    }

    @Override
    public void failed(String msg) {
        if (callback != null)
            callback.failed(msg);
    }

    @Override
    public void success(Object data) {
        if (callback != null)
            callback.success(data);

        if (liveController.presenter != null && liveController.presenter.getPromotionalImagePresenter() != null) {
            liveController.presenter.getPromotionalImagePresenter().dispatchLiveEndPopup();
        }
    }
}
