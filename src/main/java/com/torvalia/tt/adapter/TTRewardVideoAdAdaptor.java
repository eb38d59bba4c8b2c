/*
 * Wraps a TTRewardVideoAd so it can be used through the PtgRewardVideoAd interface, forwarding
 * display, download and query calls to the wrapped ad and converting types through Transformer.
 * setRewardAdInteractionListener installs a bridge listener that stores show and completion times
 * in fields. When a reward is verified, those times yield a play duration that is written into the
 * slot's tracking data before a tracking action fires and the caller's listener is notified. The
 * timing fields are set only by the bridge callbacks, so the listener must be installed before the
 * ad is shown for the duration to be recorded.
 */
package com.torvalia.tt.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torvalia.adsdk.lib.constants.PtgAdconstant;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.tt.utils.Transformer;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

/**
 * 穿山甲激励视频广告
 */
@ModuleAnnotation("ad-csj")
public class TTRewardVideoAdAdaptor implements PtgRewardVideoAd {
    private static final String TAG = "TTRewardVideoAdAdaptor";
    private TTRewardVideoAd ttRewardVideoAd;
    private AdSlot adSlot;
    /**
     * Stays 0 until onAdShow runs; onRewardVerify uses this to tell an ad that was never shown
     * from one that was.
     */
    private long startPlayTime;
    private long endPlayTime;
    /**
     * Set in onVideoComplete and never reset, so once playback finishes the fixed end time is used
     * instead of the current time.
     */
    private boolean hasPlayCompleted = false;
    private String adId;
    private AdFilterAdapter filterAdapter;

    public TTRewardVideoAdAdaptor(TTRewardVideoAd ttRewardVideoAd, AdSlot adSlot, AdFilterAdapter filterAdapter) {
        this.ttRewardVideoAd = ttRewardVideoAd;
        this.adSlot = adSlot;
        this.filterAdapter = filterAdapter;
    }


    @Override
    public void setRewardAdInteractionListener(final RewardAdInteractionListener listener) {
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                startPlayTime = System.currentTimeMillis();
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                hasPlayCompleted = true;
                endPlayTime = System.currentTimeMillis();
                listener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                listener.onVideoError();
            }

            // Three-argument form without @Override; it delegates with error code 0 and a null
            // message so both callback forms share one path.
            public void onRewardVerify(boolean b, int i, String s) {
                onRewardVerify(b, i, s, 0, null);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errCode, String errMsg) {
                if (rewardVerify) {
                    // Duration in milliseconds: after completion it is end minus start, during
                    // partial playback it is now minus start, and if the ad was never shown it
                    // stays 0.
                    long duration = 0;
                    if (hasPlayCompleted) {
                        duration = endPlayTime - startPlayTime;
                    } else if (startPlayTime > 0) {
                        duration = System.currentTimeMillis() - startPlayTime;
                    }
                    // Integer division truncates to whole seconds before scaling back, for example
                    // 12345 ms becomes 12000; progress is reported as 100 however much actually
                    // played.
                    adSlot.getTrackingData().getData().setVideoDuration(duration / 1000 * 1000).setVideoProcess(100).setIsInCome(1);
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getVpTrackingUrls(), "inAppVp", adSlot.getTrackingData());
                }
                // The amount and name passed on come from the slot, not from the callback's
                // values, and the listener is called whether or not verification succeeded.
                listener.onRewardVerify(rewardVerify, adSlot.getRewardAmount(), adSlot.getRewardName());
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkippedVideo();
            }
        });
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener listener) {
        ttRewardVideoAd.setDownloadListener(Transformer.ttAppDownloadListener(listener));
    }

    @Override
    public String getAdId() {
        // Resolved lazily from the filter adapter's request id; a null or empty result is looked
        // up again on the next call.
        if (TextUtils.isEmpty(adId)) {
            AdInfo adInfo = null;
            if (filterAdapter != null) {
                adInfo = filterAdapter.getAdInfo();
            }
            adId = adInfo != null ? adInfo.getRequestId() : null;
        }
        return adId;
    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return filterAdapter;
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter filterAdapter) {
        // A null argument is ignored, so an adapter that is already set is never cleared.
        if (filterAdapter != null) {
            this.filterAdapter = filterAdapter;
        }
    }

    @Override
    public int getInteractionType() {
        return Transformer.ptgInteractionType(ttRewardVideoAd.getInteractionType());
    }

    @Override
    public Consumer getConsumer() {
        return Consumer.TT;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        ttRewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return ttRewardVideoAd.getMediaExtraInfo();
    }

    @Override
    public void showRewardVideoAd(Activity activity, PtgAdconstant.RitScenes ritScenes, String scenes) {
        ttRewardVideoAd.showRewardVideoAd(activity, Transformer.ttRitScenes(ritScenes), scenes);
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        ttRewardVideoAd.setShowDownLoadBar(show);
    }

    @Override
    public int getRewardVideoAdType() {
        return ttRewardVideoAd.getRewardVideoAdType();
    }
}
