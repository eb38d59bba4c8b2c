/*
 * Binds one row per logistics company, showing its name and a choice marker. The marker follows
 * companyId, which initLogisticsCompanyData sets and the next bind reads, so that call has to come
 * before the list is shown or refreshed. The header goes through the base adapter's showHeadView.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.LogisticsCompanyList;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * All logistics companies, below a header (the common and user-added lists). A tap on a company
 * hands its id and name to the listener.
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class LogisticsCompanyBasicAdapter extends QuickRecyclerHeadFootAdapter<LogisticsCompanyList.Config> {
    private ItemOnClickListener onClickListener;
    /**
     * Starts at 0, so before initLogisticsCompanyData runs, only a company whose comId is 0 shows
     * the marker.
     */
    private int companyId;

    public interface ItemOnClickListener {
        void onClickListener(int choiceCompanyId, String choiceLogisticsCompany);
    }

    public LogisticsCompanyBasicAdapter(Context context) {
        super(context, R.layout.item_logistics_company_common);
    }

    public void setOnClickListener(ItemOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** The company shown as chosen; takes effect on the next bind. */
    public void initLogisticsCompanyData(int logisticsComId) {
        companyId = logisticsComId;
    }

    public void setHeaderView(View headerView) {
        showHeadView(true, headerView);
    }

    @Override
    protected void convert(BaseViewHolder holder, final LogisticsCompanyList.Config item, int position) {
        TextView title = (TextView) holder.getView(R.id.item_logistics_company_common_title);
        // Both branches set visibility, so a recycled row drops the marker left from the company
        // it showed before. With companyId 7, only the row whose comId is 7 shows it.
        holder.getView(R.id.item_logistics_company_common_choice).setVisibility(companyId == item.getComId() ? View.VISIBLE : View.GONE);
        title.setText(item.getLogisticsCompany());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setOnClickListener is called, taps do nothing.
                if (onClickListener != null) {
                    onClickListener.onClickListener(item.getComId(), item.getLogisticsCompany());
                }
            }
        });
    }
}
