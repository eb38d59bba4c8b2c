// Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, not served by any registry). The ad
// service can't be had here: every request it makes answers onError with "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    public static final int NO_AD = 20001;
    private static final String NO_AD_MESSAGE = "no ad: the ad service is not available";

    /**
     * Every load answers onError with code 20001, posted to the main thread, and no load or render
     * callback ever comes, unlike Pangle, which fetches real ads.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                noAd(listener);
            }

            @Override
            public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
                noAd(listener);
            }

            @Override
            public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                noAd(listener);
            }

            @Override
            public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(NO_AD, NO_AD_MESSAGE);
                    }
                });
            }

            private void noAd(final NativeExpressAdListener listener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(NO_AD, NO_AD_MESSAGE);
                    }
                });
            }
        };
    }
}
