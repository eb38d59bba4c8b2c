// Stand-in for the GDT (Tencent ads) SDK (com.qq.e, not served by any registry). The ad service can't be
// had here: every fetch answers onNoAD, and there is never an ad to show.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoFill;

public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Context context, String appId, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public SplashAD(Context context, ViewGroup skipContainer, String appId, String posId, SplashADListener listener,
                    int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
    }

    public void fetchAdOnly() {
        NoFill.post(new NoFill.Receiver() {
            @Override
            public void onNoAD(AdError error) {
                listener.onNoAD(error);
            }
        });
    }

    /** Nothing was fetched, so there is nothing to show. */
    public void showAd(ViewGroup container) {
    }

    public void preLoad() {
    }
}
