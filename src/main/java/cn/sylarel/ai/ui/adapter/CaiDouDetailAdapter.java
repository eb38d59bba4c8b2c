/*
 * Fills each history row with a DouRecord's description, time and change amount, one text view per
 * field; the rows have no click handling.
 */
package cn.sylarel.ai.ui.adapter;

import android.content.Context;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.DouRecord;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CaiDouDetailAdapter extends QuickRecyclerAdapter<DouRecord> {
    public CaiDouDetailAdapter(Context mContext) {
        super(mContext, R.layout.adapter_cai_dou_detail);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DouRecord douRecord, int position) {
        // A null record sets no text, so a recycled row keeps what it showed before.
        if (douRecord != null) {
            baseViewHolder.setText(R.id.tv_desc, StringUtils.noNullString(douRecord.getRecordDesc()))
                    .setText(R.id.tv_time, StringUtils.noNullString(douRecord.getTime()))
                    .setText(R.id.tv_value, StringUtils.noNullString(douRecord.getChangeNum()));
        }
    }
}
