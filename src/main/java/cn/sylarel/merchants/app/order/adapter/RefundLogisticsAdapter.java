/*
 * Draws logistics tracking entries as a vertical timeline, with a distinct icon for row 0, an
 * older-entry icon on every other row, and connector lines above and below each dot. Only row 0
 * may show an expected-arrival line, and only when its remaining time is non-empty and not
 * "0天0小时". Each visibility is set in both branches because rows are recycled. Each row's
 * description and time are copied straight from the bean.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.LogisticsInfoBean;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundLogisticsAdapter extends QuickRecyclerAdapter<LogisticsInfoBean> {
    public RefundLogisticsAdapter(Context context, int... layoutId) {
        super(context, R.layout.adapter_refund_logistics);
    }

    @Override
    protected void convert(BaseViewHolder holder, LogisticsInfoBean bean, int position) {
        LinearLayout arrivalLayout = holder.itemView.findViewById(R.id.ll_arrival_time);
        TextView arrivalTime = holder.itemView.findViewById(R.id.tv_arrival_time);
        View lineShort = holder.itemView.findViewById(R.id.logistics_Information_short_line);
        ImageView imgNew = holder.itemView.findViewById(R.id.logistics_Information_image_new);
        ImageView imgOld = holder.itemView.findViewById(R.id.logistics_Information_image_old);
        View lineLong = holder.itemView.findViewById(R.id.logistics_Information_long_line);
        TextView tvInfo = holder.itemView.findViewById(R.id.logistics_Information_info);
        TextView tvDate = holder.itemView.findViewById(R.id.logistics_Information_date);
        // Example with three entries: row 0 has the new icon, no upper line and a lower line; row
        // 1 has the old icon and both lines; row 2 has the old icon, an upper line and no lower
        // line. A single entry shows the new icon with both lines hidden.
        if (holder.getLayoutPosition() == 0 && mData.size() > 0) {
            imgNew.setVisibility(View.VISIBLE);
            if (showArrivalTime(bean.getRemainTime())) {
                arrivalLayout.setVisibility(View.VISIBLE);
            } else {
                arrivalLayout.setVisibility(View.GONE);
            }
        } else {
            imgNew.setVisibility(View.GONE);
            arrivalLayout.setVisibility(View.GONE);
        }
        if (holder.getLayoutPosition() != 0 && mData.size() > 1) {
            imgOld.setVisibility(View.VISIBLE);
        } else {
            imgOld.setVisibility(View.GONE);
        }
        if (holder.getLayoutPosition() != 0) {
            lineShort.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space in the layout.
            lineShort.setVisibility(View.INVISIBLE);
        }
        if (holder.getLayoutPosition() != mData.size() - 1) {
            lineLong.setVisibility(View.VISIBLE);
        } else {
            lineLong.setVisibility(View.INVISIBLE);
        }
        // The arrival text is filled from getArrivalTime even when its layout is hidden, because
        // whether it shows depends on getRemainTime.
        arrivalTime.setText(String.format("预计%s送达", bean.getArrivalTime()));
        tvInfo.setText(bean.getContext());
        tvDate.setText(bean.getFtime());
    }

    private boolean showArrivalTime(String time) {
        if (StringUtils.isNotEmpty(time) && !StringUtils.equals("0天0小时", time)) {
            return true;
        }
        return false;
    }
}
