/*
 * Loads native express ads from the SDK and turns each batch into one adapter for the host's
 * `NativeExpressAdListener`. The first view in a batch becomes the primary ad, and any remaining
 * views are wrapped as child adapters attached to it. The loader itself is the SDK's ad listener
 * and, for ads of pattern type 2, its media listener. Render, exposure, click, close and video
 * events therefore all arrive here. Each event is looked up in per-view listener maps that
 * adapters fill through the setter methods, then forwarded to the matching listener. When the
 * context is an Activity, each loaded adapter is also registered with `Lifecycle` so its
 * destruction follows that Activity.
 */
package com.torvalia.gdt.loader;

import android.app.Activity;
import android.content.Context;

import com.torvalia.adsdk.lib.interf.AdLoadCallback;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.lifecycle.AdDestroyTracker;
import com.torvalia.adsdk.lib.lifecycle.Lifecycle;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.AdSlotLazier;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.MainLooper;
import com.torvalia.gdt.adapter.GdtNativeExpressADAdapter;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@ModuleAnnotation("ad-gdt")
public class GdtNativeExpressADLoader implements NativeExpressAD.NativeExpressADListener, NativeExpressMediaListener {

    /**
     * Used only as the log tag in `onADClosed`.
     */
    private static String TAG = "TrackingManager:";
    private WeakReference<Context> context;
    private AdSlot adSlot;
    private PtgAdNative.NativeExpressAdListener listener;
    /**
     * The three maps are keyed by view with weak keys, so an entry disappears once its view is no
     * longer referenced elsewhere; writes lock on the map itself.
     */
    private Map<NativeExpressADView, PtgNativeExpressAd.ExpressAdInteractionListener> expressAdInteractionListeners = new WeakHashMap<>();
    private Map<NativeExpressADView, PtgNativeExpressAd.AdInteractionListener> adInteractionListeners = new WeakHashMap<>();
    private Map<NativeExpressADView, PtgNativeExpressAd.ExpressVideoAdListener> videoAdListeners = new WeakHashMap<>();
    /**
     * Holds only the primary view of the latest batch; the next load destroys it before replacing
     * it.
     */
    private NativeExpressADView nativeExpressADView;
    private AdLoadCallback<PtgNativeExpressAd> adLoadCallback;

    public GdtNativeExpressADLoader(Context context, AdSlot adSlot, AdLoadCallback<PtgNativeExpressAd> adLoadCallback, PtgAdNative.NativeExpressAdListener listener) {
        this.adSlot = adSlot;
        this.context = new WeakReference<Context>(context);
        this.listener = listener;
        this.adLoadCallback = adLoadCallback;
    }

    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty batch returns silently, so the host listener receives neither an ad nor
        // an error.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // Removing index 0 leaves only the extra views in `list`. Example: 3 views give one
        // primary and a `realList` of 2 child adapters.
        nativeExpressADView = list.remove(0);
        AdData adData = nativeExpressADView.getBoundData();
        // Only the primary view of pattern type 2 gets this loader as its media listener, so the
        // `onVideo*` callbacks come from that view alone.
        if (adData.getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(this);
        }
        List<PtgNativeExpressAd> realList = new ArrayList<>();
        if (!list.isEmpty()) {
            for (NativeExpressADView tmp : list) {
                // Each extra view gets a fresh `AdSlotLazier` and an empty child list, so child
                // adapters do not nest further.
                realList.add(new GdtNativeExpressADAdapter(GdtNativeExpressADLoader.this, new AdSlotLazier(), tmp, tmp.getBoundData(),
                        Collections.<PtgNativeExpressAd>emptyList(), adLoadCallback));
            }
        }
        GdtNativeExpressADAdapter adapter = new GdtNativeExpressADAdapter(this, adSlot, nativeExpressADView, adData, realList, adLoadCallback);
        listener.onNativeExpressAdLoad(adapter);
        Context currentContext = context.get();
        // Lifecycle registration needs an Activity; with any other context the adapter's teardown
        // is left to the caller.
        if (currentContext instanceof Activity) {
            AdDestroyTracker adDestroyTracker = new AdDestroyTracker(adapter);
            Lifecycle.getInstance().register(currentContext, adDestroyTracker);
        }
    }

    public void setExpressInteractionListener(NativeExpressADView view, PtgNativeExpressAd.ExpressAdInteractionListener adInteractionListener) {
        synchronized (expressAdInteractionListeners) {
            expressAdInteractionListeners.put(view, adInteractionListener);
        }
    }

    /**
     * The compiler accepts this value in both maps, so `AdInteractionListener` is a kind of
     * `ExpressAdInteractionListener`. Storing it twice lets render, exposure and click reach it
     * through the first map and close reach it through the second.
     */
    public void setExpressInteractionListener(NativeExpressADView view, PtgNativeExpressAd.AdInteractionListener adInteractionListener) {
        synchronized (expressAdInteractionListeners) {
            expressAdInteractionListeners.put(view, adInteractionListener);
        }
        synchronized (adInteractionListeners) {
            adInteractionListeners.put(view, adInteractionListener);
        }
    }

    public void setVideoAdListener(NativeExpressADView view, PtgNativeExpressAd.ExpressVideoAdListener videoAdListener) {
        synchronized (videoAdListeners) {
            videoAdListeners.put(view, videoAdListener);
        }
    }

    public void onVideoInit(NativeExpressADView adView) {

    }

    public void onVideoLoading(NativeExpressADView adView) {

    }

    /**
     * Each video callback forwards only when a listener was registered for that exact view through
     * `setVideoAdListener`.
     */
    public void onVideoReady(NativeExpressADView adView, long l) {
        PtgNativeExpressAd.ExpressVideoAdListener videoAdListener = videoAdListeners.get(adView);
        if (videoAdListener != null) {
            videoAdListener.onVideoLoad();
        }
    }

    public void onVideoStart(NativeExpressADView adView) {
        PtgNativeExpressAd.ExpressVideoAdListener videoAdListener = videoAdListeners.get(adView);
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay();
        }
    }

    public void onVideoPause(NativeExpressADView adView) {
        PtgNativeExpressAd.ExpressVideoAdListener videoAdListener = videoAdListeners.get(adView);
        if (videoAdListener != null) {
            videoAdListener.onVideoAdPaused();
        }

    }

    public void onVideoComplete(NativeExpressADView adView) {
        PtgNativeExpressAd.ExpressVideoAdListener videoAdListener = videoAdListeners.get(adView);
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete();
        }
    }

    public void onVideoError(NativeExpressADView adView, AdError adError) {
        PtgNativeExpressAd.ExpressVideoAdListener videoAdListener = videoAdListeners.get(adView);
        if (videoAdListener != null) {
            // Only the SDK error code is forwarded; the second argument is always 0.
            videoAdListener.onVideoError(adError.getErrorCode(), 0);
        }
    }

    public void onVideoPageOpen(NativeExpressADView adView) {

    }

    public void onVideoPageClose(NativeExpressADView adView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        PtgNativeExpressAd.ExpressAdInteractionListener adInteractionListener = expressAdInteractionListeners.get(adView);
        if (adInteractionListener != null) {
            // Reports render failure with a fixed message and the constant code 5011, whatever the
            // SDK's reason was.
            adInteractionListener.onRenderFail(adView, "\u6e32\u67d3\u5e7f\u544a\u5931\u8d25", 5011);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        PtgNativeExpressAd.ExpressAdInteractionListener adInteractionListener = expressAdInteractionListeners.get(adView);
        if (adInteractionListener != null) {
            // Passes the view's current width and height as the rendered size.
            adInteractionListener.onRenderSuccess(adView, adView.getWidth(), adView.getHeight());
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        PtgNativeExpressAd.ExpressAdInteractionListener adInteractionListener = expressAdInteractionListeners.get(adView);
        if (adInteractionListener != null) {
            // The second argument is the constant 1 for both exposure and click.
            adInteractionListener.onAdShow(adView, 1);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        PtgNativeExpressAd.ExpressAdInteractionListener adInteractionListener = expressAdInteractionListeners.get(adView);
        if (adInteractionListener != null) {
            adInteractionListener.onAdClicked(adView, 1);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Logger.e(TAG, "onADClosed--");
        // Close events use the second map, so only listeners set through the
        // `AdInteractionListener` overload receive `onAdDismiss`.
        PtgNativeExpressAd.AdInteractionListener adInteractionListener = adInteractionListeners.get(adView);
        if (adInteractionListener != null) {
            adInteractionListener.onAdDismiss();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onNoAD(final AdError adError) {
        // Errors are posted to the UI thread. Unlike the interstitial loader, there is no timeout
        // check here, so every failure with a listener present is reported.
        MainLooper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Codes 5004, 5005 and 5009 are reported as 10000; every other code passes
                    // through unchanged with the SDK's message.
                    switch (adError.getErrorCode()) {
                        case 5004:
                        case 5005:
                        case 5009:
                            listener.onError(10000, adError.getErrorMsg());
                            break;
                        default:
                            listener.onError(adError.getErrorCode(),adError.getErrorMsg());
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }
}
