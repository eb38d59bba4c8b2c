package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.response.ReportedDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Binds each feedback entry's content, and its time after the "反馈时间：" label, into a row.
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class ReportFeedbackAdapter extends QuickRecyclerAdapter<ReportedDetailResponse.FeedbackList> {
    public ReportFeedbackAdapter(Context context) {
        super(context, R.layout.item_cp_feedback);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportedDetailResponse.FeedbackList s, int position) {
        // A null entry is not bound, so the row keeps whatever text its recycled holder showed
        // before.
        if (s != null) {
            holder.setText(R.id.tv_safe_feedback_content, s.getContent());
            holder.setText(R.id.tv_safe_feedback_time, "反馈时间：" + s.getTime());
        }
    }
}
