/*
 * Loads an interaction express ad through the underlying ad SDK and gives it to the caller wrapped
 * in an adapter. The constructor gets the native loader once from the shared manager holder. Each
 * load converts the library AdSlot into the SDK slot, maps SDK errors to the listener and, on
 * success, takes only the first returned ad. Before rendering, configTTAd copies the download
 * listener and the dislike settings from the slot onto the ad, but only while the dislike activity
 * is alive.
 */
package com.torvalia.tt.loader;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTInteractionExpressAdAdapter;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.config.TTConfig;
import com.torvalia.tt.config.TTDislikeConfig;
import com.torvalia.tt.filter.TTInteractionExpressAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;
import com.torvalia.tt.utils.Transformer;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * PtgInteractionExpress广告加载器
 */
@ModuleAnnotation("ad-csj")
public class TTInteractionExpressLoader {

    private TTAdNative mTTAdNative;
    private WeakReference<Activity> activity;

    public TTInteractionExpressLoader(Activity activity) {
        this.activity = new WeakReference<>(activity);
        // If this is null, every later load fails through checkRequirement with code 50003 and
        // never calls the SDK.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * Copies slot settings onto a loaded ad. The download listener is wrapped only when a TTConfig
     * with a listener exists, a custom dislike dialog is adapted only when one is configured, and
     * the dislike callback is set only when an interaction activity is available.
     */
    private void configTTAd(@NonNull AdSlot adSlot, @NonNull TTNativeExpressAd ad) {
        TTConfig ttc = adSlot.getConfig(TTConfig.class);
        if (ttc != null && ttc.getDownloadListener() != null) {
            ad.setDownloadListener(Transformer.wrapperAppDownloadListener(ttc.getDownloadListener()));
        }
        final TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(adSlot);
        final PtgDislikeDialogAbstract dislikeDialog = adDislike.getCustomDialog();
        if (dislikeDialog != null) {
            // Forwards the layout id, list view ids and layout params from the library dialog so
            // the SDK shows the caller's dialog layout.
            ad.setDislikeDialog(new TTDislikeDialogAbstract(dislikeDialog.getContext()) {
                @Override
                public int getLayoutId() {
                    return dislikeDialog.getLayoutId();
                }

                @Override
                public int[] getTTDislikeListViewIds() {
                    return dislikeDialog.getPtgDislikeListViewIds();
                }

                @Override
                public ViewGroup.LayoutParams getLayoutParams() {
                    return dislikeDialog.getLayoutParams();
                }
            });
        }
        Activity activity = adDislike.getInteractionActivity();
        if (activity != null) {
            // The interaction callback is read again on each event and may be null, so each
            // forward is guarded.
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s) {
                    if (adDislike.getInteractionCallback() != null) {
                        adDislike.getInteractionCallback().onSelected(i, s);
                    }
                }

                @Override
                public void onCancel() {
                    if (adDislike.getInteractionCallback() != null) {
                        adDislike.getInteractionCallback().onCancel();
                    }
                }

                @Override
                public void onRefuse() {

                }
            });
        }
    }

    public void loadInteractionExpressAd(final AdSlot adSlot, final PtgAdNative.InteractionExpressAdListener listener) {
        if (!checkRequirement()) {
            listener.onError(50003, "Provider\u4e0d\u53ef\u7528");
            return;
        }
        com.bytedance.sdk.openadsdk.AdSlot ttAdSlot = TTSlotBuilder.buildExpressSlot(adSlot);
        // Built here only to read the interaction activity on success, because configTTAd builds
        // its own copy from the same slot.
        final TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(adSlot);
        mTTAdNative.loadInteractionExpressAd(ttAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // SDK no-ad codes collapse to 10000, so callers see one value for an empty fill,
                // and other codes pass through unchanged.
                if (TTErrorUtils.isNoAd(i)) {
                    listener.onError(10000, "no ad");
                } else {
                    listener.onError(i, s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null list, an empty list or a null first entry gives the same 10000 no-fill
                // code.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    listener.onError(10000, "TTFeedsAdManager no ad");
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                Activity activity = adDislike.getInteractionActivity();
                // Skips configuration when there is no activity or it is finishing, but the ad is
                // still rendered and delivered.
                if (ad != null && activity != null && !activity.isFinishing()) {
                    configTTAd(adSlot, ad);
                }
                ad.render();
                listener.onInteractionAdLoad(new TTInteractionExpressAdAdapter(ad, new TTInteractionExpressAdFilterAdapter(adSlot, ad), listener));
            }
        });
    }

    /**
     * Logs and returns false only when the constructor got no native loader.
     */
    private boolean checkRequirement() {
        if (mTTAdNative == null) {
            Logger.e("sdk not init");
            return false;
        }
        return true;
    }
}
