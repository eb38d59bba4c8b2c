/*
 * Binds points-history rows and groups them under period headers; each row shows the entry name,
 * its time and a signed points amount. A header appears on the first row and wherever an item's
 * period label differs from the previous item's. The list must therefore arrive sorted by period
 * for each group to get a single header.
 */
package cn.sylarel.merchants.app.purchaser.adapter.integral;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralRecord;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 积分记录adapter
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralRecordAdapter extends QuickRecyclerAdapter<IntegralRecord> {

    public IntegralRecordAdapter(Context context) {
        super(context, R.layout.adapter_integral_record);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, IntegralRecord data, int position) {
        TextView tvGroup = viewHolder.getView(R.id.tv_record_group_time);
        TextView tvName = viewHolder.getView(R.id.tv_record_name);
        TextView tvCreateTime = viewHolder.getView(R.id.tv_record_create_time);
        TextView tvIntegral = viewHolder.getView(R.id.tv_record_points);
        if (data == null) {
            return;
        }
        if (position == 0) {
            tvGroup.setVisibility(View.VISIBLE);
            tvGroup.setText(StringUtils.noNullString(data.getTimeStr()));
        } else {
            // Compares with the previous item in the adapter's data; labels A, A, B show headers
            // on rows 0 and 2 only.
            if (StringUtils.equals(data.getTimeStr(), mData.get(position - 1).getTimeStr())) {
                tvGroup.setVisibility(View.GONE);
            } else {
                tvGroup.setVisibility(View.VISIBLE);
                tvGroup.setText(StringUtils.noNullString(data.getTimeStr()));
            }
        }
        tvName.setText(StringUtils.noNullString(data.getName()));
        tvCreateTime.setText(StringUtils.noNullString(data.getTime()));
        // Amounts containing "+" are gains and get one color; anything else, such as "-50", is
        // treated as spending.
        if (StringUtils.noNullString(data.getPoints()).contains("+")) {
            tvIntegral.setTextColor(Color.parseColor("#FA6400"));
        } else {
            tvIntegral.setTextColor(Color.parseColor("#0091FF"));
        }
        tvIntegral.setText(StringUtils.noNullString(data.getPoints()));
    }
}
