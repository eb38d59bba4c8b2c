// Stand-in for the GDT (Tencent ads) SDK (com.qq.e, not served by any registry): a banner ad view; none is filled here.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {

    public UnifiedBannerView(Context context) {
        super(context);
    }
}
