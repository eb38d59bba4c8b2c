/*
 * Binds each home-page product item into one shared item layout, showing one of four sections
 * chosen by the item's type: a single ad image, a banner carousel, a ready-made ad view carried by
 * the item, or a product card. Every bind first hides all sections and then reveals only the one
 * for the current type, so recycled rows never keep parts of an earlier item. A tap on an ad
 * image, a banner page or a product card posts a ShowDialogEvent on the default EventBus rather
 * than opening the item, and the reaction is left to its subscribers.
 */
package cn.sylarel.merchants.app.purchaser.browse_only;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.lib.base.widgets.RoundImageView;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BrowseOnlyProductListAdapter extends QuickRecyclerHeadFootAdapter<HomePageProductListResponse.HomePageProduct> {

    /**
     * Pixel height for single-ad images, computed once in the constructor; for example a 1080 px
     * wide screen gives 1080 / 375 * 260 = 748.8, truncated to 748. Zero keeps the layout's own
     * height (see the check in convert).
     */
    private int PRODUCT_TYPE_ADS_HEIGHT = 0;

    /**
     * Compared against HomePageProduct.getType(); any value other than 1, 2 or 3 falls through to
     * the product card branch.
     */
    private static final int PRODUCT_TYPE_PRODUCT = 0;
    private static final int PRODUCT_TYPE_ADS = 1;
    private static final int PRODUCT_TYPE_THREE_ADS = 2;
    private static final int PRODUCT_TYPE_BANNER = 3;

    private int type;//布局类型

    public BrowseOnlyProductListAdapter(Context context, int type) {

        // All item types share this one layout, so convert switches between sections by visibility
        // instead of by view type.
        super(context, new int[]{R.layout.item_home_page_product});
        this.type = type;
        //保存宽高比为375:260的图片展示
        PRODUCT_TYPE_ADS_HEIGHT = (int) ((float) ScreenUtils.getScreenWidth(context) / 375 * 260.0);
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomePageProductListResponse.HomePageProduct data, int position) {
        RoundImageView roundImageView = holder.getView(R.id.iv_recmom_ad);
        RelativeLayout rlProductWhole = holder.getView(R.id.ll_product_whole);
        ViewGroup threeAdContainer = holder.getView(R.id.rl_recmom_three_ad);
        BannerLayout bannerLayout = holder.getView(R.id.bl_banner);
        LinearLayout product_bg = holder.getView(R.id.product_bg);
        RelativeLayout rl_money_small = holder.getView(R.id.rl_money_small);

        // Reset to a known state on every bind: everything hidden except the background, which the
        // banner branch alone hides again.
        bannerLayout.setVisibility(View.GONE);
        roundImageView.setVisibility(View.GONE);
        rlProductWhole.setVisibility(View.GONE);
        rl_money_small.setVisibility(View.GONE);
        threeAdContainer.setVisibility(View.GONE);
        product_bg.setVisibility(View.VISIBLE);
        if (data.getType() == PRODUCT_TYPE_ADS) { //占位广告
            roundImageView.setVisibility(View.VISIBLE);
            // The height is only overridden when the constructor produced a nonzero value.
            if (PRODUCT_TYPE_ADS_HEIGHT != 0) {
                ViewGroup.LayoutParams layoutParams = roundImageView.getLayoutParams();
                layoutParams.height = PRODUCT_TYPE_ADS_HEIGHT;
                roundImageView.setLayoutParams(layoutParams);
            }
            rlProductWhole.setVisibility(View.GONE);
            threeAdContainer.setVisibility(View.GONE);
            ImageHelper.loadImageWithAnimate(mContext, data.getPicUrl(), roundImageView, 0, 0, (int) ScreenUtils.dpToPx(6.f));
            roundImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ShowDialogEvent());
                }
            });
        } else if (data.getType() == PRODUCT_TYPE_BANNER) { //广告栏目
            bannerLayout.setVisibility(View.GONE);
            // Banner rows hide the product background so the carousel fills the row; with a null
            // or empty picture list the row shows nothing at all.
            product_bg.setVisibility(View.GONE);
            if (data.getPicUrlArray() != null && data.getPicUrlArray().size() > 0) {
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        EventBus.getDefault().post(new ShowDialogEvent());
                    }
                });
                bannerLayout.setAspectRatio(4.69f);
                bannerLayout.setViewUrls(data.getPicUrlArray());
            }
        } else if (data.getType() == PRODUCT_TYPE_THREE_ADS) { //三个广告占位
            roundImageView.setVisibility(View.GONE);
            rlProductWhole.setVisibility(View.GONE);
            // The ad view is an existing View instance handed over by the data item, not inflated
            // here, so the same instance may move from one row to another as rows are recycled.
            View adView = (View) data.getAdView();
            if (null != adView) {
                // Already attached to this row: only the visibility needs restoring, and re-adding
                // it would be wasted work.
                if (threeAdContainer.getChildCount() > 0 && threeAdContainer.getChildAt(0) == adView) {
                    threeAdContainer.setVisibility(View.VISIBLE);
                    return;
                }
                if (threeAdContainer.getChildCount() > 0) {
                    threeAdContainer.removeAllViews();
                }
                // A View can have only one parent and addView throws IllegalStateException for a
                // view that still has one, so it is detached from whichever row held it before.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                threeAdContainer.addView(adView);
            }
            // Shown even when the item has no ad view, which leaves an empty container.
            threeAdContainer.setVisibility(View.VISIBLE);
        } else {
            RoundCornerImageView pic_small = holder.getView(R.id.pic_small);
            roundImageView.setVisibility(View.GONE);
            rlProductWhole.setVisibility(View.VISIBLE);
            threeAdContainer.setVisibility(View.GONE);
            // The thumbnail URL asks for a width 60 less than the helper's value, so the server
            // image is sized to the card instead of loaded full size.
            String thumbSSUrl = ImageHelper.makeThumbImageUrl(data.getPicUrl(), ImageHelper.getThumbResizeWidth(mContext, 2) - 60);
            ImageHelper.loadImage(mContext, thumbSSUrl, pic_small);
            holder.setText(R.id.product_info_small, data.getName());
            // The badge is hidden both when the value is missing and when it is the string "0".
            if (TextUtils.isEmpty(data.getIndustryJoin()) || data.getIndustryJoin().equals("0")) {
                holder.setVisible(R.id.tv_industrial_belt_factories, false);
            } else {
                holder.setVisible(R.id.tv_industrial_belt_factories, true);
            }

            holder.setText(R.id.product_info_small, data.getName());
            // Only the codes "10" and "20" show the badge: "10" gives the 24-hour text, "20" the
            // 48-hour text, and any other value hides it.
            if (TextUtils.isEmpty(data.getDeliveryTime()) || (!data.getDeliveryTime().equals("10") && !data.getDeliveryTime().equals("20"))) {
                holder.setVisible(R.id.tv_send_out_goods, false);
            } else {
                holder.setVisible(R.id.tv_send_out_goods, true);
                if (data.getDeliveryTime().equals("10")) {
                    holder.setText(R.id.tv_send_out_goods, "24小时内发货");
                } else {
                    holder.setText(R.id.tv_send_out_goods, "48小时内发货");
                }
            }
            //起批量
            if (!TextUtils.isEmpty(data.getMinOrderQuantity())) {
                holder.setVisible(R.id.product_starting_batch_size, true);
                holder.setVisible(R.id.rl_money_small, true);
                // For example a quantity "50" with unit "件" shows "50件起批".
                holder.setText(R.id.product_starting_batch_size, data.getMinOrderQuantity() + data.getProdUnit() + "起批");
            } else {
                holder.setVisible(R.id.product_starting_batch_size, false);
            }
            //价格
            if (!TextUtils.isEmpty(data.getPrice())) { //如果有价格就显示价格
                // The price row is shown when either the batch size or the price is present; when
                // both are empty it stays hidden from the reset above.
                holder.setVisible(R.id.rl_money_small, true);
                holder.setVisible(R.id.product_money_small, true);
                holder.setText(R.id.product_money_small, data.getPrice());
            } else {
                holder.setVisible(R.id.product_money_small, false);
            }

            // The whole card is the click target for product rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ShowDialogEvent());
                }
            });
        }
    }

    /**
     * Inserts at index i and then redraws the entire list through notifyDataSetChanged instead of
     * announcing a single insertion.
     */
    public void setProductData(int i,HomePageProductListResponse.HomePageProduct item){
        mData.add(i,item);
        notifyDataSetChanged();
    }
}
