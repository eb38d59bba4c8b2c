/*
 * Wraps an interstitial ad from the `UnifiedInterstitialAD` SDK so the host app sees it as a
 * `PtgInteractionAd`. The loader builds the SDK ad in its constructor with itself as the SDK
 * listener, so every load result and display event comes back to this object once `loadAD` is
 * called. A successful load hands an anonymous wrapper to the load listener. A failure reaches the
 * same listener through `onError` on the UI thread. Exposure, click and close events are forwarded
 * to whichever interaction listener the wrapper last received.
 */
package com.torvalia.gdt.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.MainLooper;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.gdt.filter.GdtInteractionADFilterAdapter;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@ModuleAnnotation("ad-gdt")
public class GdtInteractionAdLoader implements UnifiedInterstitialADListener {
    /**
     * Both flags are shared between the success and failure callbacks; a set `hasRequestTimeOut`
     * suppresses any load or error report.
     */
    private WeakReference<Activity> activity;
    private AdSlot adSlot;
    private AtomicBoolean hasRequestTimeOut = new AtomicBoolean();
    private AtomicBoolean hasResponse = new AtomicBoolean();
    private PtgAdNative.InteractionExpressAdListener listener;
    /**
     * Starts null and is filled only through the wrapper's `setAdInteractionListener`, so display
     * events that arrive before that call are dropped.
     */
    private PtgInteractionAd.AdInteractionListener adInteractionListener;
    private UnifiedInterstitialAD adView;

    /**
     * Passing `this` as the SDK listener is what routes `onADReceive`, `onNoAD` and the display
     * callbacks back here; nothing is requested until `loadAD` runs.
     */
    public GdtInteractionAdLoader(Activity activity, AdSlot adSlot, PtgAdNative.InteractionExpressAdListener listener) {
        this.adSlot = adSlot;
        this.activity = new WeakReference<>(activity);
        this.listener = listener;
        adView = new UnifiedInterstitialAD(activity, adSlot.getCodeId(), this);
    }

    @Override
    public void onADReceive() {

        // The wrapper reads `adView` and `adSlot` from the loader, so it stays tied to this single
        // SDK ad instance.
        PtgInteractionAd interactionAd = new PtgInteractionAd() {

            private String mAdId;

            // Starts non-null and `setAdFilterAdapter` ignores null, so `getAdFilterAdapter` never
            // returns null.
            private AdFilterAdapter mFilterAdapter = new GdtInteractionADFilterAdapter(adSlot, adView);

            @Override
            public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
                GdtInteractionAdLoader.this.adInteractionListener = adInteractionListener;
            }

            @Override
            public void setDownloadListener(PtgAppDownloadListener listener) {
                Logger.e("gdt not support method setDownloadListener");
            }

            @Override
            public Map<String, Object> getMediaExtraInfo() {
                return adView.getExt();
            }

            @Override
            public void showInteractionAd(Activity activity) {
                // Posts the show call through `ThreadUtils.runMain`, so callers on any thread can
                // ask for the ad to appear.
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        adView.show(activity);
                    }
                });
            }

            @Override
            public String getAdId() {
                // Caches the request id lazily; while the filter adapter has no info or the id is
                // empty, each call asks again.
                if (TextUtils.isEmpty(mAdId)) {
                    AdInfo adInfo = mFilterAdapter.getAdInfo();
                    if (adInfo != null) {
                        mAdId = adInfo.getRequestId();
                    }
                }
                return mAdId;
            }

            @Override
            public AdFilterAdapter getAdFilterAdapter() {
                return mFilterAdapter;
            }

            @Override
            public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
                if (adFilterAdapter != null) {
                    mFilterAdapter = adFilterAdapter;
                }
            }

            @Override
            public Consumer getConsumer() {
                return Consumer.GDT;
            }

            @Override
            public void destroy() {
                adView.destroy();
            }

            @Override
            public int getInteractionType() {
                return 1;
            }
        };
        // Success is delivered directly on the callback's thread, unlike `onNoAD`, which posts to
        // the UI thread.
        if (!hasRequestTimeOut.get()) {
            hasResponse.set(true);
            listener.onInteractionAdLoad(interactionAd);
        }
    }

    @Override
    public void onNoAD(final AdError adError) {
        MainLooper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !hasRequestTimeOut.get()) {
                    hasResponse.set(true);

                    // Example: code 5005 is reported as `onError(10000, msg)`, while code 6000 is
                    // reported unchanged as `onError(6000, msg)`.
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
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        if (adInteractionListener != null) {
            adInteractionListener.onAdShow();
        }
    }

    @Override
    public void onADClicked() {
        if (adInteractionListener != null) {
            adInteractionListener.onAdClicked();
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (adInteractionListener != null) {
            adInteractionListener.onAdDismiss();
        }
    }

    @Override
    public void onVideoCached() {

    }

    /**
     * Must be called after construction to start the request; the result arrives later through
     * `onADReceive` or `onNoAD`.
     */
    public void loadAD() {
        adView.loadAD();
    }
}
