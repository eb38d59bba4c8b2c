/*
 * Lists logistics company configs, marking the row whose rid matches the preset value with a check
 * icon. Tapping a company name hands its comId, rid and name back as the host activity's result
 * and closes it. Tapping delete forwards the row position and rid to an optional listener, which
 * decides what removal means. initLogisticsCompanyData should run before rows bind, since convert
 * compares against that value.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.LogisticsCompanyList;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ChoiceLogisticsCompanyAddAdapter extends QuickRecyclerAdapter<LogisticsCompanyList.Config> {

    /**
     * Optional; while it is null, delete taps are ignored.
     */
    private OnItemDeleteListener onItemDeleteListener;
    /**
     * Held as an Activity rather than a plain Context because the click handler needs setResult
     * and finish.
     */
    private Activity mContext;
    /**
     * Defaults to 0 until initLogisticsCompanyData is called, so a row whose rid is 0 would show
     * the check icon.
     */
    private int companyRid;

    public ChoiceLogisticsCompanyAddAdapter(Activity context) {
        super(context, new int[]{R.layout.item_choice_logistics_company_add});
        mContext = context;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final LogisticsCompanyList.Config item, final int position) {
        TextView tvLogisticsCompanyListItem = (TextView) holder.getView(R.id.item_choice_logistics_company_add_title);
        ImageView ivLogisticsCompanyListItemChoice = (ImageView) holder.getView(R.id.item_choice_logistics_company_add_choice);
        TextView tvLogisticsCompanyListItemDelete = (TextView) holder.getView(R.id.item_choice_logistics_company_add_delete);
        // Selection is matched by rid, not comId, so two rows with the same comId are told apart.
        if (companyRid == item.getRid()) {
            ivLogisticsCompanyListItemChoice.setVisibility(View.VISIBLE);
        } else {
            ivLogisticsCompanyListItemChoice.setVisibility(View.GONE);
        }
        tvLogisticsCompanyListItem.setText(item.getLogisticsCompany());
        tvLogisticsCompanyListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reads these three extra keys from the result intent.
                Intent intent = new Intent();
                intent.putExtra("choiceCompanyId", item.getComId());
                intent.putExtra("choiceCompanyRid", item.getRid());
                intent.putExtra("choiceLogisticsCompany", item.getLogisticsCompany());
                // The result is set before finish so it is delivered when the activity closes.
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });

        tvLogisticsCompanyListItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeleteListener != null) {
                    // Passes the position captured at bind time together with the row's rid.
                    onItemDeleteListener.onItemDelete(position, item.getRid());
                }
            }
        });
    }

    /**
     * Only stores the value; rows already on screen keep their icon until they are rebound.
     */
    public void initLogisticsCompanyData(int logisticsCompanyRid) {
        companyRid = logisticsCompanyRid;
    }

    /**
     * Receives delete taps with the bound position and rid.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnItemDeleteListener {
        void onItemDelete(int position, int rid);
    }
}
