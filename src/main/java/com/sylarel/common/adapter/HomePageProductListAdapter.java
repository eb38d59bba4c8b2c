/*
 * Binds home feed items into recycled rows that all share one layout. Each row shows one of four
 * variants: a product card, a single ad image, a picture carousel or a three-ad block. The variant
 * depends on the item's type and on the mode given to the constructor, and mode -1 and every other
 * mode swap which type gets the single ad and which gets the carousel. Each bind first hides every
 * optional part, then the chosen branch shows its views, loads images and sets click listeners
 * that open links through Routers. setProductData inserts items and redraws all rows.
 */
package com.sylarel.common.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.lib.base.widgets.RoundImageView;

import com.lzh.nonview.router.Router;
import com.sylarel.common.R;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * All four variants are sub-views of the one row layout, switched by visibility rather than by
 * separate layouts.
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class HomePageProductListAdapter extends QuickRecyclerHeadFootAdapter<HomePageProductListResponse.HomePageProduct> {
    /**
     * Codes compared with item.getType(). In either mode, an item whose type is none of 1, 2 or 3
     * falls to the product card branch.
     */
    private static final int PRODUCT_TYPE_PRODUCT = 0;
    private static final int PRODUCT_TYPE_ADS = 1;
    private static final int PRODUCT_TYPE_THREE_ADS = 2;
    private static final int PRODUCT_TYPE_BANNER = 3;
    /**
     * Set once in the constructor. Both single-ad branches apply it as the image height.
     */
    private int PRODUCT_TYPE_ADS_HEIGHT = 0;
    /**
     * Mode flag: exactly -1 selects the first branch set in convert, and every other value selects
     * the second.
     */
    private int type;

    public HomePageProductListAdapter(Context context, int type) {
        // Only one layout id is passed, so every row is inflated from the same tree whatever its
        // item type.
        super(context, new int[]{R.layout.item_home_page_product});
        this.type = type;
        // Ad image height in px, scaled from 260 on a 375-wide design to the screen width. A 1080
        // px screen gives 1080 / 375 * 260 = 748.8, cut to 748.
        PRODUCT_TYPE_ADS_HEIGHT = (int) (ScreenUtils.getScreenWidth(context) / 375f * 260.0);
    }

    /**
     * Listeners close over the final item, so a listener set here acts on this item until a later
     * bind replaces it.
     */
    @Override
    protected void convert(BaseViewHolder helper, final HomePageProductListResponse.HomePageProduct item, int position) {
        // The optional views are fetched before the reset, so the reset and each branch act on the
        // same references.
        final RoundImageView ivAd = helper.getView(R.id.iv_recmom_ad);
        final RelativeLayout llProductWhole = helper.getView(R.id.ll_product_whole);
        final ViewGroup llThreeAd = helper.getView(R.id.rl_recmom_three_ad);
        final BannerLayout bannerLayout = helper.getView(R.id.bl_banner);
        final LinearLayout productBg = helper.getView(R.id.product_bg);
        final LinearLayout hotList = helper.getView(R.id.ll_hot_list);
        final TextView hotName = helper.getView(R.id.tv_hot_name);
        final RelativeLayout moneySmall = helper.getView(R.id.rl_money_small);
        // Rows are recycled, so every optional part is hidden first and each branch shows only
        // what it needs. product_bg is shown again here, since a banner branch hides it.
        bannerLayout.setVisibility(View.GONE);
        ivAd.setVisibility(View.GONE);
        llProductWhole.setVisibility(View.GONE);
        hotList.setVisibility(View.GONE);
        moneySmall.setVisibility(View.GONE);
        llThreeAd.setVisibility(View.GONE);
        productBg.setVisibility(View.VISIBLE);
        // This mode and the else mode swap the roles of types 1 and 3.
        if (type == -1) {
            // Mode -1, type 1: a single ad image at the scaled height.
            if (item.getType() == PRODUCT_TYPE_ADS) {
                ivAd.setVisibility(View.VISIBLE);
                // Zero leaves the layout's own height in place.
                if (PRODUCT_TYPE_ADS_HEIGHT != 0) {
                    ViewGroup.LayoutParams ivAdParams = ivAd.getLayoutParams();
                    ivAdParams.height = PRODUCT_TYPE_ADS_HEIGHT;
                    ivAd.setLayoutParams(ivAdParams);
                }
                llProductWhole.setVisibility(View.GONE);
                llThreeAd.setVisibility(View.GONE);
                ImageHelper.loadImageWithAnimate(mContext, item.getPicUrl(), ivAd, 0, 0, (int) ScreenUtils.dpToPx(6));
                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click logs event c_homepage_flowAd with the item id under flowAdId.
                        // The other mode's single ad logs the same event and key.
                        Map<String, String> map = new HashMap<>();
                        map.put("flowAdId", String.valueOf(item.getId()));
                        AnalyticsManager.onEvent(mContext, "c_homepage_flowAd", map);
                        // Reports the click to analytics and the ad tracker before opening the
                        // link.
                        AdvManager.getInstance().uploadTrackInfo("2027", item.getId());
                        // Opens getLink here, whereas the other mode's single ad opens the first
                        // entry of getLinkArray.
                        Routers.open(item.getLink(), mContext);
                    }
                });
            } else if (item.getType() == PRODUCT_TYPE_BANNER) {
                // The carousel and the product background both end up hidden here, so an item with
                // a null or empty picture list shows neither.
                bannerLayout.setVisibility(View.GONE);
                productBg.setVisibility(View.GONE);
                // A carousel click opens the link at the picture's index, if there is one.
                if (item.getPicUrlArray() != null && item.getPicUrlArray().size() > 0) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Because of the link-list size guard, pictures beyond the last link
                            // are shown but do nothing on tap, and a null link list disables every
                            // tap.
                            if (item.getLinkArray() != null && position < item.getLinkArray().size()) {
                                Routers.open(item.getLinkArray().get(position), mContext);
                            }
                        }
                    });
                    // The carousel in the other mode uses the same ratio.
                    bannerLayout.setAspectRatio(4.69f);
                    bannerLayout.setViewUrls(item.getPicUrlArray());
                }
            } else if (item.getType() == PRODUCT_TYPE_THREE_ADS) {
                // The three-ad container is only revealed. Nothing from item is bound into it in
                // either mode.
                ivAd.setVisibility(View.GONE);
                llProductWhole.setVisibility(View.GONE);
                llThreeAd.setVisibility(View.VISIBLE);
            } else {
                ivAd.setVisibility(View.GONE);
                // Product card: thumbnail, tags, name, shipping line, order minimum, price and
                // rank badge, plus a row tap that opens the item's link.
                llProductWhole.setVisibility(View.VISIBLE);
                llThreeAd.setVisibility(View.GONE);
                //小图逻辑
                String smallUrl = ImageHelper.makeThumbImageUrl(item.getPicUrl(), ImageHelper.getThumbResizeWidth(mContext, 2) - 60);
                ImageHelper.loadImage(mContext, smallUrl, (RoundCornerImageView) helper.getView(R.id.pic_small));
                //视频tag
                helper.setVisible(R.id.iv_video_tag, StringUtils.equals("1", item.getVideoTag()));
                // The factory tag is hidden when industryJoin is empty or "0" and shown for any
                // other value.
                if (TextUtils.isEmpty(item.getIndustryJoin()) || item.getIndustryJoin().equals("0")) {
                    helper.setVisible(R.id.tv_industrial_belt_factories, false);
                } else {
                    helper.setVisible(R.id.tv_industrial_belt_factories, true);
                }
                helper.setText(R.id.product_info_small, item.getName());
                // Only "10" (24 hours) and "20" (48 hours) show a shipping promise. Any other
                // value hides it.
                if (TextUtils.isEmpty(item.getDeliveryTime()) || !(item.getDeliveryTime().equals("10") || item.getDeliveryTime().equals("20"))) {
                    helper.setVisible(R.id.tv_send_out_goods, false);
                } else {
                    helper.setVisible(R.id.tv_send_out_goods, true);
                    // Only "10" or "20" reach here, so the else branch is the "20" case.
                    if (item.getDeliveryTime().equals("10")) {
                        helper.setText(R.id.tv_send_out_goods, "24小时内发货");
                    } else {
                        helper.setText(R.id.tv_send_out_goods, "48小时内发货");
                    }
                }
                // The text is quantity, unit, then "起批": "100" and "pcs" give "100pcs起批".
                // rl_money_small is shown by either this or the price, and stays hidden from the
                // reset when both are empty.
                if (!TextUtils.isEmpty(item.getMinOrderQuantity())) {
                    // The shared money row is shown here too, so an item with a minimum but no
                    // price still shows the row.
                    helper.setVisible(R.id.product_starting_batch_size, true);
                    helper.setVisible(R.id.rl_money_small, true);
                    helper.setText(R.id.product_starting_batch_size, item.getMinOrderQuantity() + item.getProdUnit() + "起批");
                } else {
                    helper.setVisible(R.id.product_starting_batch_size, false);
                }

                // The price is shown as given, with no formatting.
                if (!TextUtils.isEmpty(item.getPrice())) {
                    helper.setVisible(R.id.rl_money_small, true);
                    helper.setVisible(R.id.product_money_small, true);
                    helper.setText(R.id.product_money_small, item.getPrice());
                } else {
                    helper.setVisible(R.id.product_money_small, false);
                }
                // The rank badge appears only when there is a rank name. Its click opens the
                // charts page with the rank category id under "KEY_ID".
                if (!TextUtils.isEmpty(item.getRankName())) {
                    hotList.setVisibility(View.VISIBLE);
                    hotName.setText(item.getRankName());
                    // The badge listener is set only when the badge is shown. A hidden badge may
                    // keep an older listener, but it cannot be tapped.
                    hotList.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                // The category id is concatenated onto "" so that the extras hold
                                // its text form.
                                bundle.putString("KEY_ID", "" + item.getRankCateId());
                                Router.create("sylarel://theCharts").getActivityRoute().addExtras(bundle).open(mContext);
                            }
                    );
                }
                // The tap target is the whole row, not only the card view.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String link = item.getLink();
                        if (!TextUtils.isEmpty(link)) {
                            // "{productId}" in the link is replaced by the item id, so
                            // "detail?id={productId}" with id 42 becomes "detail?id=42". An empty
                            // link makes the tap do nothing.
                            if (link.contains("{productId}")) {
                                String targetLink = link.replace("{productId}", String.valueOf(item.getId()));
                                Routers.open(targetLink, mContext);
                            } else {
                                Routers.open(link, mContext);
                            }
                        }

                    }
                });
            }
        } else {
            // In this mode, type 3 shows only the first banner picture, as a single ad image.
            if (item.getType() == PRODUCT_TYPE_BANNER) {
                // Single ad at the same scaled height as type 1 in mode -1.
                ivAd.setVisibility(View.VISIBLE);
                if (PRODUCT_TYPE_ADS_HEIGHT != 0) {
                    ViewGroup.LayoutParams ivAdParams = ivAd.getLayoutParams();
                    ivAdParams.height = PRODUCT_TYPE_ADS_HEIGHT;
                    ivAd.setLayoutParams(ivAdParams);
                }
                llProductWhole.setVisibility(View.GONE);
                llThreeAd.setVisibility(View.GONE);
                // The picture loads only when both lists exist and there is at least one picture.
                // The click opens the first entry of getLinkArray.
                if (item.getLinkArray() != null && item.getPicUrlArray() != null && item.getPicUrlArray().size() > 0) {
                    // Only index 0 is drawn, so later pictures in the list are never shown in this
                    // mode.
                    ImageHelper.loadImageNoOptions(mContext, item.getPicUrlArray().get(0)).into(ivAd);
                }
                // The listener is set even when no picture loaded, so a tap still logs the click
                // and opens the first link if one exists.
                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("flowAdId", String.valueOf(item.getId()));
                        AnalyticsManager.onEvent(mContext, "c_homepage_flowAd", map);
                        // Tracking runs before the link check, so a click is reported even when
                        // there is no link to open.
                        AdvManager.getInstance().uploadTrackInfo("2027", item.getId());
                        if (item.getLinkArray() != null && item.getLinkArray().size() > 0) {
                            Routers.open(item.getLinkArray().get(0), mContext);
                        }
                    }
                });
            } else if (item.getType() == PRODUCT_TYPE_ADS) {
                // In this mode, type 1 shows the carousel on the product background.
                productBg.setVisibility(View.VISIBLE);
                // Shown before the picture check, so the carousel stays visible even when the item
                // has no pictures.
                bannerLayout.setVisibility(View.VISIBLE);
                if (item.getPicUrlArray() != null && item.getPicUrlArray().size() > 0) {
                    bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The tapped position indexes getLinkArray directly, so this mode
                            // expects a link for every picture.
                            Routers.open(item.getLinkArray().get(position), mContext);
                        }
                    });
                    // Same ratio as the carousel in mode -1.
                    bannerLayout.setAspectRatio(4.69f);
                    bannerLayout.setViewUrls(item.getPicUrlArray());
                }
            } else if (item.getType() == PRODUCT_TYPE_THREE_ADS) {
                // Same three-ad handling as in mode -1.
                ivAd.setVisibility(View.GONE);
                llProductWhole.setVisibility(View.GONE);
                llThreeAd.setVisibility(View.VISIBLE);
            } else {
                // Product card with the same field rules as mode -1. It differs by skipping the
                // thumbnail when getPicUrl is null and by setting the card's visibility after its
                // fields.
                if (TextUtils.isEmpty(item.getIndustryJoin()) || item.getIndustryJoin().equals("0")) {
                    helper.setVisible(R.id.tv_industrial_belt_factories, false);
                } else {
                    helper.setVisible(R.id.tv_industrial_belt_factories, true);
                }
                // As in mode -1, only "10" and "20" show a shipping line, with the matching 24 or
                // 48 hour text.
                if (TextUtils.isEmpty(item.getDeliveryTime()) || !(item.getDeliveryTime().equals("10") || item.getDeliveryTime().equals("20"))) {
                    helper.setVisible(R.id.tv_send_out_goods, false);
                } else {
                    helper.setVisible(R.id.tv_send_out_goods, true);
                    if (item.getDeliveryTime().equals("10")) {
                        helper.setText(R.id.tv_send_out_goods, "24小时内发货");
                    } else {
                        helper.setText(R.id.tv_send_out_goods, "48小时内发货");
                    }
                }
                if (!TextUtils.isEmpty(item.getMinOrderQuantity())) {
                    helper.setVisible(R.id.product_starting_batch_size, true);
                    helper.setVisible(R.id.rl_money_small, true);
                    helper.setText(R.id.product_starting_batch_size, item.getMinOrderQuantity() + item.getProdUnit() + "起批");
                } else {
                    helper.setVisible(R.id.product_starting_batch_size, false);
                }
                if (!TextUtils.isEmpty(item.getPrice())) {
                    helper.setVisible(R.id.rl_money_small, true);
                    helper.setVisible(R.id.product_money_small, true);
                    helper.setText(R.id.product_money_small, item.getPrice());
                } else {
                    helper.setVisible(R.id.product_money_small, false);
                }
                // Visibility is set after the fields are bound. All of it happens within one bind,
                // so the order does not change what the row shows.
                ivAd.setVisibility(View.GONE);
                llProductWhole.setVisibility(View.VISIBLE);
                llThreeAd.setVisibility(View.GONE);
                // In this mode, a null picture URL skips the thumbnail load.
                if (item.getPicUrl() != null) {
                    String smallUrl = ImageHelper.makeThumbImageUrl(item.getPicUrl(), ImageHelper.getThumbResizeWidth(mContext, 2) - 60);
                    ImageHelper.loadImage(mContext, smallUrl, (RoundCornerImageView) helper.getView(R.id.pic_small));
                }
                //视频tag
                helper.setVisible(R.id.iv_video_tag, StringUtils.equals("1", item.getVideoTag()));
                // Rank badge and charts link, the same as in mode -1.
                if (!TextUtils.isEmpty(item.getRankName())) {
                    hotList.setVisibility(View.VISIBLE);
                    hotName.setText(item.getRankName());
                    hotList.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_ID", "" + item.getRankCateId());
                                Router.create("sylarel://theCharts").getActivityRoute().addExtras(bundle).open(mContext);
                            }
                    );
                }
                helper.setText(R.id.product_info_small, item.getName());
                // The row tap substitutes {productId} exactly as in mode -1, and an empty link
                // does nothing.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String link = item.getLink();
                        if (!TextUtils.isEmpty(link)) {
                            if (link.contains("{productId}")) {
                                String targetLink = link.replace("{productId}", String.valueOf(item.getId()));
                                Routers.open(targetLink, mContext);
                            } else {
                                Routers.open(link, mContext);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Inserts before index and shifts later items down; it does not replace. Only indexes below
     * the current size are accepted, so this cannot append at the end. The whole list is redrawn.
     */
    public void setProductData(int index, HomePageProductListResponse.HomePageProduct productData) {
        // With 3 items, index 0 to 2 inserts and index 3 or above is ignored.
        if (mData.size() > index) {
            mData.add(index, productData);
            // A full refresh rather than an insert notice, so every visible row is bound again.
            notifyDataSetChanged();
        }
    }
}
