/*
 * Fills single-column search-result rows and switches each row between a product card and a
 * promotional card based on the item's type field. For type 0, convert shows the picture and info
 * containers and hides the rgb views. It then fills the picture, ad icon, video tag, title, badge
 * icons, price, shop name, sales index and minimum order, and sets separate taps for the shop
 * button and the row. For type 1 it does the reverse: the rgb picture and text are shown, and both
 * the buy text and the row log the "search_RFQ" event before opening the item link.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.lib.base.widgets.SquareImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchResultProductOneAdapter extends QuickRecyclerHeadFootAdapter<SearchProductResponse.Products> {



    /**
     * One layout id, so both card types share a layout and differ only in which views are visible.
     */
    public SearchResultProductOneAdapter(Context context) {
        super(context,new int[]{R.layout.item_purchaser_searchresult_product_column_one});
    }


    /**
     * Returns mData itself, not a copy, so a caller's changes alter what the adapter shows without
     * any change notification.
     */
    public List<SearchProductResponse.Products> getListDatas(){
        return mData;
    }

    /**
     * Every view is looked up before branching because each branch sets the visibility of views
     * that belong to the other card. A type other than 0 or 1 takes neither branch and leaves all
     * views as the recycled holder last set them.
     */
    @Override
    protected void convert(BaseViewHolder holder, SearchProductResponse.Products productsList, int position) {
       final SquareImageView picImage = (SquareImageView) holder.getView(R.id.purchaser_search_result_product_pic_column_one);

       ImageView adImage = (ImageView) holder.getView(R.id.purchaser_search_result_ad_column_one);
        final TextView titleText = (TextView) holder.getView(R.id.purchaser_search_result_product_info_column_one);

       FlowIconLayout iconLayout = (FlowIconLayout) holder.getView(R.id.flow_icon_purchaser_search_result_product_column_one);

       TextView priceUnitText = (TextView) holder.getView(R.id.purchaser_search_result_product_price_unit_column_one);

       TextView priceText = (TextView) holder.getView(R.id.purchaser_search_result_product_price_column_one);

       TextView shopNameText = (TextView) holder.getView(R.id.purchaser_search_result_product_shop_name_column_one);

       TextView hotText = (TextView) holder.getView(R.id.purchaser_search_result_product_hot_column_one);

      LinearLayout allLayout  = (LinearLayout) holder.getView(R.id.purchaser_search_result_product_all_one);

       FrameLayout picContainer = (FrameLayout)holder.getView(R.id.purchaser_search_result_product_pic_column_all_one);

       RelativeLayout infoContainer = (RelativeLayout)holder.getView(R.id.purchaser_search_result_product_info_column_all_one);


       SquareImageView rgbPicImage = (SquareImageView)holder.getView(R.id.purchaser_search_result_product_pic_rgb_one);

       RelativeLayout rgbInfoLayout = (RelativeLayout)holder.getView(R.id.purchaser_search_result_product_info_rgb_all_one);

       TextView rgbNameText = (TextView)holder.getView(R.id.purchaser_search_result_product_info_rgb_name_one);

       TextView rgbDescText = (TextView)holder.getView(R.id.purchaser_search_result_product_info_rgb_desc_one);

       TextView rgbNowBuyText = (TextView)holder.getView(R.id.purchaser_search_result_product_info_rgb_now_buy_one);
        //起批量
        TextView minOrderText = (TextView)holder.getView(R.id.tv_min_order_quantity);

        if(productsList.getType()==0) {

            // Visibility is set in both branches because a holder may last have shown the other
            // card type.
            picContainer.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.VISIBLE);

            rgbPicImage.setVisibility(View.GONE);
            rgbInfoLayout.setVisibility(View.GONE);

            // Product cards use a plain white background; type 1 switches it to a drawable, so it
            // must be reset here.
            allLayout.setBackgroundResource(R.color.color_FFFFFF);

            // Hidden when the quantity is null, empty or "0" after trimming, e.g. " 0 " hides it,
            // while "50" with unit "件" shows "50件起批".
            if(!TextUtils.isEmpty(productsList.getMinOrderQuantity()) && !productsList.getMinOrderQuantity().trim().equals("0")) {
                minOrderText.setVisibility(View.VISIBLE);
                minOrderText.setText(productsList.getMinOrderQuantity() + productsList.getProdUnit() + "起批");
            } else {
                minOrderText.setVisibility(View.GONE);
            }


            // Requests a thumbnail URL for 120 dp converted to pixels, with img_default passed for
            // both drawable arguments.
            String url = ImageHelper.makeThumbImageUrl(productsList.getPicUrl(), (int) ScreenUtils.dpToPx(120));
            ImageHelper.loadImage(mContext, url, picImage, R.drawable.img_default
                    , R.drawable.img_default, (int) ScreenUtils.dpToPx(6));

            // The video tag shows only when the tag value is the string "1".
            holder.setVisible(R.id.iv_video_tag, StringUtils.equals("1", productsList.getVideoTag()));

            // The ad icon is hidden when absent so a recycled row does not keep another item's
            // icon.
            if (productsList.getAdIcon() != null) {
                adImage.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(mContext, productsList.getAdIcon().getUrl(), adImage, 0, 0);
            } else {
                adImage.setVisibility(View.GONE);
            }

            titleText.setText(productsList.getName());


            // Badges go in a fixed order (source, business mode, deposit, industry) and null ones
            // are skipped, so an item with none passes an empty list.
            List<BadgesIcon> list = new ArrayList<>();
            if (productsList.getSourceIcon() != null) {
                list.add(productsList.getSourceIcon());
            }
            if (productsList.getBusinessModeIcon() != null) {
                list.add(productsList.getBusinessModeIcon());
            }
            if (productsList.getDepositIcon() != null) {
                list.add(productsList.getDepositIcon());
            }
            if (productsList.getIndustryIcon() != null) {
                list.add(productsList.getIndustryIcon());
            }
            iconLayout.setImages(list);

            priceUnitText.setText(productsList.getPriceUnit());

            priceText.setText(productsList.getPrice());

            shopNameText.setText(productsList.getShopName());

            // The hot index is appended to the label as is, e.g. 88 shows "销量指数:88".
            hotText.setText("销量指数:"+productsList.getHotIndex());

            // The shop button opens the shop link, while a tap anywhere else on the row opens the
            // product link.
            holder.setOnClickListener(R.id.tv_purchaser_search_result_product_column_one_goto_shop, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    cn.sylarel.lib.base.utils.Routers.open(productsList.getShopLink(),mContext);

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    cn.sylarel.lib.base.utils.Routers.open(productsList.getLink(),mContext);

                }
            });


        }else if(productsList.getType()==1){

            // Type 1 card: hide the product views and show the rgb picture and info instead.
            picContainer.setVisibility(View.GONE);
            infoContainer.setVisibility(View.GONE);

            rgbPicImage.setVisibility(View.VISIBLE);
            rgbInfoLayout.setVisibility(View.VISIBLE);

            allLayout.setBackgroundResource(R.drawable.purchaser_search_result_product_picrgb_one);

            String url = ImageHelper.makeThumbImageUrl(productsList.getPicUrl(), (int) ScreenUtils.dpToPx(120));
            ImageHelper.loadImage(mContext, url, rgbPicImage, R.drawable.img_default
                    , R.drawable.img_default, (int) ScreenUtils.dpToPx(6));

            rgbNameText.setText(productsList.getName());

            rgbDescText.setText(productsList.getDesc());

            // Both the buy text and the row log the same analytics event before routing to the
            // item link, so a tap is counted from either place.
            rgbNowBuyText.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(mContext, "search_RFQ");
                cn.sylarel.lib.base.utils.Routers.open(productsList.getLink(),mContext);
                }
            });

            // Repeats the buy-text action for taps elsewhere on the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(mContext, "search_RFQ");
                    cn.sylarel.lib.base.utils.Routers.open(productsList.getLink(),mContext);

                }
            });

        }

    }



}
