/*
 * Shows a vertical grid of image banners, two per row, inside a FrameLayout. The constructor
 * inflates the layout, sets up the RecyclerView, builds an adapter that loads each item's picture
 * as an animated GIF or a still image, and attaches a touch listener. A tap logs an analytics
 * event, uploads tracking with the item's area id and id, then opens its URL through Routers.
 * setHomePageConfig only swaps the adapter's data, relying on the constructor having created the
 * adapter.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AdaptionImageView;
import cn.sylarel.lib.base.widgets.DividerGridItemDecoration;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4.lunboAdv;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomeYWMarketView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private QuickRecyclerAdapter<lunboAdv> mModuleAdapter;

    public HomeYWMarketView(Context context) {
        this(context, null);
    }

    public HomeYWMarketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeYWMarketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_yiwu_market, this);
        mRecyclerView = findViewById(R.id.rv_yiwu_market);
        // A span count of 2 fills rows left to right, so five items give three rows with one cell
        // in the last.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // replaceAll skips a full relayout of the view itself.
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid does not scroll on its own and moves with its
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.requestFocus();
        DividerGridItemDecoration.Builder builder = new DividerGridItemDecoration.Builder(context);
        // The transparent 10dp divider only adds spacing between cells; nothing visible is drawn.
        builder.color(R.color.transparent).size((int) ScreenUtils.dpToPx(10f));
        mRecyclerView.addItemDecoration(builder.build());
        // Fields start null at construction, so this branch always builds a new adapter here.
        if (mModuleAdapter == null || mModuleAdapter.isEmpty()) {
            mModuleAdapter = new QuickRecyclerAdapter<lunboAdv>(getContext(),
                    new int[]{R.layout.item_yiwu_market_module}) {
                @Override
                protected void convert(BaseViewHolder helper, lunboAdv lunboAdv, int position) {
                    AdaptionImageView imageView = helper.getView(R.id.iv_market_bg);
                    // The suffix check ignores case, so "a.gif" and "A.Gif" both load as animated
                    // GIFs. getPic() must be non-null here.
                    if (lunboAdv.getPic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                        ImageHelper.loadImageAsGif(mContext, lunboAdv.getPic()).into(imageView);
                    } else {
                        ImageHelper.loadImageNoOptions(mContext, lunboAdv.getPic()).into(imageView);
                    }
                }
            };
        }
        mRecyclerView.setAdapter(mModuleAdapter);
        // The listener is given the RecyclerView so it can resolve which child was touched into an
        // adapter position.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AnalyticsManager.onEvent(getContext(), "c_market");
                // Items are read from the adapter at tap time, so taps always follow the data from
                // the latest replaceAll.
                AdvManager.getInstance().uploadTrackInfo(mModuleAdapter.getItem(position).getAreaId(), mModuleAdapter.getItem(position).getId());
                Routers.open(mModuleAdapter.getItem(position).getUrl(), getContext());
            }

            // Long presses are deliberately ignored; only taps trigger tracking and navigation.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Replaces all banners. The click handler picks up the new list without being registered
     * again.
     */
    public void setHomePageConfig(List<lunboAdv> modules) {
        mModuleAdapter.replaceAll(modules);
    }
}
