/*
 * Shows a list of ads as a two-column grid. The constructor configures a nested, non-scrolling
 * RecyclerView and attaches one DiamondAdapter to it. setHomePageAdDiamond then turns the AdvInfo
 * list into DiamondAdv rows: the second and third ads are merged into one double-image row, and
 * every other ad becomes a single-image row. The adapter picks a layout for each row from its
 * layout type, loads each picture (animated for ".gif" names), and wires a throttled click that
 * logs the tap, reports it for tracking and opens the ad's URL.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AdaptionImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.DiamondAdv;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 首页广告位网格.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageAdDiamondViewHolder extends RecyclerView.ViewHolder {

    /**
     * The grid's RecyclerView is looked up once and stays fixed for the holder's lifetime, and
     * setHomePageAdDiamond toggles its visibility.
     */
    private final RecyclerView homePageAdDiamond;
    private DiamondAdapter mDiamondAdapter;

    public HomePageAdDiamondViewHolder(View rootView) {
        super(rootView);
        homePageAdDiamond = rootView.findViewById(R.id.home_page_ad_diamond);
        // Uses two spans, vertical orientation and no reversed layout.
        homePageAdDiamond.setLayoutManager(new GridLayoutManager(BaseApplication.getContext(), 2, GridLayoutManager.VERTICAL,
                false));
        // RecyclerView 自身尺寸不随内容变化
        homePageAdDiamond.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the outer
        // list, and the focus calls keep it from taking focus while being laid out.
        homePageAdDiamond.setNestedScrollingEnabled(false);
        homePageAdDiamond.setFocusableInTouchMode(false);
        homePageAdDiamond.setFocusable(false);
        homePageAdDiamond.requestFocus();
        if (mDiamondAdapter == null || mDiamondAdapter.isEmpty()) {
            mDiamondAdapter = new DiamondAdapter(BaseApplication.getContext());
        }
        // Only view type 0, the single-image rows, gets a larger recycled pool of 20. The
        // item-view cache below also holds 20 views.
        homePageAdDiamond.getRecycledViewPool().setMaxRecycledViews(0, 20);
        homePageAdDiamond.setItemViewCacheSize(20);
        homePageAdDiamond.setAdapter(mDiamondAdapter);
    }

    /**
     * An empty or null list hides the grid and leaves the adapter's old rows in place. A non-empty
     * list shows the grid and replaces all of the rows.
     */
    public void setHomePageAdDiamond(List<AdvInfo> diamondNav) {
        if (diamondNav == null || diamondNav.size() == 0) {
            homePageAdDiamond.setVisibility(View.GONE);
        } else {
            homePageAdDiamond.setVisibility(View.VISIBLE);
            List<DiamondAdv> datas = new ArrayList<>();
            // 不足三个广告位的为单图显示
            if (diamondNav.size() < 3) {
                for (AdvInfo advInfo : diamondNav) {
                    datas.add(new DiamondAdv(advInfo));
                }
            } else {
                datas.add(new DiamondAdv(diamondNav.get(0)));
                // 第2、3个广告位合并为一项双图显示
                List<AdvInfo> twoAdvList = new ArrayList<>();
                twoAdvList.add(diamondNav.get(1));
                twoAdvList.add(diamondNav.get(2));
                datas.add(new DiamondAdv(twoAdvList, 1));
                // 其余广告位均为单图显示
                for (int i = 3; i < diamondNav.size(); i++)
                    datas.add(new DiamondAdv(diamondNav.get(i)));
            }
            mDiamondAdapter.replaceAll(datas);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class DiamondAdapter extends QuickRecyclerAdapter<DiamondAdv> {

        public DiamondAdapter(Context context) {
            super(context, new int[]{R.layout.item_diamond_single_img, R.layout.item_diamond_double_img});
        }

        @Override
        public int getItemViewType(int position) {
            // A row's layout type of 0 or 1 maps directly to a view type. Any other value falls
            // back to the base adapter's type.
            if (mData.get(position).getLayoutType() == 0) {
                return 0;
            } else if (mData.get(position).getLayoutType() == 1) {
                return 1;
            } else
                return super.getItemViewType(position);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiamondAdv item, int position) {
            if (item.getLayoutType() == 1) {
                List<AdvInfo> twoAdvList = item.getAdvInfoList();
                if (twoAdvList == null || twoAdvList.size() < 2)
                    return;
                AdaptionImageView imgLeft = helper.getView(R.id.iv_diamond_left);
                AdaptionImageView imgRight = helper.getView(R.id.iv_diamond_right);
                setAdvUiAndClickEvent(twoAdvList.get(0), imgLeft);
                setAdvUiAndClickEvent(twoAdvList.get(1), imgRight);
            } else {
                AdvInfo advInfo = item.getAdvInfo();
                if (advInfo == null)
                    return;
                setAdvUiAndClickEvent(advInfo, helper.getView(R.id.iv_diamond));
            }
        }

        private void setAdvUiAndClickEvent(final AdvInfo advInfo, AdaptionImageView imageView) {
            // The check for ".GIF" ignores case and uses Locale.ROOT, so both "a.gif" and "a.Gif"
            // load as animations and the result does not depend on the device locale.
            if (advInfo.getPic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                ImageHelper.loadImageAsGif(mContext, advInfo.getPic()).into(imageView);
            } else {
                ImageHelper.loadImageNoOptions(
                        BaseApplication.getContext(), advInfo.getPic()).into(imageView);
            }
            // throttleFirst lets the first click in each one-second window through and drops the
            // rest, so a quick double tap opens the page only once.
            RxView.clicks(imageView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Map<String, String> map = new HashMap<>();
                    map.put("itemId", String.valueOf(advInfo.getId()));
                    map.put("areaId", String.valueOf(advInfo.getAreaId()));
                    AnalyticsManager.onEvent(BaseApplication.getContext(), "c_Stand", map);
                    AdvManager.getInstance().uploadTrackInfo(String.valueOf(advInfo.getAreaId()),
                            String.valueOf(advInfo.getId()));
                    Routers.open(advInfo.getUrl(), BaseApplication.getContext());
                }
            });
        }

    }

}
