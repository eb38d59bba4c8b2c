/*
 * Final step of a CDN line switch. It receives the URL resolved by MediaUrlConfig; when the URL is
 * non-empty, it reloads the controller's video presenter with it and reports success. An empty or
 * null URL reports an error instead. State is reached through the CdnSetOperatorListener that
 * started the switch.
 */
package com.zalrerex.sdk.base;

import android.text.TextUtils;

import com.zalrerex.sdk.http.MediaUrlConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class SwitchUrlCallback implements MediaUrlConfig.GetUrlCallback {
    private final CdnSetOperatorListener setOperatorListener;

    SwitchUrlCallback(CdnSetOperatorListener setOperatorListener) {
        this.setOperatorListener = setOperatorListener;
    }

    @Override
    public void onGetUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            setOperatorListener.liveController.videoPresenter.reloadNgbIpUrl(url);
            if (setOperatorListener.callback != null) {
                setOperatorListener.callback.onSwitchSuccess();
            }
        } else {
            if (setOperatorListener.callback != null) {
                setOperatorListener.callback.onSwitchError("url is null");
            }
        }
    }
}
