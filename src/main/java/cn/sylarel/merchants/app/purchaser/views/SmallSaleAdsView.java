/*
 * A banner view that shows a list of ad pictures and opens each ad's URL through Routers when its
 * picture is tapped. The constructor gives the banner a default aspect ratio of 2.68, which
 * setBannerAspect can override.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleAdsView extends FrameLayout {
    private BannerLayout mBannerLayout;
    private Context mContext;

    public SmallSaleAdsView(@NonNull Context context) {
        this(context, null);
    }

    public SmallSaleAdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallSaleAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for use by the banner's click handler when it routes to an ad URL.
        mContext = context;
        inflate(context, R.layout.view_small_sale_ads, this);
        mBannerLayout = findViewById(R.id.bl_small_sale_ads);
        mBannerLayout.setAspectRatio(2.68f);
    }

    public void setBannerAspect(float aspectRatio) {
        mBannerLayout.setAspectRatio(aspectRatio);
    }

    public void setShowIndicator(boolean showIndicator) {
        mBannerLayout.setShowIndicator(showIndicator);
    }

    /**
     * Picture URLs are built in the same order as the entities, so banner position n maps to
     * advItemEntityList index n; the click handler captures the list passed in here.
     */
    public void showContent(final List<AdvResponse.AdvItemEntity> advItemEntityList) {
        List<String> urlList = new ArrayList<>();
        for (AdvResponse.AdvItemEntity entity : advItemEntityList) {
            urlList.add(entity.getPic());
        }
        mBannerLayout.setViewUrls(urlList);
        mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores any position past the end of the list instead of indexing out of range.
                if (advItemEntityList.size() > position) {
                    Routers.open(advItemEntityList.get(position).getUrl(), mContext);
                }
            }
        });
    }
}
