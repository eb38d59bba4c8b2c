/*
 * Binds bid records into rows that show bid number, price and time, with a status badge that
 * depends only on row position. The first row is marked as leading and every later row as out, so
 * the list must arrive with the leading bid first.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.result.BidRecord;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBuyRecordAdapter extends QuickRecyclerAdapter<BidRecord> {

    public YiQiPaiBuyRecordAdapter(Context ctx) {
        super(ctx, R.layout.item_yiqipai_buy_record);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BidRecord item, int position) {
        // Position, not record content, picks the badge: row 0 gets the lead text with
        // shape_status_lead, and any other row gets the out text with shape_status_out.
        if (position == 0) {
            viewHolder.setText(R.id.tv_bid_status, "领先")
                    .setBackgroundRes(R.id.tv_bid_status, R.drawable.shape_status_lead);
        } else {
            viewHolder.setText(R.id.tv_bid_status, "出局")
                    .setBackgroundRes(R.id.tv_bid_status, R.drawable.shape_status_out);
        }
        viewHolder.setText(R.id.tv_bid_number, item.getBidNo());
        viewHolder.setText(R.id.tv_bid_price, item.getBidPrice());
        viewHolder.setText(R.id.tv_bid_time, item.getBidTime());
    }
    /**
     * Returns the inherited mData list itself, not a copy.
     */
    public List<BidRecord> getDataList(){
        return mData;
    }
}
