/*
 * Loads a rewarded video through the underlying ad SDK and gives it to the caller wrapped in an
 * adaptor that also carries a filter adapter built from the same slot. The native loader is
 * created once in the constructor. Each load converts the slot, maps SDK errors and forwards the
 * cached event.
 */
package com.torvalia.tt.loader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTRewardVideoAdAdaptor;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.filter.TTRewardVideoAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 激励视频广告加载器
 */
@ModuleAnnotation("ad-csj")
public class TTRewardVideoAdLoader {

    static final String TAG = "TTRewardVideoAdManager";
    private TTAdNative mTTAdNative;

    public TTRewardVideoAdLoader(Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    public void loadRewardVideoAd(final AdSlot adSlot, @NonNull final PtgAdNative.RewardVideoAdListener listener) {
        // When the constructor got no native loader, the call fails fast with code 50003 and never
        // reaches the SDK.
        if (!checkRequirement()) {
            listener.onError(50003, "Provider\u4e0d\u53ef\u7528");
            return;
        }
        com.bytedance.sdk.openadsdk.AdSlot ttAdSlot = TTSlotBuilder.buildExpressSlot(adSlot);
        mTTAdNative.loadRewardVideoAd(ttAdSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // No-ad codes become 10000, and every other code and message passes through
                // unchanged.
                if (TTErrorUtils.isNoAd(i)) {
                    listener.onError(10000, "no ad");
                } else {
                    listener.onError(i, s);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A null ad is reported as a no-fill error with the same 10000 code.
                if (ad == null) {
                    listener.onError(10000, "loadRewardVideoAd no ad");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAdAdaptor(ad, adSlot, new TTRewardVideoAdFilterAdapter(adSlot, ad)));
            }

            @Override
            public void onRewardVideoCached() {
                // Forwarded as its own event, so a listener receives both this and the load
                // callback.
                listener.onRewardVideoCached();
            }
        });
    }

    private boolean checkRequirement() {
        if (mTTAdNative == null) {
            Logger.e("sdk not init");
            return false;
        }
        return true;
    }
}
