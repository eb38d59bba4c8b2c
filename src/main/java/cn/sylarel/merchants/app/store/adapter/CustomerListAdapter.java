/*
 * Binds customer summaries to rows showing avatar, nickname, company name and a row of badge
 * icons. Tapping a row logs an analytics event and opens CustomerInfoActivity for that customer.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.CustomerInfoActivity;
import cn.sylarel.merchants.app.store.model.response.CustomerList;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerListAdapter extends QuickRecyclerAdapter<CustomerList> {
    public CustomerListAdapter(Context context) {
        super(context, new int[]{R.layout.item_list_store_customer});
    }

    @Override
    protected void convert(BaseViewHolder holder, final CustomerList item, final int position) {
        ImageHelper.loadImage(mContext,item.getHeadIcon(),(ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_nickname,item.getNickName());
        holder.setText(R.id.tv_name,item.getCompanyName());
        FlowIconLayout flowIconLayout=(FlowIconLayout) holder.getView(R.id.fil_icons);
        // The badge images are set again on every bind, so a recycled row shows this customer's
        // badges.
        flowIconLayout.setImages(item.getBuyerBadges());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext,"b_myclientele_onclick");
                // The business uid is passed as a string, so 1024 becomes "1024".
                CustomerInfoActivity.start(mContext,String.valueOf(item.getBizUid()));
            }
        });
    }

}
