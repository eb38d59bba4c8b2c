/*
 * Shows priority entries in a list. The row at position 0 is styled in red and all later rows in
 * gray, and each row shows its level, bid number and name. List storage and view holder reuse come
 * from QuickRecyclerAdapter.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DetailPriorityAdapter extends QuickRecyclerAdapter<AuctionDetailResult.Priority> {
    public DetailPriorityAdapter(Context context, int... layoutResIds) {
        super(context, layoutResIds);
    }

    public DetailPriorityAdapter(Context context, int layoutResId, List<AuctionDetailResult.Priority> list) {
        super(context, layoutResId, list);
    }

    public DetailPriorityAdapter(Context context, List<AuctionDetailResult.Priority> list, int... layoutResIds) {
        super(context, list, layoutResIds);
    }

    /**
     * Both branches set the background and all three text colours so that a recycled row never
     * keeps the styling of its previous position.
     */
    @Override
    protected void convert(BaseViewHolder helper, AuctionDetailResult.Priority item, int position) {
        TextView tvLevel = (TextView) (helper).getView(R.id.tv_priority_level);
        TextView tvNumb = (TextView) (helper).getView(R.id.tv_bid_numb);
        TextView tvName = (TextView) (helper).getView(R.id.tv_priority_name);
        // Only the first row is highlighted, so the list is expected to arrive already ordered by
        // priority.
        if (position == 0) {
            helper.itemView.setBackgroundResource(R.drawable.bg_red_stroke_adapter);
            tvLevel.setBackgroundResource(R.drawable.bg_red_solid_adapter);
            tvLevel.setTextColor(Color.parseColor("#F24040"));
            tvNumb.setTextColor(Color.parseColor("#F24040"));
            tvName.setTextColor(Color.parseColor("#F24040"));
        } else {
            helper.itemView.setBackgroundResource(R.drawable.bg_gray_stroke_adapter);
            tvLevel.setBackgroundResource(R.drawable.bg_gray_solid_adapter);
            tvLevel.setTextColor(Color.parseColor("#666666"));
            tvNumb.setTextColor(Color.parseColor("#666666"));
            tvName.setTextColor(Color.parseColor("#666666"));
        }
        // The level text comes from getLeve, and each bind overwrites it along with the bid number
        // and name.
        tvLevel.setText(item.getLeve());
        tvNumb.setText(item.getBidNo());
        tvName.setText(item.getName());
    }
}
