/*
 * Destroys an express ad when the activity that hosts its view is destroyed, holding the ad only
 * weakly so tracking does not keep it reachable.
 */
package com.torvalia.adsdk.lib.lifecycle;

import android.app.Activity;
import android.view.View;

import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

@ModuleAnnotation("ptgcore")
public class AdDestroyTracker extends SimpleLifecycleListener {

    private final WeakReference<PtgAd> ptgAd;

    public AdDestroyTracker(PtgAd ptgAd) {
        this.ptgAd = new WeakReference<>(ptgAd);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // A collected ad makes get() return null, so the instanceof check fails and nothing
        // happens.
        PtgAd adHolder = ptgAd.get();
        if (adHolder instanceof PtgNativeExpressAd) {
            PtgNativeExpressAd expressAd = (PtgNativeExpressAd) adHolder;
            View view = expressAd.getExpressAdView();
            // Identity check: destroy events of other activities are ignored, as are views whose
            // context only wraps this activity.
            if (matchLife(view, activity)) {
                adHolder.destroy();
            }
        }
    }

    private boolean matchLife(View expressView, Activity activity) {
        return expressView != null && expressView.getContext() == activity;
    }
}
