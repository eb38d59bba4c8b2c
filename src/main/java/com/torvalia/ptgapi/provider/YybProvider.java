/*
 * Ad provider registered with the "ptgapi" module that implements PtgAdNative and identifies
 * itself as "yyb" through getName; init and every load method have empty bodies, so none of them
 * contacts a network or calls the listener passed in.
 */
package com.torvalia.ptgapi.provider;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgapi")
public class YybProvider implements PtgAdNative {
    /**
     * Package-private constant that getName returns, so the name this provider reports and the
     * field always match.
     */
    final static String providerName = "yyb";

    @Override
    public String getName() {
        return providerName;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSlot adSlot, @NonNull InteractionExpressAdListener listener) {
    }

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
    }

    @Override
    public void loadSplashAd(Activity activity, AdSlot adSlot, @NonNull SplashAdListener listener) {
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
    }

    @Override
    public void loadDrawExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
    }

    @Override
    public void loadAutoRenderAd(Context context, AdSlot adSlot, @NonNull FeedAdListener listener) {
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, @NonNull RewardVideoAdListener listener) {
    }
}
