/*
 * setIcons rebuilds the row from scratch on each call, adding one ImageView per URL in list order
 * and handing the image loading to ImageHelper.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 横向显示一组图标的layout
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ShopIconLayout extends LinearLayout {
    public ShopIconLayout(Context context) {
        this(context, null);
    }

    public ShopIconLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopIconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setIcons(List<String> iconUrls) {
        // Old icons are cleared first, so a null or empty list leaves the row empty rather than
        // showing stale icons.
        removeAllViews();
        if (iconUrls == null || iconUrls.isEmpty()) return;

        final int iconSize = (int) ScreenUtils.dpToPx(14);
        // One LayoutParams instance is shared by every icon: 14 dp square with a 6 dp right
        // margin, so each icon takes 20 dp of width; three icons take 60 dp.
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.rightMargin = (int) ScreenUtils.dpToPx(6);
        for (String url : iconUrls) {
            ImageView img = new ImageView(getContext());
            ImageHelper.loadImage(getContext(), url, img, 0, 0);
            addView(img, params);
        }
    }
}
