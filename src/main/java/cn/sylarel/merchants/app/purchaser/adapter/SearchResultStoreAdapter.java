/*
 * Binds one shop search result per row: an avatar, a name clipped to twelve characters, an
 * optional deposit badge, a "mode | age | rate" summary, main products, an address, an industry
 * badge and a product count whose number is highlighted. Each bind also sets up a nested
 * three-column grid of the shop's products. That grid uses a fresh inner adapter, kept in
 * mShopAdapter and filled with the shop's product list as the last step. Tapping the row opens the
 * shop's link through Routers, and tapping a product image opens that product's link.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchResultStoreAdapter extends QuickRecyclerHeadFootAdapter<SearchStoreResponse.Shops> {

    /**
     * Replaced on every convert call, so it refers to the grid adapter of the row bound last.
     */
    private QuickRecyclerAdapter<SearchStoreResponse.Products> mShopAdapter;

    public SearchResultStoreAdapter(Context context) {
        super(context, new int[]{R.layout.item_purchaser_search_result_store});
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchStoreResponse.Shops item, int position) {
        BezelImageView imgAvatar = helper.getView(R.id.iv_search_result_store_avatar);
        TextView txtName = helper.getView(R.id.tv_search_result_store_name);
        ImageView imgIcon = helper.getView(R.id.tv_search_result_store_icon);
        TextView txtMode = helper.getView(R.id.tv_search_result_store_mode);
        TextView txtMainSell = helper.getView(R.id.tv_search_result_store_main_sell);
        TextView txtAddress = helper.getView(R.id.tv_search_result_store_address);
        final RecyclerView mRecyclerView = helper.getView(R.id.rv_search_result_store);
        TextView textView = helper.getView(R.id.tv_search_result_store_num);

        // The grid is configured again on each bind: three columns, vertical, with nested
        // scrolling and focus turned off so the inner list does not scroll by itself inside the
        // outer list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.requestFocus();

            // The grid adapter captures the outer shop item, so the shop's ad icon is drawn over
            // the first product cell only (position 0). Other cells hide the ad view so a reused
            // cell does not keep it.
            mShopAdapter = new QuickRecyclerAdapter<SearchStoreResponse.Products>(mContext, new int[]{R.layout.item_search_store_img}) {
                @Override
                protected void convert(BaseViewHolder helper, final SearchStoreResponse.Products entity, int position) {
                    ImageView mAvatarImageView = helper.getView(R.id.pic_search_result_store_item);
                    ImageView mAdvertisement = helper.getView(R.id.advertisement_search_result_store_item);
                    if (item.getAdIcon() != null && position == 0) {
                        mAdvertisement.setVisibility(View.VISIBLE);
                        ImageHelper.loadImage(mContext, item.getAdIcon().getUrl(), mAdvertisement,0,0);
                    } else {
                        mAdvertisement.setVisibility(View.GONE);
                    }
                    final String originImageUrl = entity.getPicUrl();
                    int resizeWidth = ImageHelper.getThumbResizeWidth(mContext);
                    // Product images are requested as thumbnails at a width ImageHelper picks for
                    // this device, with img_default passed for both drawable arguments and a 6 dp
                    // value converted to pixels.
                    final String imageUrl = ImageHelper.makeThumbImageUrl(originImageUrl, resizeWidth);
                    ImageHelper.loadImage(mContext, imageUrl, mAvatarImageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
                    mAvatarImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Routers.open(entity.getLink(), mContext);
                        }
                    });
                }
            };
            mRecyclerView.setAdapter(mShopAdapter);
        ImageHelper.loadImage(mContext, item.getHeadPicUrl(), imgAvatar);
        // Names longer than 12 characters are cut to their first 12 plus "...", so a 15-character
        // name shows 12 characters and three dots. Empty or null names skip the cut and are set as
        // they are.
        if (!TextUtils.isEmpty(item.getName()) && item.getName().length() > 12) {
            txtName.setText(String.format("%s...", item.getName().substring(0, 12)));
        } else {
            txtName.setText(item.getName());
        }
        // The deposit icon is hidden explicitly when absent, because the row view may be reused
        // from another shop.
        if (item.getDepositIcon() != null) {
            imgIcon.setVisibility(View.VISIBLE);
            ImageHelper.loadImageNoOptions(mContext, item.getDepositIcon().getUrl()).into(imgIcon);
        } else {
            imgIcon.setVisibility(View.GONE);
        }
        // Builds the summary from up to three parts, writing a separator after each part that is
        // present. With mode "Factory", age "5 years" and no rate, the text is "Factory | 5 years
        // | ". Trim turns that into "Factory | 5 years |", and the check below turns it into
        // "Factory | 5 years ".
        StringBuilder modeBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getBusinessMode())) {
            modeBuilder.append(item.getBusinessMode());
            modeBuilder.append(" ");
            modeBuilder.append("|");
            modeBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(item.getBusinessAge())) {
            modeBuilder.append(item.getBusinessAge());
            modeBuilder.append(" ");
            modeBuilder.append("|");
            modeBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(item.getFavorableRate())) {
            modeBuilder.append(item.getFavorableRate());
        }

        String dealModes = modeBuilder.toString().trim();
        if(dealModes.endsWith("|")) {
            dealModes = dealModes.substring(0, dealModes.length() - 1);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(dealModes);

        // Colours only the business mode. When the mode is present it is always at the start of
        // the text, so the span runs from 0 to its length.
        if (!TextUtils.isEmpty(item.getBusinessMode())) {
            ForegroundColorSpan purpleSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_45A4E8));
            builder.setSpan(purpleSpan, 0, item.getBusinessMode().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        txtMode.setText(builder);
        txtMainSell.setText(item.getMainSell());
        // The address line is hidden when empty and made visible again otherwise, since the row
        // may be reused.
        if (TextUtils.isEmpty(item.getAddress())) {
            txtAddress.setVisibility(View.GONE);
        } else {
            txtAddress.setText(item.getAddress());
            txtAddress.setVisibility(View.VISIBLE);
        }
        FlowIconLayout flowIconLayout = helper.getView(R.id.flow_icon_badges_search_result_store);
        // The badge row holds at most the industry icon; an empty list is still passed when the
        // shop has none.
        List<BadgesIcon> listBadges = new ArrayList<>();
        if (item.getIndustryIcon() != null) {
            listBadges.add(item.getIndustryIcon());
        }
        flowIconLayout.setImages(listBadges);
        //设置关键字高亮
        String keywordContent = item.getProdCountDescription();
        if (!TextUtils.isEmpty(keywordContent)) {
            // Highlights in orange the first place where the product count's decimal text appears.
            // Example: "120 items" with count 120 colours characters 0 to 3. If the number is not
            // found, nothing is coloured. If the description is empty, the text view is cleared.
            int indexStart = keywordContent.indexOf(String.valueOf(item.getProdCount()));
            SpannableString spannableString = new SpannableString(keywordContent);
            if (indexStart >= 0) {
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF6B00"));
                spannableString.setSpan(redSpan, indexStart, indexStart + String.valueOf(item.getProdCount()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        } else {
            textView.setText("");
        }

        // A tap on the row opens the shop link; the product images carry their own listeners for
        // product links.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(item.getLink(), mContext);
            }
        });
        // The products are handed to the grid last, after the adapter created above is attached,
        // so the grid shows this shop's products.
        mShopAdapter.replaceAll(item.getProducts());
    }
}
