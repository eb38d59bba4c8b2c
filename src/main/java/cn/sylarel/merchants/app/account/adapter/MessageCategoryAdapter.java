/*
 * Binds message categories to the item_message_category layout: icon, unread badge, category name,
 * and the latest sub-message's summary and time. The badge follows the same rule as
 * MessageAdapter: hidden at 0 or below, bg_message_unread for 1 to 9, and bg_message_unread2 from
 * 10 up.
 */
package cn.sylarel.merchants.app.account.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.response.MessageCategory;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageCategoryAdapter extends QuickRecyclerAdapter<MessageCategory> {

    public MessageCategoryAdapter(Context context) {
        super(context, R.layout.item_message_category);
    }


    @Override
    protected void convert(BaseViewHolder holder, MessageCategory item, int position) {
        ImageHelper.loadImage(mContext,item.getTypeIcon(),(ImageView)holder.getView(R.id.iv_message_icon));
        holder.setText(R.id.tv_message_num, item.getNumStr())
                .setText(R.id.tv_message_category, item.getTypeName());
        if (item.getSubMsg() != null) {
            holder.setText(R.id.tv_message_content, item.getSubMsg().getAbbr())
                    .setText(R.id.tv_message_time, item.getSubMsg().getDate());
        } else {
            // Clears both texts when there is no sub-message, so a recycled row does not keep
            // another category's summary.
            holder.setText(R.id.tv_message_content, "")
                    .setText(R.id.tv_message_time, "");
        }
        // The 10-or-more case is tested first, so counts from 1 to 9 reach the last branch.
        if (item.getNum() >= 10) {
            holder.setBackgroundRes(R.id.tv_message_num, R.drawable.bg_message_unread2)
                    .setVisible(R.id.tv_message_num, true);
        } else if (item.getNum() <= 0) {
            holder.setVisible(R.id.tv_message_num, false);
        } else {
            holder.setBackgroundRes(R.id.tv_message_num, R.drawable.bg_message_unread)
                    .setVisible(R.id.tv_message_num, true);
        }
    }
}
