/*
 * Renders each urgent auction item as a card with name, feature tags, price, status label, a bid
 * button, a picture and a countdown. Items arrive through replaceHotList, which replaces the
 * backing list and redraws. Each bind cancels the holder's old timer and starts a new one: for
 * items not yet in bidding (status other than 3) it waits silently until the start time, and for
 * status 3 it writes the remaining time to the status label every second. When either timer
 * finishes it posts YiQiPaiRefreshMainEvent on the default EventBus so a subscriber can reload the
 * list.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.VerticalImageSpan;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.lib.base.widgets.searchtab.SearchFlowLayout;
import cn.sylarel.lib.base.widgets.searchtab.TagAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.AuctionDetailActivity;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiRefreshMainEvent;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiUrgentAuctionItemsResponse;

import com.videogo.util.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SubjectMatterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by every binding to resolve drawables, dip sizes, images and to start the detail
     * screen.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list for getItemCount and onBindViewHolder; only replaceHotList changes it.
     */
    private List<YiQiPaiUrgentAuctionItemsResponse.ItemsDTO> hotListInfo = new ArrayList<>();
    /**
     * One tag list shared by all rows; it is cleared and refilled on each bind before being handed
     * to that row's TagAdapter.
     */
    private final List<String> mLikeTags = new ArrayList<>();

    public SubjectMatterItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View inflate = inflater.inflate(R.layout.item_subject_matter, parent, false);
        return new RlViewHolde(inflate);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public class RlViewHolde extends RecyclerView.ViewHolder {

        /**
         * Timer started by the last bind of this holder, kept so a rebind or recycle can cancel it
         * before a new one starts.
         */
        CountDownTimer countDownTimer;

        public RlViewHolde(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancelling on recycle stops a timer that would otherwise keep writing to a row now
        // showing another item and keep posting refresh events.
        CountDownTimer timer = ((RlViewHolde) holder).countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 标题前加图标
     *
     * @param tv_title
     * @param drawable
     */
    public void titleIcon(Context context, TextView tv_title, String title, int drawable) {
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("");
        } else {
            // The two leading spaces make room: the first character is covered by the icon span
            // and the second is a gap before the title.
            SpannableString spannableString = new SpannableString("  " + title);
            Drawable d = ContextCompat.getDrawable(context, drawable);
            // Bounds must be set or the span has no size to draw with; here they are the
            // drawable's own intrinsic size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            VerticalImageSpan span = new VerticalImageSpan(d);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(spannableString);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tv_price = holder.itemView.findViewById(R.id.tv_price);
        RlViewHolde rlHolder = (RlViewHolde) holder;
        // Rows are reused, so the previous item's timer is stopped before this item's timer
        // replaces it.
        if (rlHolder.countDownTimer != null) {
            rlHolder.countDownTimer.cancel();
        }
        SearchFlowLayout tagview_history = holder.itemView.findViewById(R.id.tagview_history);
        final YiQiPaiUrgentAuctionItemsResponse.ItemsDTO itemsDTO = hotListInfo.get(position);
        TextView tv_goods = holder.itemView.findViewById(R.id.tv_goods);
        tv_goods.setText(itemsDTO.itemName);
        try {
            // Any failure in this block, such as a null featureTags or a non-numeric code, lands
            // in the catch and just hides the tag row.
            mLikeTags.clear();
            if (itemsDTO.featureTags.equals("")) {
                tagview_history.setVisibility(View.INVISIBLE);
            } else {
                tagview_history.setVisibility(View.VISIBLE);
                // Codes are comma separated; for "1,4" the tags are 限时捡漏 and 绝佳地段, and any code
                // other than 1, 2 or 4 adds nothing.
                String[] featureTags = itemsDTO.featureTags.split(",");
                for (int i = 0; i < featureTags.length; i++) {
                    int fT = Integer.valueOf(featureTags[i]);
                    if (fT == 1) {
                        mLikeTags.add("限时捡漏");
                    } else if (fT == 2) {
                        mLikeTags.add("投资推荐");
                    } else if (fT == 4) {
                        mLikeTags.add("绝佳地段");
                    }
                }
                TagAdapter mTagAdapter = new TagAdapter((item, position1) -> {
                });
                mTagAdapter.setNewData(mLikeTags);
                tagview_history.setAdapter(mTagAdapter);

                // A non-empty string can still split to nothing: "," gives an empty array, so the
                // row is hidden again here.
                if (featureTags.length > 0) {
                    tagview_history.setVisibility(View.VISIBLE);
                } else {
                    tagview_history.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            tagview_history.setVisibility(View.INVISIBLE);
        }
        // Every status except 3 goes this way: starting price shown, then a silent countdown to
        // the start time.
        if (3 != itemsDTO.status) {
            //未到开拍时间
            tv_price.setText(handleStyle(context, "起拍价", " ¥" + itemsDTO.currentCost));
            //拍卖方式：1-变卖
            if (itemsDTO.bidType == 1) {
                // Only a sell-off item (bidType 1) in status 4 replaces the label with the
                // sell-off price.
                if (itemsDTO.status == 4) {
                    tv_price.setText(handleStyle(context, "变卖价", " ¥" + itemsDTO.currentCost));
                }
                titleIcon(context, tv_goods, itemsDTO.itemName, R.drawable.icon_yiqipai_sell_off);
            }

            TextView tv_status = holder.itemView.findViewById(R.id.tv_status);
            // getType does more than return text: it also sets the status and button backgrounds
            // and, for status 4, the button text.
            tv_status.setText(getType(itemsDTO.status, holder, itemsDTO));
            tv_price.setTextColor(Color.parseColor("#0FACAA"));
            // The duration comes from CommonUtil.getTimeDifferences for startTime; the timer ticks
            // once per second, and only onFinish does anything.
            rlHolder.countDownTimer = new CountDownTimer(CommonUtil.getTimeDifferences(itemsDTO.startTime), 1000) {

                @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
                @Override
                public void onTick(long l) {
                }

                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onFinish() {
                    // 刷新数据
                    EventBus.getDefault().post(new YiQiPaiRefreshMainEvent());
                }
            }.start();
        } else {
            //到开拍时间
            tv_price.setText(handleStyle(context, "当前价", " ¥" + itemsDTO.currentCost));
            //拍卖方式：1-变卖
            if (itemsDTO.bidType == 1) {
                titleIcon(context, tv_goods, itemsDTO.itemName, R.drawable.icon_yiqipai_sell_off);
            }
            // Status 3 branch: counts down toward closingTime and rewrites the status text on each
            // tick with CommonUtil.times of the remaining milliseconds.
            rlHolder.countDownTimer = new CountDownTimer(CommonUtil.getTimeDifferences(itemsDTO.closingTime), 1000) {

                @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
                @Override
                public void onTick(long l) {
                    TextView tv_status = holder.itemView.findViewById(R.id.tv_status);
                    tv_status.setText(CommonUtil.times(l));

                }

                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onFinish() {
                    // 刷新数据
                    EventBus.getDefault().post(new YiQiPaiRefreshMainEvent());
                }
            }.start();
            // getType is not called in this branch, so the orange label and the bid button are
            // styled here directly.
            TextView tv_status = holder.itemView.findViewById(R.id.tv_status);
            tv_status.setBackgroundResource(R.drawable.icon_status_lable_orgen);
            ((TextView) holder.itemView.findViewById(R.id.tv_buy)).setText("去出价");
            ((TextView) holder.itemView.findViewById(R.id.tv_buy)).setBackgroundResource(R.drawable.background_yiqipai_button_offer);
            tv_price.setTextColor(Color.parseColor("#f24040"));
        }
        RoundCornerImageView pic_small = (RoundCornerImageView) holder.itemView.findViewById(R.id.pic_small);
        ImageHelper.loadImageNoOptions(context, itemsDTO.itemPic).into(pic_small);
        // Both the button and the whole row open the detail screen, but only the row click sends
        // the analytics event.
        holder.itemView.findViewById(R.id.tv_buy).setOnClickListener(v -> AuctionDetailActivity.startActivity(context, String.valueOf(itemsDTO.itemId)));
        holder.itemView.setOnClickListener(v -> {
            Map<String, String> analysisMap = new HashMap<>();
            analysisMap.put("itemId", String.valueOf(itemsDTO.itemId));
            AnalyticsManager.onEvent(context, "YQP_home_noticeRecommend", analysisMap);
            AuctionDetailActivity.startActivity(context, String.valueOf(itemsDTO.itemId));
        });
    }


    /**
     * Formats a label and value pair: label at 12dp, value at 16dp in bold. For "起拍价" and " ¥100"
     * the label spans 0 to 3 and the value spans 3 to 8.
     */
    private SpannableStringBuilder handleStyle(Context context, String label, String value) {
        SpannableStringBuilder style = new SpannableStringBuilder(label + value);
        style.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 12)), 0, label.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 16)), label.length(), (label + value).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD), label.length(), (label + value).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Sets grey status and button backgrounds first; only statuses 3 and 4 override them. Returns
     * the label text, and an unlisted status gives an empty string.
     */
    public String getType(int status, RecyclerView.ViewHolder holder, YiQiPaiUrgentAuctionItemsResponse.ItemsDTO itemsDTO) {
        String type = "";
        TextView tv_status = holder.itemView.findViewById(R.id.tv_status);
        tv_status.setBackgroundResource(R.drawable.icon_status_lable_grey);
        ((TextView) holder.itemView.findViewById(R.id.tv_buy)).setBackgroundResource(R.drawable.background_yiqipai_button_offer_grey);
        switch (status) {
            case 0:
                type = "草稿";
                break;
            case 1:
                type = "待发布";
                break;
            case 2:
                type = "已过期";
                break;
            case 3:
                tv_status.setBackgroundResource(R.drawable.icon_status_lable_orgen);
                ((TextView) holder.itemView.findViewById(R.id.tv_buy)).setText("去出价");
                ((TextView) holder.itemView.findViewById(R.id.tv_buy)).setBackgroundResource(R.drawable.background_yiqipai_button_offer);
                // Status 3 shows the result of CommonUtil.getTimeDifference for endTime rather
                // than a fixed label.
                type = CommonUtil.getTimeDifference(itemsDTO.endTime);
                break;
            case 4:
                tv_status.setBackgroundResource(R.drawable.icon_status_lable_green);
                ((TextView) holder.itemView.findViewById(R.id.tv_buy)).setText("去报名");
                ((TextView) holder.itemView.findViewById(R.id.tv_buy)).setBackgroundResource(R.drawable.background_yiqipai_button_offer_green);
                type = "即将开拍";
                break;
            case 5:
                type = "已中止";
                break;
            case 6:
                type = "已结束流拍";
                break;
            case 7:
                type = "已结束待确认";
                break;
            case 8:
                type = "已结束已履行";
                break;
            case 9:
                type = "已结束未履行";
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return hotListInfo.size();
    }


    /**
     * A null or empty list still clears the old items, so the list ends up empty.
     */
    public void replaceHotList(List<YiQiPaiUrgentAuctionItemsResponse.ItemsDTO> newList) {
        hotListInfo.clear();
        if (null != newList && newList.size() > 0) {
            hotListInfo.addAll(newList);
        }
        notifyDataSetChanged();
    }

}
