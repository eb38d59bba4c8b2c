/*
 * Binds settlement records into rows of a list that supports headers and footers, grouping them
 * under a year-month label. Each row shows the product name, final price, finish time and a status
 * text picked from the record's type. A tap on the row posts an event with the order id and type
 * on the default EventBus, for any subscriber to handle.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.event.SettledItemEvent;
import cn.sylarel.merchants.app.order.model.response.SettledBean;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")

public class ToBeSettledAdapter extends QuickRecyclerHeadFootAdapter<SettledBean> {

    public ToBeSettledAdapter(Context context) {
        super(context, R.layout.adapter_to_be_settled);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SettledBean item, int position) {
        // A null record leaves the recycled row exactly as its previous binding left it.
        if (item != null) {
            TextView tvLabel = holder.getView(R.id.tv_label);
            LinearLayout llSettled = holder.getView(R.id.ll_settled);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvAmount = holder.getView(R.id.tv_amount);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvType = holder.getView(R.id.tv_type);
            tvLabel.setText(CommonUtil.formatDateToYM(item.getFinishTime()));
            // The month label acts as a group header. The first row always shows it, and later
            // rows show it only when their year-month differs from the previous entry in mData, so
            // records finished in the same month share one label.
            if (position == 0) {
                tvLabel.setVisibility(View.VISIBLE);
            } else {
                if (CommonUtil.formatDateToYM(item.getFinishTime()).equals(CommonUtil.formatDateToYM(mData.get(position - 1).getFinishTime()))) {
                    tvLabel.setVisibility(View.GONE);
                } else {
                    tvLabel.setVisibility(View.VISIBLE);
                }
            }
            tvName.setText(item.getProdName());
            tvAmount.setText(item.getFinalPrice());
            tvTime.setText(item.getFinishTime());
            // Types "1", "2" and "3" each map to a fixed status label; any other value, null
            // included, clears the text.
            if ("1".equals(item.getType())) {
                tvType.setText("交易中");
            } else if ("2".equals(item.getType())) {
                tvType.setText("待解冻");
            } else if ("3".equals(item.getType())) {
                tvType.setText("待入账");
            } else {
                tvType.setText("");
            }
            // throttleFirst passes the first click and drops any further clicks within the next
            // 500 ms, so a quick double tap posts one event.
            RxView.clicks(llSettled).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    EventBus.getDefault().post(new SettledItemEvent(item.getBizOrderId(), item.getType()));
                }
            });
        }
    }
}
