/*
 * Binds the shop's service entries. Each row shows a description, an icon, an optional side mark
 * and a VIP badge, and reports taps with its position and item to an optional OnItemClickListener.
 * The side mark type chooses among nothing, a red dot, a numeric unread badge, or an image loaded
 * from the side mark value.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ServiceItemAdapter extends QuickRecyclerAdapter<ShopBasicInfo.ServiceItemBean> {

    private OnItemClickListener mOnItemClickListener;

    public ServiceItemAdapter(Context context, List<ShopBasicInfo.ServiceItemBean> lists) {
        super(context, R.layout.item_store_service, lists);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ShopBasicInfo.ServiceItemBean item, final int position) {
        // The holder is marked non-recyclable, so while this is set it is not handed to another
        // position together with its views and pending image loads.
        holder.setIsRecyclable(false);
        holder.setText(R.id.tv_service_name, item.getDesc());
        ImageView imageView = holder.getView(R.id.iv_service_icon);
        // Case-insensitive extension check: e.g. icon.gif uppercases to ICON.GIF and loads as an
        // animated GIF. Locale.ROOT keeps the uppercasing independent of the device language.
        if(item.getIcon().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
            ImageHelper.loadImageAsGif(mContext, item.getIcon()).into(imageView);
        } else {
            ImageHelper.loadImage(mContext, item.getIcon(), imageView);
        }
        if (item.getSideMarkType() == 0) {
            holder.setVisible(R.id.tv_service_unread, false)
                    .setVisible(R.id.iv_service_flag, false);
        } else if (item.getSideMarkType() == 1) {
            holder.setVisible(R.id.tv_service_unread, false)
                    .setVisible(R.id.iv_service_flag, true);
            // Cancels any Glide load still aimed at the flag view, such as a type-3 image, so that
            // load cannot replace the red dot afterwards.
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_service_flag));
            holder.setImageResource(R.id.iv_service_flag, R.drawable.dot_red);
        } else if (item.getSideMarkType() == 2) {
            holder.setVisible(R.id.tv_service_unread,true)
                    .setVisible(R.id.iv_service_flag,false);
            try {
                // The value must parse as a positive integer: 5 shows a badge reading 5, while 0,
                // -1 or non-numeric text hides the badge.
                if (Integer.parseInt(item.getSideMarkValue()) > 0) {
                    holder.setVisible(R.id.tv_service_unread,true);
                    holder.setText(R.id.tv_service_unread, item.getSideMarkValue());
                } else {
                    holder.setVisible(R.id.tv_service_unread,false);
                }
            } catch (Exception e) {
                holder.setVisible(R.id.tv_service_unread,false);
            }
        } else if (item.getSideMarkType() == 3) {
            holder.setVisible(R.id.tv_service_unread, false)
                    .setVisible(R.id.iv_service_flag, true);
            ImageView iv = holder.getView(R.id.iv_service_flag);
            // Lets the ImageView resize to the loaded bitmap's aspect ratio; ARGB_8888 decoding
            // keeps full colour and transparency.
            iv.setAdjustViewBounds(true);
            ImageHelper.asBitmap(mContext, item.getSideMarkValue())
                    .apply(new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888).placeholder(0)).into(iv);
        }
        holder.setVisible(R.id.iv_service_vip, item.isVbrands());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(position, item);
            }
        });
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        public void onItemClick(int position, ShopBasicInfo.ServiceItemBean item);
    }
}
