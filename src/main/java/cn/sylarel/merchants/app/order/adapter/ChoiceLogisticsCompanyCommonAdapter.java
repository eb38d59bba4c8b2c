/*
 * Lists common logistics companies, marking the row whose comId matches the preset id with a check
 * icon. Tapping a name returns that company's comId and name as the host activity's result and
 * finishes it. Unlike the add-list adapter, it matches on comId and returns no rid.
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
public class ChoiceLogisticsCompanyCommonAdapter extends QuickRecyclerAdapter<LogisticsCompanyList.Config> {

    /**
     * Overwritten on every convert, so these fields only ever hold the views of the most recently
     * bound row.
     */
    private TextView itemLogisticsCompanyCommonTitle;
    private ImageView itemLogisticsCompanyCommonChoice;
    private Activity mContext;
    /**
     * Defaults to 0 until initLogisticsCompanyData is called, so a comId of 0 would match.
     */
    private int companyId;

    public ChoiceLogisticsCompanyCommonAdapter(Activity context) {
        super(context,new int[]{R.layout.item_logistics_company_common});
        mContext=context;
    }


    @Override
    protected void convert(BaseViewHolder holder, final LogisticsCompanyList.Config item, int i) {
        itemLogisticsCompanyCommonTitle = (TextView) holder.getView(R.id.item_logistics_company_common_title);
        itemLogisticsCompanyCommonChoice = (ImageView) holder.getView(R.id.item_logistics_company_common_choice);
        // Selection is compared by comId only.
        if (companyId==item.getComId()) {
            itemLogisticsCompanyCommonChoice.setVisibility(View.VISIBLE);
        } else {
            itemLogisticsCompanyCommonChoice.setVisibility(View.GONE);
        }
        itemLogisticsCompanyCommonTitle.setText(item.getLogisticsCompany());
        itemLogisticsCompanyCommonTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id and name extras are returned; there is no rid extra here.
                Intent intent=new Intent();
                intent.putExtra("choiceCompanyId",item.getComId());
                intent.putExtra("choiceLogisticsCompany",item.getLogisticsCompany());
                mContext.setResult(Activity.RESULT_OK,intent);
                mContext.finish();
            }
        });
    }

    /**
     * Takes effect for rows bound after the call.
     */
    public void initLogisticsCompanyData(int logisticsComId) {
        companyId=logisticsComId;
    }
}
