/*
 * Drives a GDT splash ad and exposes it to the host as a PtgSplashAd. The constructor creates the
 * SDK ad in one of two forms, chosen by the slot. A fetch can display at once or only fetch. When
 * the SDK reports a loaded, unexpired ad, a wrapper goes to the host listener, and its load and
 * preload calls route back here. The loader then shows the ad, or defers the show until loading
 * ends. Countdown ticks record when the countdown started and how long it was, so a dismissal can
 * be classed as time-over or skip. A show event that arrives before a real interaction listener
 * exists is replayed once one is set.
 */
package com.torvalia.gdt.loader;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.provider.AdInteractionListenerProvider;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.MainLooper;
import com.torvalia.adsdk.lib.utils.MeasureUtil;
import com.torvalia.adsdk.lib.utils.ReflectionUtils;
import com.torvalia.adsdk.lib.utils.ResourceUtil;
import com.torvalia.gdt.filter.GdtSplashAdFilterAdapter;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ad-gdt")
public class GdtSplashADLoader implements SplashADListener, PtgSplashAd {

    private PtgAdNative.SplashAdListener listener;
    private ViewGroup adContainer;
    private SplashAD splashAD;

    /**
     * The last remaining time reported by the SDK, written only in onADTick.
     */
    private volatile long millisUntilFinished;

    /**
     * These flags are read across SDK callbacks and host calls. loadFlag marks an unexpired load,
     * fetchFlag a started fetch, showFlag a started show, and requestShowFlag a show that was
     * asked for before loading finished.
     */
    private volatile boolean loadFlag;
    private volatile boolean fetchFlag;
    private volatile boolean showFlag;
    private volatile boolean requestShowFlag;
    /**
     * Both stay -1 until the first tick. onADDismissed compares the uptime since that tick with
     * the first remaining time.
     */
    private volatile long startCountDownTime = -1;
    private volatile long countDownTime = -1;
    /**
     * Set once time-over or skip has been reported. Ticks and the time-over branch of the
     * dismissal check it before reporting.
     */
    private volatile boolean hasCallFinishAd = false;
    /**
     * Set when the show event arrives while there is no load listener, or only a delegate without
     * an original. setSplashInteractionListener can then replay it.
     */
    private volatile boolean needCallShow = false;

    private PtgSplashAd.AdInteractionListener adInteractionListener;
    /**
     * Tells the dismissal that follows a click to skip the time-over or skip report.
     */
    private volatile boolean hasCallClicked = false;

    private AdSlot adSlot;

    /**
     * appId and placementId go straight to the SDK. When the slot needs the skip view, the short
     * constructor is used. Otherwise a new FrameLayout on the SDK context, never attached here, is
     * passed with 0 to the longer constructor.
     */
    public GdtSplashADLoader(AdSlot adSlot, ViewGroup adContainer, PtgAdNative.SplashAdListener listener, Activity mContext, String appId, String placementId) {

        this.adSlot = adSlot;
        this.adContainer = adContainer;
        this.listener = listener;
        if (adSlot.needSkipView()) {
            splashAD = new SplashAD(mContext, appId, placementId, this);
        } else {
            ViewGroup viewGroup = new FrameLayout(PtgAdSdk.getContext());
            splashAD = new SplashAD(mContext, viewGroup, appId, placementId, this, 0);
        }


    }

    /**
     * 广告可见时
     */
    @Override
    public void onADPresent() {
        // Reports the show with the container and interaction type 1, if a listener is set.
        if (adInteractionListener != null) {
            adInteractionListener.onAdShow(adContainer, 1);
        }

        // With no load listener, or a delegate whose original listener is null, the show is
        // remembered so it can be replayed once a listener is set on the wrapper.
        if (listener == null || ((listener instanceof AdInteractionListenerProvider.SplashAdInteractionListenerDelegate) && ((AdInteractionListenerProvider.SplashAdInteractionListenerDelegate) listener).getOriginalListener() == null)) {
            needCallShow = true;
        }
    }

    @Override
    public void onNoAD(final AdError adError) {
        // Posted to the UI thread, using the same code mapping as the reward loader's onError.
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

    /**
     * 广告被点击时
     */
    @Override
    public void onADClicked() {
        if (adInteractionListener != null) {
            // The flag is set only when a listener exists. It makes the dismissal that follows the
            // click skip the time-over or skip report.
            this.hasCallClicked = true;
            adInteractionListener.onAdClicked(adContainer, 1);
        }

    }

    @Override
    public void onADExposure() {

    }

    /**
     * 广告即将关闭时
     */
    @Override
    public void onADDismissed() {
        // The ad timed out if the uptime since the first tick has reached the first remaining
        // time, and was skipped otherwise. Example: a first tick of 5,000 ms at uptime 100,000 and
        // a dismissal at 102,300 give 2,300, which is less than 5,000, so the ad was skipped. If
        // no tick came, uptime minus -1 is always at least -1, so the branch reports time-over.
        if (!this.hasCallClicked && adInteractionListener != null) {
            if (SystemClock.uptimeMillis() - startCountDownTime >= countDownTime) {
                if (!hasCallFinishAd) {
                    hasCallFinishAd = true;
                    adInteractionListener.onAdTimeOver();
                }
            } else {
                hasCallFinishAd = true;
                adInteractionListener.onAdSkip();
            }
        }
        // Cleared on every dismissal, so a click affects only the one dismissal that follows it.
        this.hasCallClicked = false;
    }

    /**
     * 广告剩余展示时间
     *
     * @param millisUntilFinished
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        // The first tick fixes the countdown length and its start time. Later ticks only update
        // the remaining time.
        if (startCountDownTime < 0) {
            countDownTime = millisUntilFinished;
            startCountDownTime = SystemClock.uptimeMillis();
        }
        this.millisUntilFinished = millisUntilFinished;
        if (!hasCallFinishAd) {
            // A tick with no time left reports time-over once, if a listener is set.
            if (millisUntilFinished <= 0 && adInteractionListener != null) {
                hasCallFinishAd = true;
                adInteractionListener.onAdTimeOver();
            }
        }
    }

    /**
     * 开屏广告加载完成，曝光回调为{@link #onADPresent()}
     *
     * @param expireTimestamp 广告过期时间（elapsedRealtime，单位为ms），超过则回调超时
     */
    @Override
    public void onADLoaded(long expireTimestamp) {

        // The expiry uses the elapsedRealtime clock, so the check compares against that clock. An
        // expired ad is reported as a timeout and never handed out.
        if (SystemClock.elapsedRealtime() < expireTimestamp) {
            // The wrapper's load and preload call back into this loader, so the host drives
            // showing through the wrapper.
            listener.onSplashAdLoad(new PtgSplashAd() {
                private AdFilterAdapter mFilterAdapter = new GdtSplashAdFilterAdapter(adSlot, splashAD);
                private String mAdId;

                @Override
                public void load() {
                    GdtSplashADLoader.this.load();
                }

                @Override
                public void preload() {
                    GdtSplashADLoader.this.preload();
                }

                @Override
                public int getInteractionType() {
                    return 1;
                }

                @Override
                public void setDownloadListener(PtgAppDownloadListener listener) {
                    Logger.e("gdt not support method setDownloadListener");
                }

                @Override
                public void destroy() {
                    Logger.e("gdt not support method destroy");
                }

                @Override
                public void setSplashInteractionListener(AdInteractionListener listener) {
                    // The listener is stored on the loader, where the callbacks read it. A pending
                    // show is replayed only when the listener, or the original behind a delegate,
                    // is non-null. Otherwise needCallShow stays set for a later call.
                    GdtSplashADLoader.this.adInteractionListener = listener;
                    if (needCallShow && listener != null) {
                        AdInteractionListener originalListener = listener;
                        if (originalListener instanceof AdInteractionListenerProvider.SplashAdInteractionListenerDelegate) {
                            originalListener = ((AdInteractionListenerProvider.SplashAdInteractionListenerDelegate) originalListener).getOriginalListener();
                        }
                        if (originalListener != null) {
                            needCallShow = false;
                            adInteractionListener.onAdShow(adContainer, 1);
                        }
                    }
                }

                @Override
                public String getAdId() {
                    // Read lazily and cached once non-empty. While no ad info is available, the
                    // lookup repeats on each call.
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
            });
            // Set after the wrapper has been delivered. If a show was asked for earlier, the
            // request flag is cleared first so the deferred show runs only once.
            loadFlag = true;
            if (requestShowFlag) {
                requestShowFlag = false;
                show();
            }
        } else {
            loadFlag = false;
            listener.onTimeout();
        }
    }

    @Override
    public Consumer getConsumer() {
        return Consumer.GDT;
    }

    /**
     * Finds the SDK splash view by reflection and, before the next draw, moves the row with the
     * skip label down by the slot's top offset in dp. A failure while finding the view is printed,
     * and the adjustment is dropped.
     */
    private void setSkipTopPadding(final SplashAD splashAD) {
        try {

            final ViewGroup splashView = (ViewGroup) ReflectionUtils.getAccessibleObject(null, splashAD,
                    "a", "a");
            ViewTreeObserver viewTreeObserver = splashView.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                private boolean handled = false;

                @Override
                public boolean onPreDraw() {
                    // Once handled, every later pre-draw passes through unchanged.
                    if (handled) {
                        return true;
                    }
                    try {
                        boolean handle = false;
                        int count = splashView.getChildCount();
                        // Earlier pre-draws, when the splash view has at most one child, return
                        // true and change nothing.
                        if (count > 1) {
                            handled = true;//等一次就行了
                            splashView.getViewTreeObserver().removeOnPreDrawListener(this);
                            View target = null;
                            // Only the first LinearLayout child is examined, because the break
                            // ends the loop after it. It becomes the target when one of its
                            // children is a TextView whose text equals the label exactly.
                            for (int x = 0; x < count && target == null; x++) {
                                View child = splashView.getChildAt(x);
                                if (child instanceof LinearLayout) {
                                    int childCount = ((LinearLayout) child).getChildCount();
                                    if (childCount > 1) {
                                        for (int c = 0; c < childCount && target == null; c++) {
                                            View c1 = ((LinearLayout) child).getChildAt(c);
                                            if (c1 instanceof TextView && "跳过".equals(((TextView) c1).getText())) {
                                                target = child;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }

                            if (target != null) {
                                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                                if (layoutParams instanceof FrameLayout.LayoutParams) {
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                                    // Only FrameLayout params are changed. MeasureUtil converts
                                    // the dp offset to the pixel top margin.
                                    params.topMargin = MeasureUtil.dip2px(PtgAdSdk.getContext(), adSlot.getSkipButtonOffsetTopDp());
                                    target.setLayoutParams(params);
                                    handle = true;
                                }
                            }
                        }
                        int skipViewId = ResourceUtil.getId(PtgAdSdk.getContext(), "0x2");
                        if (skipViewId != View.NO_ID) {
                            View skipView = splashView.findViewById(skipViewId);
                            if (skipView != null) {
                                skipView.getLayoutParams();
                            }
                        }

                        // Returning false cancels this draw pass, so the new margin applies before
                        // the frame is shown.
                        if (handle) {
                            return false;
                        }
                    } catch (Exception e) {
                        // On any error the listener is marked handled and removed, so it is never
                        // retried.
                        handled = true;
                        e.printStackTrace();
                        splashView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean show() {
        boolean ret = false;
        // Uses the slot's original container while it still has a parent, and falls back to the
        // loader's container otherwise. With neither, nothing happens and false is returned.
        ViewGroup originalAdContainer = adSlot.getOriginalAdContainer();
        if (originalAdContainer == null || originalAdContainer.getParent() == null) {
            originalAdContainer = adContainer;
        }
        if (originalAdContainer != null) {
            // Before loading ends, the show is deferred to onADLoaded. The method still returns
            // true, since the show is pending.
            if (loadFlag) {
                // The skip button moves only for a positive offset.
                if (adSlot != null && adSlot.getSkipButtonOffsetTopDp() > 0) {
                    setSkipTopPadding(splashAD);
                }
                splashAD.showAd(originalAdContainer);
            } else {
                requestShowFlag = true;
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Fetches and displays in one SDK call and sets both flags, so load will not show the ad
     * again.
     */
    public void fetchAndShow() {
        splashAD.fetchAndShowIn(adContainer);
        showFlag = true;
        fetchFlag = true;
    }

    /**
     * Fetches only. A later load shows the ad once.
     */
    public void fetchAdOnly() {
        splashAD.fetchAdOnly();
        fetchFlag = true;
    }


    @Override
    public void load() {
        // After fetchAdOnly, load shows once, and showFlag is set only if a container was found.
        // With no fetch yet, load fetches and shows. After a show has started, load does nothing.
        if (fetchFlag && !showFlag) {
            if (show()) {
                showFlag = true;
            }
        } else {
            if (!fetchFlag && !showFlag) {
                fetchAndShow();
            }
        }
    }

    @Override
    public void preload() {
        splashAD.preLoad();
    }

    /**
     * The loader's own adapter, id and listener methods are stubs. The wrapper from onADLoaded
     * carries the working versions.
     */
    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return null;
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter filterAdapter) {

    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener listener) {
        Logger.e("gdt not support method setDownloadListener");
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        Logger.e("gdt not support method setSplashInteractionListener");
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getInteractionType() {
        return 0;
    }
}
