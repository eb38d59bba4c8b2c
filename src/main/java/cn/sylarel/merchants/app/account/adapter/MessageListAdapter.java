/*
 * Shows messages either in the item_message_type2 layout, chosen when the constructor flag is
 * true, or in item_message. Each row gets an optional picture, time, title and summary; the
 * getDateYmd value is written only for the item_message layout.
 */
package cn.sylarel.merchants.app.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.response.Message;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageListAdapter extends QuickRecyclerAdapter<Message>{

    /**
     * Fixed at construction; it picks both the layout and whether the date field is bound.
     */
    private boolean isSysOrTrade = false; //系统消息和订单消息为true

    public MessageListAdapter(Context context) {
        this(context, false);
    }

    /**
     * The one-argument constructor passes false, so it gets the item_message layout.
     */
    public MessageListAdapter(Context context, boolean sysOrTrade) {
        super(context, sysOrTrade ? R.layout.item_message_type2 : R.layout.item_message);
        isSysOrTrade = sysOrTrade;
    }

    @Override
    protected void convert(BaseViewHolder holder, Message item, int position) {
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_message_pic);

        // Hides the picture and drops its bitmap when there is no image value, so a recycled row
        // cannot show an earlier message's picture.
        if (TextUtils.isEmpty(item.getImage())) {
            ivPic.setVisibility(View.GONE);
            ivPic.setImageBitmap(null);
        } else {
            ivPic.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext,item.getImage()).into(ivPic);
        }
        holder.setText(R.id.tv_message_time, item.getDate())
                .setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_desc, item.getAbbr());

        if (!isSysOrTrade){
            holder.setText(R.id.tv_message_date, item.getDateYmd());
        }
    }
}
