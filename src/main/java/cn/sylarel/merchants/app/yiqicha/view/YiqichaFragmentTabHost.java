package cn.sylarel.merchants.app.yiqicha.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The bottom tab host of the shop-guard screen: one fragment a tab. */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaFragmentTabHost extends FragmentTabHost {

    public YiqichaFragmentTabHost(Context context) {
        super(context);
    }

    public YiqichaFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
