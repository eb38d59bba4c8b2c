package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.response.ReportedDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Binds each reported entry's content and time into a row and hides the row's left line on the
 * last row only. A null entry shows the placeholder "暂无" in both fields.
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class ReportCompanyAdapter extends QuickRecyclerAdapter<ReportedDetailResponse.ReportedList> {
    public ReportCompanyAdapter(Context context) {
        super(context, R.layout.item_cp_information);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportedDetailResponse.ReportedList s, int position) {
        // With three entries, only position 2 hides the line. The other branch sets it back to
        // visible, because holders are recycled. INVISIBLE keeps the space the line takes up.
        if (position == getItemCount() - 1) {
            holder.getView(R.id.tv_information_content_left_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.tv_information_content_left_line).setVisibility(View.VISIBLE);
        }
        if (s == null) {
            holder.setText(R.id.tv_information_content, "暂无");
            holder.setText(R.id.tv_information_time, "暂无");
        } else {
            holder.setText(R.id.tv_information_content, s.getContent());
            holder.setText(R.id.tv_information_time, s.getTime());
        }
    }
}
