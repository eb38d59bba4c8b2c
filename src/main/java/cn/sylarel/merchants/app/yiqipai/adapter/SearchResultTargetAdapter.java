/*
 * Renders auction search results in a list that supports headers and footers, one
 * item_search_result_target row per AuctionTarget. convert hides both row variants first, then
 * shows either the advertising frame for type 4 or the auction card. The card gets a rounded
 * picture, a title with optional leading icons, feature tags, view and signup counts, and a status
 * block chosen by setStatus. Tapping an auction card opens AuctionDetailActivity for that item's
 * id. titleIcon, setTextStyle and setViewAndApplyNumb are text helpers used while the card is
 * built.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.VerticalImageSpan;
import cn.sylarel.lib.base.widgets.searchtab.SearchFlowLayout;
import cn.sylarel.lib.base.widgets.searchtab.TagAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.AuctionDetailActivity;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionTargetResult;
import cn.sylarel.merchants.app.yiqipai.utils.GlideUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SearchResultTargetAdapter extends QuickRecyclerHeadFootAdapter<AuctionTargetResult.AuctionTarget> {

    /**
     * One list reused by every bind: it is cleared and refilled for each item before being handed
     * to that row's TagAdapter.
     */
    private final List<String> mLikeTags = new ArrayList<>();

    public SearchResultTargetAdapter(Context context) {
        super(context, new int[]{R.layout.item_search_result_target});
    }

    /**
     * Returns the adapter's own mData reference, not a copy.
     */
    public List<AuctionTargetResult.AuctionTarget> getListData() {
        return mData;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AuctionTargetResult.AuctionTarget item, int position) {
        // Both variants start hidden so a recycled row never shows the previous item's layout; a
        // null item stays fully hidden.
        holder.setVisible(R.id.ll_bg, false);
        holder.setVisible(R.id.fl_advr, false);
        if (item == null) {
            return;
        }
        if (item.getType() == 4) {
            //Advertising
            RelativeLayout advertising = holder.getView(R.id.fl_advr);
            holder.setVisible(R.id.fl_advr, true);
        } else {
            holder.setVisible(R.id.ll_bg, true);
            //Commodity picture
            ImageView targetImg = holder.getView(R.id.iv_target_pic);
            GlideUtils.loadRoundCornerImage(mContext, item.getItemPic(), targetImg, 4);
            //Commodity tag
            SearchFlowLayout sflFeatured = (SearchFlowLayout) holder.itemView.findViewById(R.id.sfl_featured);
            //commodity name
            TextView tvTargetName = holder.getView(R.id.tv_target_name);
            // A recommend value other than "0" (null included) adds the top icon, and bid type "1"
            // adds the sell-off icon, so both can appear together; with neither, plain text is
            // set.
            if (!"0".equals(item.getRecommend()) && "1".equals(item.getBidType())) {
                titleIcon(mContext, tvTargetName, item.getItemName(), R.drawable.icon_yiqipai_set_top, R.drawable
                        .icon_yiqipai_sell_off);
            } else if (!"0".equals(item.getRecommend())) {
                titleIcon(mContext, tvTargetName, item.getItemName(), R.drawable.icon_yiqipai_set_top);
            } else if ("1".equals(item.getBidType())) {
                titleIcon(mContext, tvTargetName, item.getItemName(), R.drawable.icon_yiqipai_sell_off);
            } else {
                tvTargetName.setText(item.getItemName());
            }
            try {
                mLikeTags.clear();
                // An empty string hides the tag row; a null value throws here and the catch hides
                // it as well.
                if (item.getFeatureTags().equals("")) {
                    sflFeatured.setVisibility(View.INVISIBLE);
                } else {
                    sflFeatured.setVisibility(View.VISIBLE);
                    String[] list = item.getFeatureTags().split(",");
                    for (int i = 0; i < list.length; i++) {
                        // Each comma-separated code maps to a label: "1,4" yields two tags,
                        // unknown codes such as 3 are skipped, and a non-number throws into the
                        // catch.
                        int tag = Integer.valueOf(list[i]);
                        if (tag == 1) {
                            mLikeTags.add("限时捡漏");
                        } else if (tag == 2) {
                            mLikeTags.add("投资推荐");
                        } else if (tag == 4) {
                            mLikeTags.add("绝佳地段");
                        }
                    }
                    TagAdapter likeAdapter = new TagAdapter((text, tagPosition) -> {});
                    likeAdapter.setNewData(mLikeTags);
                    sflFeatured.setAdapter(likeAdapter);
                    // split drops trailing empty strings, so a value of just "," gives length 0
                    // and hides the row.
                    if (list.length > 0) {
                        sflFeatured.setVisibility(View.VISIBLE);
                    } else {
                        sflFeatured.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any parse or lookup failure hides the tags instead of leaving the row half
                // filled.
                sflFeatured.setVisibility(View.INVISIBLE);
            }
            //Visits and registrations
            holder.setText(R.id.tv_target_info, setViewAndApplyNumb(item.getViewNum(), item.getApplyNum()));
            //Set the status
            setStatus(holder, item);
            // The click captures the item of this bind, so it opens the detail for the data the
            // row currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuctionDetailActivity.startActivity(mContext, item.getItemId());
                }
            });
        }
    }

    /**
     * Inserts at the given index, shifting later items along, and redraws the whole list.
     */
    public void setProductData(int position, AuctionTargetResult.AuctionTarget result) {
        mData.add(position, result);
        notifyDataSetChanged();
    }


    /**
     * Prefixes two spaces and lays drawable i as an image span over character i, so the one or two
     * icons that convert passes replace those spaces and sit before the title; empty or null text
     * clears the view.
     */
    public void titleIcon(Context context, TextView tv, String text, int... drawableResIds) {
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
        } else {
            SpannableString ss = new SpannableString("  " + text);
            Drawable d;
            for (int i = 0; i < drawableResIds.length; i++) {
                d = ContextCompat.getDrawable(context, drawableResIds[i]);
                // The first icon's bounds start at 0 and later ones at 6, which leaves a 6 pixel
                // gap between neighbouring icons.
                d.setBounds(i == 0 ? 0 : 6, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                VerticalImageSpan imageSpan = new VerticalImageSpan(d);
                ss.setSpan(imageSpan, i, i + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(ss);
        }
    }

    /**
     * Multiplexed SpannableStringBuilder
     *
     * @param desc  desc
     * @param price price
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder setTextStyle(Context context, String desc, String price) {
        // desc is sized 12dp and price 16dp bold; for desc "当前价 ￥" (5 chars) and price "1200", the
        // sizes cover 0 to 5 and 5 to 9, and the bold covers 5 to 9.
        SpannableStringBuilder builderDesc = new SpannableStringBuilder(desc + price);
        //Set the font size
        AbsoluteSizeSpan sizeDesc = new AbsoluteSizeSpan(CommonUtil.dip2px(context, 12));
        AbsoluteSizeSpan sizePrice = new AbsoluteSizeSpan(CommonUtil.dip2px(context, 16));
        //Set the font style
        builderDesc.setSpan(sizeDesc, 0, desc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builderDesc.setSpan(sizePrice, desc.length(), (desc + price).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builderDesc.setSpan(new StyleSpan(Typeface.BOLD), desc.length(), (desc + price).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builderDesc;
    }

    /**
     * Both values are parsed before anything is appended, so "35" and "7" give "35次围观 | 7人报名",
     * while a null or non-numeric input in either returns an empty string.
     */
    private String setViewAndApplyNumb(String viewNumText, String applyNumText) {
        StringBuilder builder = new StringBuilder();
        try {
            int viewNumb = Integer.parseInt(viewNumText);
            int applyNumb = Integer.parseInt(applyNumText);
            builder.append(viewNumb + "次围观");
            builder.append(" | ");
            builder.append(applyNumb + "人报名");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @SuppressLint("SetTextI18n")
    private void setStatus(BaseViewHolder holder, AuctionTargetResult.AuctionTarget item) {
        String status = item.getStatus();
        String type = item.getBidType();
        String price = item.getStartingPrice();
        TextView tvTargetStatus = holder.getView(R.id.tv_target_status);
        TextView tvTargetTime = holder.getView(R.id.tv_target_time);
        TextView tvTargetPrice = holder.getView(R.id.tv_target_price);
        // Status "4" shows the start time and a starting price; "3", "2", "5" and every other
        // value show the end time and getCurrentCost.
        if ("4".equals(status)) {
            tvTargetStatus.setBackground(mContext.getDrawable(R.drawable.background_green_jcapsule));
            tvTargetStatus.setText("即将开拍");
            tvTargetTime.setText(item.getStartTime() + "开拍");
            tvTargetPrice.setTextColor(Color.parseColor("#2BC3C1"));
            // Bid type "1" labels the price 变卖价 and any other type 起拍价; both use getStartingPrice.
            if ("1".equals(type)) {
                tvTargetPrice.setText(setTextStyle(mContext, "变卖价 \uffe5", price));
            } else {
                tvTargetPrice.setText(setTextStyle(mContext, "起拍价 \uffe5", price));
            }
        } else if ("3".equals(status)) {
            tvTargetStatus.setBackground(mContext.getDrawable(R.drawable.background_red_jcapsule));
            tvTargetStatus.setText("拍卖中");
            tvTargetTime.setText("预计" + item.getEndTime() + "结束");
            tvTargetPrice.setTextColor(Color.parseColor("#F24040"));
            tvTargetPrice.setText(setTextStyle(mContext, "当前价 \uffe5", item.getCurrentCost()));
        } else if ("2".equals(status)) {
            tvTargetStatus.setBackground(mContext.getDrawable(R.drawable.background_gray_jcapsule));
            tvTargetStatus.setText("已过期");
            tvTargetTime.setText(item.getEndTime() + "结束");
            tvTargetPrice.setTextColor(Color.parseColor("#979797"));
            tvTargetPrice.setText(setTextStyle(mContext, "当前价 \uffe5", item.getCurrentCost()));
        } else if ("5".equals(status)) {
            tvTargetStatus.setBackground(mContext.getDrawable(R.drawable.background_gray_jcapsule));
            tvTargetStatus.setText("已中止");
            tvTargetTime.setText(item.getEndTime() + "中止");
            tvTargetPrice.setTextColor(Color.parseColor("#979797"));
            tvTargetPrice.setText(setTextStyle(mContext, "当前价 \uffe5", item.getCurrentCost()));
        } else {
            // Any status not matched above, null included, is shown as ended.
            tvTargetStatus.setBackground(mContext.getDrawable(R.drawable.background_gray_jcapsule));
            tvTargetStatus.setText("已结束");
            tvTargetTime.setText(item.getEndTime() + "结束");
            tvTargetPrice.setTextColor(Color.parseColor("#979797"));
            tvTargetPrice.setText(setTextStyle(mContext, "当前价 \uffe5", item.getCurrentCost()));
        }
    }
}
