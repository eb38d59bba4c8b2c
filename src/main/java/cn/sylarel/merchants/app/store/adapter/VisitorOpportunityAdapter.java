/*
 * Binds VisitorOpportunity rows. Each row shows the creation time and product name after fixed
 * Chinese labels for publish date and inquiry info, plus a status badge chosen by isValid.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.VisitorOpportunity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorOpportunityAdapter extends QuickRecyclerAdapter<VisitorOpportunity> {

    public VisitorOpportunityAdapter(Context context) {
        super(context, R.layout.item_visitor_opportunity);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitorOpportunity visitorOpportunity, int position) {
        holder.setText(R.id.tv_visitor_pubdate, "发布日期：" + visitorOpportunity.getCreateTime())
                .setText(R.id.tv_visitor_product, "询盘信息：" + visitorOpportunity.getProductName());
        // A valid opportunity shows the in-progress label (询盘中) with a fixed text color on the
        // in-progress background; otherwise it shows the ended label (已结束) in white on the ended
        // background. Both branches set the text, color and background, so a recycled row never
        // keeps the other state.
        if (visitorOpportunity.isValid()) {
            holder.setText(R.id.tv_visitor_status, "询盘中");
            holder.setTextColor(R.id.tv_visitor_status, Color.parseColor("#FA3E3D"));
            holder.setBackgroundRes(R.id.tv_visitor_status, R.drawable.background_item_btn_oppor_ing);
        } else {
            holder.setText(R.id.tv_visitor_status, "已结束");
            holder.setTextColor(R.id.tv_visitor_status, Color.parseColor("#FFFFFF"));
            holder.setBackgroundRes(R.id.tv_visitor_status, R.drawable.background_item_btn_oppor_end);
        }
    }
}
