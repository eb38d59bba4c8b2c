/*
 * Fills two-column grid cells for search results and chooses between a product card and a
 * promotional card from the item's type field. convert looks up every view first. For type 0 it
 * shows the picture, title, shop-name and price containers, hides the rgb block, and fills the
 * picture, ad icon, video tag, title, badges, price, sales index and minimum order; a tap on the
 * cell opens the item link. For type 1 it hides those containers and shows the rgb block with
 * picture, name and description. A tap on the buy text or the cell then logs the "search_RFQ"
 * event and opens the link.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.lib.base.widgets.SquareImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchResultProductTwoAdapter extends QuickRecyclerHeadFootAdapter<SearchProductResponse.Products> {

    /**
     * A single layout serves both card types; only visibility differs between them.
     */
    public SearchResultProductTwoAdapter(Context context) {
        super(context, new int[]{R.layout.item_purchaser_searchresult_product_column_two});
    }

    /**
     * Hands out the live mData list, so changes made through it reach the adapter without a change
     * notification.
     */
    public List<SearchProductResponse.Products> getListDatas(){
        return mData;
    }

    /**
     * Types other than 0 and 1 fall through both branches, leaving every view as the recycled
     * holder last set it.
     */
    @Override
    protected void convert(BaseViewHolder holder, SearchProductResponse.Products productsList, int position) {

       LinearLayout allLayout  = (LinearLayout) holder.getView(R.id.purchaser_search_result_column_all_two);

        final RoundCornerImageView picImage = (RoundCornerImageView) holder.getView(R.id.purchaser_search_result_product_pic_column_two);

        ImageView adImage = (ImageView) holder.getView(R.id.purchaser_search_result_ad_column_two);

        final TextView titleText = (TextView)holder.getView(R.id.purchaser_search_result_product_info_column_two);

        FlowIconLayout iconLayout = (FlowIconLayout) holder.getView(R.id.flow_icon_purchaser_search_result_product_column_two);

        TextView priceUnitText = (TextView) holder.getView(R.id.purchaser_search_result_product_price_unit_column_two);

        TextView priceText = (TextView) holder.getView(R.id.purchaser_search_result_product_price_column_two);

        TextView hotText = (TextView) holder.getView(R.id.purchaser_search_result_product_hot_column_two);

        FrameLayout picContainer = (FrameLayout)holder.getView(R.id.purchaser_search_result_product_pic_column_all_two);

        FrameLayout shopNameContainer = (FrameLayout)holder.getView(R.id.fl_purchaser_search_result_product_shop_name_column_two);

        LinearLayout priceContainer = (LinearLayout) holder.getView(R.id.ll_purchaser_search_result_product_price_column_two);

        LinearLayout rgbInfoLayout = (LinearLayout) holder.getView(R.id.purchaser_search_result_product_info_rgb_all_two);

        TextView rgbNameText = (TextView)holder.getView(R.id.purchaser_search_result_product_info_rgb_name_two);

        SquareImageView rgbPicImage = (SquareImageView) holder.getView(R.id.purchaser_search_result_product_pic_rgb_two);

        TextView rgbNowBuyText = (TextView)holder.getView(R.id.purchaser_search_result_product_info_rgb_now_buy_two);

        TextView rgbDescTextTwo = (TextView)holder.getView(R.id.purchaser_search_result_product_info_rgb_desc_two);
        //起批量
        TextView minOrderText = (TextView)holder.getView(R.id.tv_min_order_quantity);

        // Each container's visibility is set on every bind because the same holder may have shown
        // a type 1 card before.
        if(productsList.getType()==0){
            picContainer.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);

            shopNameContainer.setVisibility(View.VISIBLE);

            priceContainer.setVisibility(View.VISIBLE);
            rgbInfoLayout.setVisibility(View.GONE);

            // The background drawable differs per type, so it is set in both branches.
            allLayout.setBackgroundResource(R.drawable.bg_item_search_result_column_two);

            // The thumbnail size is the width helper's value for two columns minus 60. Unlike type
            // 1, loadImage gets no placeholder or extra arguments here.
            String url = ImageHelper.makeThumbImageUrl(productsList.getPicUrl(), ImageHelper.getThumbResizeWidth(mContext, 2) - 60);
            ImageHelper.loadImage(mContext, url, picImage);

            // The ad icon is hidden when absent so a reused cell does not keep the previous item's
            // icon.
            if (productsList.getAdIcon()!=null){
                adImage.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(mContext, productsList.getAdIcon().getUrl(), adImage, 0, 0);
            }else {
                adImage.setVisibility(View.GONE);
            }

            // The video tag is visible only for the string "1".
            holder.setVisible(R.id.iv_video_tag, StringUtils.equals("1", productsList.getVideoTag()));
            titleText.setText(productsList.getName());

            // Badges are collected in the order source, business mode, deposit, industry, and null
            // ones are skipped, so an item with none sends an empty list.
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

            hotText.setText("销量指数:"+productsList.getHotIndex());
            // Minimum order is shown unless the quantity is null, empty or "0" after trimming,
            // e.g. "200" with unit "件" gives "200件起批".
            if(!TextUtils.isEmpty(productsList.getMinOrderQuantity()) && !productsList.getMinOrderQuantity().trim().equals("0")) {
                minOrderText.setVisibility(View.VISIBLE);
                minOrderText.setText(productsList.getMinOrderQuantity() + productsList.getProdUnit() + "起批");
            } else {
                minOrderText.setVisibility(View.GONE);
            }

            // Type 0 taps go straight to the link with no analytics event.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cn.sylarel.lib.base.utils.Routers.open(productsList.getLink(),mContext);
                }
            });
        }else if(productsList.getType()==1){

            // Type 1 hides the product-only containers, and the rgb block replaces them.
            picContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            shopNameContainer.setVisibility(View.GONE);
            priceContainer.setVisibility(View.GONE);

            rgbInfoLayout.setVisibility(View.VISIBLE);

            allLayout.setBackgroundResource(R.drawable.purchaser_search_result_product_picrgb_two);

            // The rgb picture uses a fixed 120 dp thumbnail rather than the column-based width
            // used for type 0.
            String url = ImageHelper.makeThumbImageUrl(productsList.getPicUrl(), (int) ScreenUtils.dpToPx(120));
            ImageHelper.loadImage(mContext, url, rgbPicImage, R.drawable.img_default
                    , R.drawable.img_default, (int) ScreenUtils.dpToPx(6));

            // Inserts a line break after each full-width question mark, e.g. "A？B" becomes "A？"
            // with "B" on the next line.
            rgbNameText.setText(productsList.getName().replace("？","？\n"));

            rgbDescTextTwo.setText(productsList.getDesc());

            // Both the buy text and the whole cell log "search_RFQ" and then open the same link,
            // so the event is counted whichever one is tapped.
            rgbNowBuyText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(mContext, "search_RFQ");
                  cn.sylarel.lib.base.utils.Routers.open(productsList.getLink(),mContext);
                }
            });

            // Same action as the buy text, for taps elsewhere on the cell.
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
