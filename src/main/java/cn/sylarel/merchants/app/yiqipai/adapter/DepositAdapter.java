/*
 * Binds each deposit record to a row. The auction state (itemStatus) picks the status label,
 * colours, header icon and time text, and the deposit state (depositStatus) picks the payment
 * label. getStatus and getDepositStatus map the numeric codes to label text, and handleStyle
 * builds the two-size deposit amount string. Tapping the row, or the pay-deposit button, opens the
 * bond detail screen with the record's order number.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiBondDetailActivity;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiDepositList;

import com.videogo.util.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DepositAdapter extends QuickRecyclerHeadFootAdapter<YiQiPaiDepositList> {
    /**
     * The Activity given to the constructor. It is used to launch the detail screen, load images
     * and convert dp sizes.
     */
    private Activity mContext;

    public DepositAdapter(Activity mContext) {
        super(mContext, R.layout.item_deposit);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, final YiQiPaiDepositList yiQiPaiDepositList, int i) {
        ImageView mTime_icon = holder.getView(R.id.iv_title_icon);
        View mTitle_bar = holder.getView(R.id.v_partition_line);
        // The pay-deposit button is hidden on every bind and shown again only by the check further
        // down, so a recycled row cannot keep a button from another record.
        holder.setVisible(R.id.tv_ioffer, false)
                .setText(R.id.tv_stutas, getStatus(yiQiPaiDepositList.itemStatus));


        // The ended icon is the default. Only statuses 3 and 4 replace it, so 5, -2 and any other
        // code keep it.
        mTime_icon.setBackgroundResource(R.drawable.ic_has_ended);

        // Status 3 shows the expected end time in red with the in-auction icon.
        if (yiQiPaiDepositList.itemStatus == 3) {
            holder.setText(R.id.tv_title_time, "预计" + yiQiPaiDepositList.endTime + "结束");

            holder.setTextColor(R.id.tv_title_time, Color.parseColor("#f24040"))
                    .setTextColor(R.id.tv_stutas, Color.parseColor("#f24040"));
            mTitle_bar.setBackgroundColor(Color.parseColor("#f24040"));

            mTime_icon.setBackgroundResource(R.drawable.ic_in_auction);
        } else if (yiQiPaiDepositList.itemStatus == 4) {
            holder.setText(R.id.tv_title_time, yiQiPaiDepositList.startTime + "开拍");

            holder.setTextColor(R.id.tv_title_time, Color.parseColor("#0FACAA"))
                    .setTextColor(R.id.tv_stutas, Color.parseColor("#0FACAA"));
            mTitle_bar.setBackgroundColor(Color.parseColor("#0FACAA"));

            mTime_icon.setBackgroundResource(R.drawable.ic_begin_in_aminute);
        } else if (yiQiPaiDepositList.itemStatus == 5) {
            //已中止

            holder.setText(R.id.tv_title_time, yiQiPaiDepositList.endTime + "中止");

            // 灰色的时间
            holder.setTextColor(R.id.tv_title_time, Color.parseColor("#999999"))
                    .setTextColor(R.id.tv_stutas, Color.parseColor("#999999"));
            mTitle_bar.setBackgroundColor(Color.parseColor("#999999"));
        } else if (yiQiPaiDepositList.itemStatus == -2) {
            //已撤拍

            // 灰色的时间
            holder.setTextColor(R.id.tv_title_time, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_stutas, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_price, Color.parseColor("#333333"));
            mTitle_bar.setBackgroundColor(Color.parseColor("#999999"));

            holder.setText(R.id.tv_title_time, yiQiPaiDepositList.endTime + "撤拍");
        } else {

            // 灰色的时间
            holder.setTextColor(R.id.tv_title_time, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_stutas, Color.parseColor("#999999"));
            mTitle_bar.setBackgroundColor(Color.parseColor("#999999"));

            holder.setText(R.id.tv_title_time, yiQiPaiDepositList.endTime + "结束");
        }

        // Payment is offered only while the auction is running or about to start and the deposit
        // is unpaid. For example, itemStatus 4 with depositStatus 1 leaves the button hidden.
        if ((yiQiPaiDepositList.itemStatus == 3 || yiQiPaiDepositList.itemStatus == 4) && yiQiPaiDepositList.depositStatus == 0) {
            holder.setVisible(R.id.tv_ioffer, true);
            holder.setText(R.id.tv_ioffer, "支付保证金");

            holder.setOnClickListener(R.id.tv_ioffer, v -> {
                        YiQiPaiBondDetailActivity.startActivity(mContext, yiQiPaiDepositList.orderNo);
                    }
            );
        }
        holder.setText(R.id.tv_address, yiQiPaiDepositList.itemTitle);
        TextView tv_price = holder.getView(R.id.tv_price);
        // For a depositAmount of 500 this yields the prefix label followed by " ¥500", with the
        // amount part larger and bold.
        SpannableStringBuilder amount = handleStyle(mContext, "保证金", " ¥" + yiQiPaiDepositList.depositAmount);
        tv_price.setText(amount);
        // An empty or null picture URL skips the loader and sets the default image directly.
        // Otherwise the default image serves as both placeholder and error image, with a 5dp
        // corner radius.
        if (!TextUtils.isEmpty(yiQiPaiDepositList.itemPic)) {
            ImageHelper.loadImage(mContext, yiQiPaiDepositList.itemPic, (ImageView) holder.getView(R.id.iv_icon), R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(5));
        } else {
            ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.drawable.img_default);
        }


        // A deposit status outside 0–5 gives an empty label.
        holder.setText(R.id.tv_pay_status, getDepositStatus(yiQiPaiDepositList.depositStatus));

        holder.itemView.setOnClickListener(v -> {
                    YiQiPaiBondDetailActivity.startActivity(mContext, yiQiPaiDepositList.orderNo);
                }
        );
    }

    /**
     * Sizes the prefix at 12dp, and sizes the rest at 16dp in bold. With the 3-character prefix
     * and " ¥500" (5 characters), characters 0–3 get 12dp and characters 3–8 get 16dp bold.
     */
    private SpannableStringBuilder handleStyle(Context context, String prefix, String s) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(prefix + s);
        stringBuilder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 12)), 0, prefix.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 16)), prefix.length(),
                (prefix + s).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(),
                (prefix + s).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return stringBuilder;

    }

    /**
     * Codes 6 to 9 and any unlisted code all give the same ended label, so the explicit cases 6–9
     * match the default.
     */
    private String getStatus(int itemStatus) {
        String itemStatusStr = "";
        switch (itemStatus) {
            case 3:
                itemStatusStr = "竞价中";
                break;
            case 4:
                itemStatusStr = "即将开拍";
                break;
            case 5:
                itemStatusStr = "已中止";
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                itemStatusStr = "已结束";

                break;
            case -2:
                itemStatusStr = "已撤拍";
                break;
            default:
                itemStatusStr = "已结束";
                break;
        }
        return itemStatusStr;
    }

    /**
     * Maps deposit codes 0–5 to their labels and returns an empty string for any other code. These
     * codes match the tab order in DepositListFragmentAdapter.
     */
    public String getDepositStatus(int depositStatus) {
        String result = "";
        switch (depositStatus) {
            case 0:
                result = "未支付";
                break;
            case 1:
                result = "已支付";
                break;
            case 2:
                result = "已返还";
                break;
            case 3:
                result = "待返还";
                break;
            case 4:
                result = "已转货款";
                break;
            case 5:
                result = "逾期扣除";
                break;
            default:
                break;
        }
        return result;
    }
}
