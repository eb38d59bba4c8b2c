package cn.sylarel.lib.base.widgets.banner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Lays the pages of a {@link BannerPager} side by side. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BannerLayoutManager extends LinearLayoutManager {

    public BannerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
