/*
 * Shows a bid history list. The first row is styled in red as the leading bid and every later row
 * in gray as outbid. All layout and list handling comes from QuickRecyclerAdapter.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.result.BidRecord;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DetailBidRecordAdapter extends QuickRecyclerAdapter<BidRecord> {
    public DetailBidRecordAdapter(Context context, int... layoutResIds) {
        super(context, layoutResIds);
    }

    public DetailBidRecordAdapter(Context context, int layoutResId, List<BidRecord> list) {
        super(context, layoutResId, list);
    }

    public DetailBidRecordAdapter(Context context, List<BidRecord> list, int... layoutResIds) {
        super(context, list, layoutResIds);
    }

    /**
     * Every view is restyled in both branches because recycled rows can move between position 0
     * and later positions. Without the else branch, a reused first row would stay red.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, BidRecord item, int position) {
        TextView tvStatus = (TextView) (helper).getView(R.id.tv_bid_status);
        TextView tvNumb = (TextView) (helper).getView(R.id.tv_bid_numb);
        TextView tvPrice = (TextView) (helper).getView(R.id.tv_bid_price);
        // Position 0 is treated as the current highest bid, which relies on the list being ordered
        // with the leading bid first.
        if (position == 0) {
            helper.itemView.setBackgroundResource(R.drawable.bg_red_stroke_adapter);
            tvStatus.setBackgroundResource(R.drawable.bg_red_solid_adapter);
            tvStatus.setText("领先");
            tvNumb.setTextColor(Color.parseColor("#F24040"));
            tvPrice.setTextColor(Color.parseColor("#F24040"));
        } else {
            helper.itemView.setBackgroundResource(R.drawable.bg_gray_stroke_adapter);
            tvStatus.setBackgroundResource(R.drawable.bg_gray_solid_adapter);
            tvStatus.setText("出局");
            tvNumb.setTextColor(Color.parseColor("#666666"));
            tvPrice.setTextColor(Color.parseColor("#666666"));
        }
        tvNumb.setText(item.getBidNo());
        // The price string is shown as-is after a currency sign, for example "￥1200" for a bid
        // price of "1200".
        tvPrice.setText("￥" + item.getBidPrice());
    }
}
