package cn.sylarel.merchants.app.yiqipai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.utils.GlideUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's banner with pages made from data: each item fills one copy of an item layout with
 * its picture and title.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class BannerLayout<T> extends cn.sylarel.lib.base.widgets.BannerLayout {

    /** What one banner page shows of an item. */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface BannerItem {
        String getBannerImage();

        String getBannerTitle();
    }

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the pages with one page per item, inflated from layoutRes.
     */
    public void addViews(List<T> items, int layoutRes) {
        List<View> views = new ArrayList<>();
        for (T item : items) {
            View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
            if (item instanceof BannerItem) {
                BannerItem bannerItem = (BannerItem) item;
                ImageView image = view.findViewById(R.id.iv_banner);
                if (image != null && bannerItem.getBannerImage() != null) {
                    GlideUtils.loadRoundCornerImage(getContext(), bannerItem.getBannerImage(), image, 4);
                }
                TextView title = view.findViewById(R.id.tv_banner_title);
                if (title != null) {
                    title.setText(bannerItem.getBannerTitle());
                }
            }
            views.add(view);
        }
        setViews(views, items.size(), true);
    }
}
