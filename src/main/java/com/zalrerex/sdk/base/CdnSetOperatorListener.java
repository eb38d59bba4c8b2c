/*
 * Handles the result of asking the CDN model to switch line. A failure forwards only the message
 * to the caller's OnSetNetworkCallback. A success cancels any active retry, rebuilds the shared
 * MediaUrlConfig singleton from the chosen CDN item and push URLs, then resolves a URL
 * asynchronously, and SwitchUrlCallback reports the final outcome.
 */
package com.zalrerex.sdk.base;

import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.model.CdnSwitchModel;
import com.zalrerex.sdk.model.bean.StreamBean;
import com.zalrerex.sdk.module.CDNItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class CdnSetOperatorListener implements CdnSwitchModel.OnSetOperatorListener {
    /**
     * Package-visible because SwitchUrlCallback reads both fields through this listener.
     */
    final LiveRoomController liveController;
    final OnSetNetworkCallback callback;

    CdnSetOperatorListener(LiveRoomController liveController, OnSetNetworkCallback callback) {
        this.liveController = liveController;
        this.callback = callback;
    }

    @Override
    public void onSetOperatorError(int code, String msg) {
        if (callback != null) {
            callback.onSwitchError(msg);
        }
    }

    @Override
    public void onSetOperatorSuccess(CDNItem item, List<String> pushUrls) {
        // Any retry in progress is cancelled before the shared URL config is rebuilt for the new
        // line.
        if (liveController.recoveryHandler != null) {
            liveController.recoveryHandler.cancel();
        }

        StreamBean streamBean = item.getStream();
        MediaUrlConfig mediaUrlConfig = MediaUrlConfig.getInstance();
        // reset clears the previous line's state from the singleton before the new stream is set
        // on it.
        mediaUrlConfig.reset();
        mediaUrlConfig.setStreamBean(streamBean);

        // Only a non-empty push list sets the URL list and type 5; otherwise the type is whatever
        // reset left.
        if (pushUrls != null && pushUrls.size() > 0) {
            mediaUrlConfig.setUrlList(pushUrls);
            mediaUrlConfig.setUrlType(5);
        }

        mediaUrlConfig.getUrl(new SwitchUrlCallback(this));
    }
}
