/*
 * Binds home page service entries into a recycler list. Each row shows the entry's description,
 * its icon and a corner mark whose form depends on the entry's side mark type. Icons whose URL
 * ends in .gif load as animated GIFs, and others load as static images. Row clicks go to the
 * listener registered through setOnItemClickListener, and none is required.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class HomePageServiceAdapter extends QuickRecyclerAdapter<HomePageBuyerConfig.ServiceItemInfo> {

    public HomePageServiceAdapter(Context context) {
        super(context, new int[]{R.layout.item_purchaser_home_service});
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomePageBuyerConfig.ServiceItemInfo item, final int position) {
        // Holders are made non-recyclable, so each row keeps its own views and an image load
        // cannot land in a holder reused for another entry.
        holder.setIsRecyclable(false);
        holder.setText(R.id.tv_service_name, item.getDesc());
        ImageView ivIcon = holder.getView(R.id.iv_service_icon);
        // Upper-casing with the root locale makes the extension check case-insensitive without
        // locale-specific case rules, so "a.gif" and "A.GIF" both match.
        if (item.getIcon().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
            ImageHelper.loadImageAsGif(mContext, item.getIcon()).into(ivIcon);
        } else {
            ImageHelper.loadImage(mContext, item.getIcon(), ivIcon);
        }
        // Type 0 hides both marks, 1 shows a red dot, 2 shows an unread count and 3 shows an image
        // loaded from the side mark value. Other values leave both marks as the layout or an
        // earlier bind set them.
        if (item.getSideMarkType() == 0) {
            //角标
            holder.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, false);
        } else if (item.getSideMarkType() == 1) {
            holder.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, true);
            // Any pending Glide request on the flag view is cleared before the fixed drawable is
            // set, so a late image load cannot replace the red dot.
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_service_flag));
            holder.setImageResource(R.id.iv_service_flag, R.drawable.dot_red);
        } else if (item.getSideMarkType() == 2) {
            holder.setVisible(R.id.tv_service_unread, true).setVisible(R.id.iv_service_flag, false);
            // The count shows only when the value parses as an integer above zero: "5" shows 5,
            // while "0", "-3", non-numeric text or null hide it, because the parse failure is
            // caught.
            try {
                if (Integer.parseInt(item.getSideMarkValue()) > 0) {
                    holder.setVisible(R.id.tv_service_unread, true);
                    holder.setText(R.id.tv_service_unread, item.getSideMarkValue());
                } else {
                    holder.setVisible(R.id.tv_service_unread, false);
                }
            } catch (Exception e) {
                holder.setVisible(R.id.tv_service_unread, false);
            }
        } else if (item.getSideMarkType() == 3) {
            holder.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, true);
            ImageView imageView = holder.getView(R.id.iv_service_flag);
            // Adjust view bounds lets the flag view keep the loaded image's aspect ratio.
            imageView.setAdjustViewBounds(true);
            // The mark image decodes as a full ARGB_8888 bitmap, and placeholder(0) sets no
            // placeholder drawable.
            ImageHelper.asBitmap(mContext, item.getSideMarkValue())
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .placeholder(0))
                    .into(imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, so a listener set after
                // binding still receives clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    @ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
    public interface OnItemClickListener {
        void onItemClick(int position, final HomePageBuyerConfig.ServiceItemInfo item);
    }

    /**
     * Optional click receiver; while it is null, row clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
