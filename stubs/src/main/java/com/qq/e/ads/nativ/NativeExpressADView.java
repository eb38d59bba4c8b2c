// Stand-in for the GDT (Tencent ads) SDK (com.qq.e, not served by any registry): a native express ad view
// and its data; none is ever filled here.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final AdData data;
    private NativeExpressMediaListener mediaListener;

    public NativeExpressADView(Context context, AdData data) {
        super(context);
        this.data = data;
    }

    public AdData getBoundData() {
        return data;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    public void destroy() {
        removeAllViews();
    }
}
