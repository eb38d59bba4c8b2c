/*
 * Loads draw express ads and delivers the first one wrapped in TTNativeExpressAdAdaptor with any
 * extra ads. Unlike the banner loader, it keeps no activity. The activity comes from the slot's
 * dislike config, and each ad is configured only while that activity is live and not finishing.
 * This gate applies both to the first ad and to ads taken from the extras later. No lifecycle
 * tracking is registered.
 */
package com.torvalia.tt.loader;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTNativeExpressAdAdaptor;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.config.TTConfig;
import com.torvalia.tt.config.TTDislikeConfig;
import com.torvalia.tt.filter.TTNativeExpressAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;
import com.torvalia.tt.utils.Transformer;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("ad-csj")
public class TTDrawExpressLoader {

  private TTAdNative mTTAdNative;
  final static String TAG = "TTNativeExpressAdManager";

  public TTDrawExpressLoader(Context context) {
    // The context is used only to create the native loader and is not kept.
    mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
  }

  /**
   * Same steps as the banner loader: download listener, dialog bridge, then dislike callback. Both
   * arguments must be non-null.
   */
  private void configTTAd(@NonNull AdSlot adSlot, @NonNull TTNativeExpressAd ttNativeExpressAd) {
    TTConfig ttConfig = adSlot.getConfig(TTConfig.class);
    if (ttConfig != null && ttConfig.getDownloadListener() != null) {
      ttNativeExpressAd.setDownloadListener(Transformer.wrapperAppDownloadListener(ttConfig.getDownloadListener()));
    }
    TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(adSlot);
    PtgDislikeDialogAbstract customDialog = adDislike.getCustomDialog();
    if (customDialog != null) {
      // Forwards the host dialog's layout id, list view ids and params so that the SDK uses the
      // host's layout.
      ttNativeExpressAd.setDislikeDialog(new TTDislikeDialogAbstract(customDialog.getContext()) {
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
      // Only selections and cancels reach the host callback; refusals are ignored.
      ttNativeExpressAd.setDislikeCallback(interactionActivity, new TTAdDislike.DislikeInteractionCallback() {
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

  public void loadDrawExpressAd(final AdSlot adSlot, final PtgAdNative.NativeExpressAdListener listener) {
    // Only the native loader is checked here, so a request still goes out when no activity is
    // configured.
    if (!checkRequirement()) {
      listener.onError(50003, "Provider不可用");
      return;
    }
    com.bytedance.sdk.openadsdk.AdSlot ttAdslot = TTSlotBuilder.buildExpressSlot(adSlot);
    // Built once per request; its activity decides below whether the first ad gets configured.
    final TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(adSlot);
    mTTAdNative.loadExpressDrawFeedAd(ttAdslot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        // No-ad SDK codes become 10000, so callers can tell an empty fill from other failures.
        if (TTErrorUtils.isNoAd(code)) {
          listener.onError(10000, "no ad");
        } else {
          listener.onError(code, message);
        }
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty result is reported as no ad and handling stops here.
        if (list == null || list.isEmpty()) {
          listener.onError(10000, "TTFeedsAdManager no ad");
          return;
        }
        if (list.get(0) != null) {
          // After removal, list holds only the extra ads; for example, 2 loaded ads leave 1 for
          // the adaptor.
          TTNativeExpressAd ttNativeExpressAd = list.remove(0);
          Activity activity = adDislike.getInteractionActivity();
          // When the config activity is missing or finishing, the ad is still delivered, but
          // without a download listener or any dislike setup.
          if (ttNativeExpressAd != null && activity != null && !activity.isFinishing()) {
            configTTAd(adSlot, ttNativeExpressAd);
          }
          TTNativeExpressAdAdaptor adaptor = new TTNativeExpressAdAdaptor(adSlot, ttNativeExpressAd, list, new AdLoadCallback<PtgNativeExpressAd>() {
            @Override
            public void onBeforeLoadCacheAd(Context context, AdSlot newAdSlot, PtgNativeExpressAd ptgNativeExpressAd) {
              if (ptgNativeExpressAd instanceof PtgNativeExpressAdWrapper) {
                // Rebuilt from the new slot, so a later ad follows the later request's activity
                // and callback.
                TTDislikeConfig.AdDislike newAdDislike = Transformer.buildAdDislike(newAdSlot);
                Activity activity = newAdDislike.getInteractionActivity();
                Object object = ((PtgNativeExpressAdWrapper) ptgNativeExpressAd).getReference();
                // The reference type is checked before the cast, and the same activity gate as for
                // the first ad applies.
                if (object instanceof  TTNativeExpressAd && activity != null && !activity.isFinishing()) {
                  configTTAd(newAdSlot, (TTNativeExpressAd) object);
                }
              }
            }

            // Left empty: later draw ads are not registered with Lifecycle, unlike in the banner
            // loader.
            @Override
            public void onAfterLoadCacheAd(Context context, AdSlot adSlot, PtgNativeExpressAd ptgNativeExpressAd) {

            }
          }, new AdFilterCreator<TTNativeExpressAd>() {

            @Override
            public AdFilterAdapter create(AdSlot adSlot, TTNativeExpressAd nativeExpressAd) {
              return new TTNativeExpressAdFilterAdapter(adSlot, nativeExpressAd);
            }
          });
          // Delivered without any Lifecycle registration.
          listener.onNativeExpressAdLoad(adaptor);
        } else {
          // A null first entry counts as no ad.
          listener.onError(10000, "TTFeedsAdManager no ad");
        }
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
