/*
 * Shows a two-column grid of home-page image tiles, each linking somewhere. The constructor builds
 * the grid, a transparent 1dp divider, and an anonymous adapter that loads each tile's picture. It
 * also attaches a touch listener that turns a tap into a click at an adapter position.
 * setHomePageConfig replaces every tile. On a tap, an analytics event is logged, the item's area
 * id and id are sent as tracking info, and then its URL is opened through the router.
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
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomeDiamondView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private QuickRecyclerAdapter<HomePageConfigV4.lunboAdv>
            mModuleAdapter;

    public HomeDiamondView(Context context) {
        this(context, null);
    }

    public HomeDiamondView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDiamondView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_diamond, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_diamonds);
        // Two columns, vertical: tiles fill row by row, so six items give three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.requestFocus();

        DividerGridItemDecoration.Builder builder = new DividerGridItemDecoration.Builder(context);
        // A transparent divider one dp wide only adds spacing between tiles; the cast to int drops
        // any fraction of the pixel size.
        builder.color(R.color.transparent)
                .size((int) (ScreenUtils.dpToPx(1)));
        mRecyclerView.addItemDecoration(builder.build());
        if (null == mModuleAdapter || mModuleAdapter.isEmpty()) {
            mModuleAdapter = new QuickRecyclerAdapter<HomePageConfigV4.lunboAdv>(getContext(),
                    new int[]{R.layout.item_diamond_module}) {
                @Override
                protected void convert(BaseViewHolder helper, HomePageConfigV4.lunboAdv item, int pos) {
                    AdaptionImageView banner = (AdaptionImageView) helper.getView(R.id.iv_diamond);
                    // The extension check is case-insensitive, and Locale.ROOT keeps the
                    // uppercasing independent of the device language. Both banner.gif and
                    // BANNER.Gif go to the GIF loader, and any other extension goes through the
                    // ordinary loader. getPic must not be null here.
                    if (item.getPic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                        ImageHelper.loadImageAsGif(mContext, item.getPic()).into(banner);
                    } else {
                        ImageHelper.loadImage(getContext(), item.getPic(), banner, R.drawable.pic_yicaibao,
                                R.drawable.pic_yicaibao);
                    }
                }
            };
        }
        mRecyclerView.setAdapter(mModuleAdapter);
        // The click listener maps touches to adapter positions; long clicks do nothing.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.getContext(),
                mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AnalyticsManager.onEvent(HomeDiamondView.this.getContext(), "c_Stand");
                // The tracking upload runs before navigation, using the same item's area id and
                // id.
                AdvManager.getInstance().uploadTrackInfo(mModuleAdapter.getItem(position).getAreaId(), mModuleAdapter.getItem(position).getId());
                Routers.open(mModuleAdapter.getItem(position).getUrl(), getContext());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Replaces all tiles with the given list.
     */
    public void setHomePageConfig(List<HomePageConfigV4.lunboAdv> homePageConfigDiamonds) {
        mModuleAdapter.replaceAll(homePageConfigDiamonds);
    }
}
