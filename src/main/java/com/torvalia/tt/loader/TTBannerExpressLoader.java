/*
 * Loads banner express ads for an activity and gives the caller the first one, wrapped in
 * TTNativeExpressAdAdaptor together with the remaining ads. Every ad is configured from its slot
 * before use: the download listener, the custom dislike dialog and the dislike callback. The
 * weakly held activity is checked before each request and again when results arrive. The delivered
 * adaptor is then registered with Lifecycle through an AdDestroyTracker.
 */
package com.torvalia.tt.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.interf.AdFilterCreator;
import com.torvalia.adsdk.lib.interf.AdLoadCallback;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAdWrapper;
import com.torvalia.adsdk.lib.lifecycle.AdDestroyTracker;
import com.torvalia.adsdk.lib.lifecycle.Lifecycle;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTNativeExpressAdAdaptor;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.config.TTConfig;
import com.torvalia.tt.config.TTDislikeConfig;
import com.torvalia.tt.filter.TTBannerExpressAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;
import com.torvalia.tt.utils.Transformer;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.List;

@ModuleAnnotation("ad-csj")
public class TTBannerExpressLoader {

  /**
   * Held weakly so that a pending load does not keep the activity alive; checkRequirement and the
   * load callback both read it.
   */
  private WeakReference<Activity> activity;
  private TTAdNative mTTAdNative;
  final static String TAG = "TTBannerExpressManager";

  public TTBannerExpressLoader(Activity activity) {
    this.activity = new WeakReference<>(activity);
    // Created once per loader; if it is null, every load fails in checkRequirement.
    mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
  }

  /**
   * Applies a slot's configuration to one ad. It is called for the first ad and again in
   * onBeforeLoadCacheAd for later ads, possibly with a different slot.
   */
  private void configTTAd(AdSlot adSlot, TTNativeExpressAd ad) {
    TTConfig ttConfig = adSlot.getConfig(TTConfig.class);
    if (ttConfig != null && ttConfig.getDownloadListener() != null) {
      ad.setDownloadListener(Transformer.wrapperAppDownloadListener(ttConfig.getDownloadListener()));
    }
    TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(adSlot);
    PtgDislikeDialogAbstract customDialog = adDislike.getCustomDialog();
    if (customDialog != null) {
      // Bridges the host dialog to the SDK dialog type by forwarding the layout id, list view ids
      // and layout params.
      ad.setDislikeDialog(new TTDislikeDialogAbstract(customDialog.getContext()) {
        @Override
        public int getLayoutId() {
          return customDialog.getLayoutId();
        }

        @Override
        public int[] getTTDislikeListViewIds() {
          return customDialog.getPtgDislikeListViewIds();
        }

        @Override
        public ViewGroup.LayoutParams getLayoutParams() {
          return customDialog.getLayoutParams();
        }
      });
    }
    Activity interactionActivity = adDislike.getInteractionActivity();
    if (interactionActivity != null) {
      // Set only while the config still holds a live activity. Selections and cancels are
      // forwarded when a callback exists; refusals are dropped.
      ad.setDislikeCallback(interactionActivity, new TTAdDislike.DislikeInteractionCallback() {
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

  public void loadBannerExpressAd(final AdSlot adSlot, final PtgAdNative.NativeExpressAdListener listener) {
    // Fails at once with 50003 when the activity is gone or the native loader is null, and never
    // calls the SDK.
    if (!checkRequirement()) {
      listener.onError(50003, "Provider不可用");
      return;
    }
    com.bytedance.sdk.openadsdk.AdSlot ttAdSlot = TTSlotBuilder.buildExpressSlot(adSlot);
    Transformer.buildAdDislike(adSlot);
    mTTAdNative.loadBannerExpressAd(ttAdSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int i, String s) {
        // No-ad codes from the SDK are turned into 10000; all other codes pass through unchanged.
        if (TTErrorUtils.isNoAd(i)) {
          listener.onError(10000, "no ad");
        } else {
          listener.onError(i, s);
        }
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list != null && !list.isEmpty()) {
          // Read again here because the activity may have been collected while the request was in
          // flight.
          final Activity activity = TTBannerExpressLoader.this.activity.get();
          if (list.get(0) != null && activity != null) {
            // Removing the first ad leaves only the extras in list, and those go to the adaptor;
            // for example, 3 loaded ads give 1 delivered now and 2 passed along.
            TTNativeExpressAd ttNativeExpressAd = list.remove(0);
            if (ttNativeExpressAd != null) {
              configTTAd(adSlot, ttNativeExpressAd);
            }

            AdLoadCallback<PtgNativeExpressAd> adLoadCallback = new AdLoadCallback<PtgNativeExpressAd>() {
              @Override
              public void onBeforeLoadCacheAd(Context context, AdSlot newAdSlot, PtgNativeExpressAd ptgNativeExpressAd) {
                // A later ad is configured with the slot of the later request, and only when it is
                // a wrapper, because that is the only way to reach the raw SDK ad.
                if (ptgNativeExpressAd instanceof PtgNativeExpressAdWrapper) {
                  configTTAd(newAdSlot, (TTNativeExpressAd) (((PtgNativeExpressAdWrapper) ptgNativeExpressAd).getReference()));
                }
              }

              @Override
              public void onAfterLoadCacheAd(Context context, AdSlot adSlot, PtgNativeExpressAd ptgNativeExpressAd) {
                // Only an Activity context is registered with Lifecycle; any other context leaves
                // that ad untracked.
                if (context instanceof Activity) {
                  Lifecycle.getInstance().register(context, new AdDestroyTracker(ptgNativeExpressAd));
                }
              }
            };

            TTNativeExpressAdAdaptor expressAdAdaptor = new TTNativeExpressAdAdaptor(adSlot, ttNativeExpressAd, list, adLoadCallback, new AdFilterCreator<TTNativeExpressAd>() {
              @Override
              public AdFilterAdapter create(AdSlot adSlot, TTNativeExpressAd ttNativeExpressAd) {
                return new TTBannerExpressAdFilterAdapter(adSlot, ttNativeExpressAd);
              }
            });

            listener.onNativeExpressAdLoad(expressAdAdaptor);
            if (activity != null) {
              // Registered after the listener call, under the activity that was checked above.
              Lifecycle.getInstance().register(activity, new AdDestroyTracker(expressAdAdaptor));
            }
          } else {
            // A null first entry or a lost activity is reported as no ad, not as 50003.
            listener.onError(10000, "TTFeedsAdManager no ad");
          }
        } else {
          listener.onError(10000, "TTFeedsAdManager no ad");
        }
      }
    });
  }

  /**
   * Checks the weak activity first and then the native loader; if either is missing, it logs and
   * returns false.
   */
  private boolean checkRequirement() {
    if (activity == null || activity.get() == null) {
      Logger.e(TAG, "context is null");
      return false;
    }
    if (mTTAdNative == null) {
      Logger.e(TAG, "sdk not init");
      return false;
    }
    return true;
  }
}
