// Stand-in for the GDT (Tencent ads) SDK (com.qq.e, not served by any registry). The ad service can't be
// had here: loading answers onError with "no ad"; there is nothing to show.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoFill;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoFill.post(new NoFill.Receiver() {
            @Override
            public void onNoAD(AdError error) {
                listener.onError(error);
            }
        });
    }

    public void showAD(Activity activity) {
    }
}
