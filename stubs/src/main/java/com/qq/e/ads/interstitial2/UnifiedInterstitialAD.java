// Stand-in for the GDT (Tencent ads) SDK (com.qq.e, not served by any registry). The ad service can't be
// had here: loading answers onNoAD; there is nothing to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoFill;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoFill.post(new NoFill.Receiver() {
            @Override
            public void onNoAD(AdError error) {
                listener.onNoAD(error);
            }
        });
    }

    public void show(Activity activity) {
    }

    public Map<String, Object> getExt() {
        return new HashMap<>();
    }

    public void destroy() {
    }
}
