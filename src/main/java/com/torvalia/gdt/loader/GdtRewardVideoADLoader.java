/*
 * Wraps a GDT RewardVideoAD for the host SDK. The constructor creates the SDK ad with this loader
 * as its listener, and loadAD resets the playback timing and starts a request. When the ad loads,
 * an anonymous PtgRewardVideoAd is passed to the load listener, and the caller registers an
 * interaction listener through it. That listener is stored on the loader, so later show, click,
 * complete, close and reward callbacks can reach it. Exposure and completion times are kept
 * between callbacks so that onReward can send a watched duration to tracking before it grants the
 * reward.
 */
package com.torvalia.gdt.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.constants.PtgAdconstant;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.MainLooper;
import com.torvalia.gdt.filter.GdtRewardVideoAdFilterAdapter;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("ad-gdt")
public class GdtRewardVideoADLoader implements RewardVideoADListener {

    private AdSlot adSlot;
    private RewardVideoAD rewardVideoAD;
    /**
     * Set only through the wrapper's setRewardAdInteractionListener and null until then. Every
     * forwarding callback checks it for null, so events that arrive before it is set are dropped.
     */
    private PtgRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener;
    private PtgAdNative.RewardVideoAdListener listener;
    /**
     * Wall-clock time in milliseconds at exposure. A value of 0 means the ad was not exposed, and
     * onReward then reports no elapsed time.
     */
    private long startPlayTime;
    private long endPlayTime;
    private boolean hasPlayCompleted;

    /**
     * The SDK ad is built at once, but no request goes out until loadAD. adSlot must be non-null
     * because its code id is read here.
     */
    public GdtRewardVideoADLoader(Context context, AdSlot adSlot, PtgAdNative.RewardVideoAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
        rewardVideoAD = new RewardVideoAD(context, adSlot.getCodeId(), this);
    }

    @Override
    public void onADLoad() {
        // Each load callback builds a new wrapper. Both show overloads ignore the scene arguments
        // and call the same SDK showAD.
        PtgRewardVideoAd rewardVideoAd = new PtgRewardVideoAd() {

            // Built from the slot and the SDK ad. setAdFilterAdapter can replace it but ignores
            // null.
            private AdFilterAdapter mAdFilterAdapter = new GdtRewardVideoAdFilterAdapter(adSlot,
                    rewardVideoAD);

            @Override
            public void showRewardVideoAd(Activity activity) {
                rewardVideoAD.showAD(activity);
            }

            @Override
            public void showRewardVideoAd(Activity activity, PtgAdconstant.RitScenes scenes, String s) {
                rewardVideoAD.showAD(activity);
            }

            @Override
            public String getAdId() {
                // The request id is read lazily and cached once it is non-empty. While the adapter
                // returns no info, the id stays null and is looked up again on the next call.
                if (TextUtils.isEmpty(mAdId)) {
                    AdInfo adInfo = mAdFilterAdapter.getAdInfo();
                    if (adInfo != null) {
                        mAdId = adInfo.getRequestId();
                    }
                }
                return mAdId;
            }

            @Override
            public int getRewardVideoAdType() {
                return 0;
            }

            private String mAdId;

            @Override
            public void destroy() {

            }

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener rewardAdInteractionListener) {
                // Stored on the outer loader rather than on the wrapper, because the SDK delivers
                // events to the loader.
                GdtRewardVideoADLoader.this.rewardAdInteractionListener = rewardAdInteractionListener;
            }

            @Override
            public void setDownloadListener(PtgAppDownloadListener listener) {
                Logger.e("gdt not support method setDownloadListener");
            }

            @Override
            public void setShowDownLoadBar(boolean b) {

            }

            @Override
            public int getInteractionType() {
                return -1;
            }

            @Override
            public AdFilterAdapter getAdFilterAdapter() {
                return mAdFilterAdapter;
            }

            @Override
            public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
                if (adFilterAdapter != null) {
                    mAdFilterAdapter = adFilterAdapter;
                }
            }

            @Override
            public Consumer getConsumer() {
                return Consumer.GDT;
            }

            @Override
            public Map<String, Object> getMediaExtraInfo() {
                return null;
            }
        };
        // The load listener must be non-null here, while onError checks it.
        listener.onRewardVideoAdLoad(rewardVideoAd);
    }

    @Override
    public void onVideoCached() {
        listener.onRewardVideoCached();
    }

    @Override
    public void onADShow() {
        if (rewardAdInteractionListener != null) {
            rewardAdInteractionListener.onAdShow();
        }
    }

    @Override
    public void onADExpose() {
        startPlayTime = System.currentTimeMillis();

    }

    @Override
    public void onReward() {
        // If completion was seen, the duration is end minus start. Otherwise it runs from exposure
        // to now, and it stays 0 without exposure. Example: exposure at 10,000 ms and completion
        // at 25,400 ms give 15,400.
        long videoDruation = 0;
        if (hasPlayCompleted) {
            videoDruation = endPlayTime - startPlayTime;
        } else if (startPlayTime > 0) {
            videoDruation = System.currentTimeMillis() - startPlayTime;
        }
        // Integer division followed by multiplication drops the sub-second part, so 15,400 becomes
        // 15,000. Progress is always 100 and the income flag is always 1.
        adSlot.getTrackingData().getData().setVideoDuration(videoDruation / 1000 * 1000).setVideoProcess(100).setIsInCome(1);
        // Sends the slot's tracking data, just updated with the duration, before the reward
        // reaches the interaction listener.
        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getVpTrackingUrls(),
                "inAppVp",
                adSlot.getTrackingData());
        if (rewardAdInteractionListener != null) {
            // The reward is always reported as verified, with the amount and name taken from the
            // slot and not from the SDK.
            rewardAdInteractionListener.onRewardVerify(true, adSlot.getRewardAmount(),
                    adSlot.getRewardName());
        }
    }

    @Override
    public void onADClick() {
        if (rewardAdInteractionListener != null) {
            rewardAdInteractionListener.onAdVideoBarClick();
        }
    }

    @Override
    public void onVideoComplete() {
        // Recorded so that a later onReward uses the exact completion time and not the current
        // time.
        hasPlayCompleted = true;
        endPlayTime = System.currentTimeMillis();
        if (rewardAdInteractionListener != null) {
            rewardAdInteractionListener.onVideoComplete();
        }
    }

    @Override
    public void onADClose() {
        if (rewardAdInteractionListener != null) {
            rewardAdInteractionListener.onAdClose();
        }
    }

    @Override
    public void onError(final AdError adError) {
        // Errors are posted to the UI thread, so host listeners receive them there. adError is
        // final so that the runnable can capture it.
        MainLooper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    int errorCode = adError.getErrorCode();
                    // these GDT codes are reported with the shared code 10000
                    if (errorCode == 5004
                            || errorCode == 5005
                            || errorCode == 5009
                    ) {
                        listener.onError(10000, adError.getErrorMsg());
                    } else {
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            }
        });
    }

    public void loadAD() {
        // Clears the timing from any earlier play so it cannot leak into the next reward's
        // duration.
        hasPlayCompleted = false;
        startPlayTime = 0;
        endPlayTime = 0;
        rewardVideoAD.loadAD();
    }

}
