/*
 * Fills a reply row from one bid entry. The shop icon loads as a bitmap into the avatar, with a
 * placeholder drawable shown until it arrives. The shop name and bid count fill two text views,
 * and the seller's badge list goes to a flow layout of icons.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDetail;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class ReplyAdapter extends QuickRecyclerAdapter<OpportunityDetail.LsBean> {

    public ReplyAdapter(Context context) {
        super(context, R.layout.item_reply);
    }

    @Override
    protected void convert(BaseViewHolder holder, OpportunityDetail.LsBean entity, int position) {
        ImageView user = holder.getView(R.id.iv_reply_avatar);
        ImageHelper.asBitmap(mContext, entity.getShopIcon())
                .apply(new RequestOptions().placeholder(R.drawable.ic_empty_shop))
                .into(user);
        // The bid count is joined with a fixed suffix, so a count of 3 shows that digit followed
        // by the suffix. The content label set below is a constant, not a value taken from the
        // entity.
        holder.setText(R.id.tv_reply_company, entity.getShopName())
                .setText(R.id.tv_reply_count, entity.getBidTimes() + "单");
        holder.setText(R.id.tv_reply_content, "已接生意：");

        FlowIconLayout flowIconLayout = holder.getView(R.id.fil_buyer_icon);
        flowIconLayout.setImages(entity.getSellerBadges());
    }
}
