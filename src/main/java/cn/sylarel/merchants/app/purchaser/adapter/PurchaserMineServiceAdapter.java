package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.BuyerInfo;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserMineServiceAdapter extends QuickRecyclerAdapter<BuyerInfo.MyService> {

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public PurchaserMineServiceAdapter(Context context) {
        super(context, new int[]{R.layout.item_purchaser_mine_service});
    }

    @Override
    protected void convert(BaseViewHolder holder, final BuyerInfo.MyService item, final int position) {
        // Holders are not recycled, so one service's flags and async image loads never land on
        // another row.
        holder.setIsRecyclable(false);
        holder.setText(R.id.tv_service_name, item.getDesc());
        ImageView serviceIcon = (ImageView) holder.getView(R.id.iv_service_icon);
        // The suffix check ignores case, so ".gif" and ".GIF" both load as animated.
        if (item.getIcon().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
            ImageHelper.loadImageAsGif(mContext, item.getIcon())
                    .into(serviceIcon);
        } else {
            ImageHelper.loadImage(mContext, item.getIcon(), serviceIcon);
        }
        // Mark types: 0 shows nothing, 1 a red dot, 2 an unread count, 3 an image flag loaded from
        // sideMarkValue. Other values leave both views as they were.
        if (item.getSideMarkType() == 0) {
            holder.setVisible(R.id.tv_service_unread, false)
                    .setVisible(R.id.iv_service_flag, false);
        } else if (item.getSideMarkType() == 1) {
            holder.setVisible(R.id.tv_service_unread, false)
                    .setVisible(R.id.iv_service_flag, true);
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_service_flag));
            holder.setImageResource(R.id.iv_service_flag, R.drawable.dot_red);
        } else if (item.getSideMarkType() == 2) {
            holder.setVisible(R.id.tv_service_unread, true)
                    .setVisible(R.id.iv_service_flag, false);
            // The count shows only when sideMarkValue parses as a positive int. Zero, negatives
            // and non-numeric text hide it.
            try {
                int num = Integer.parseInt(item.getSideMarkValue());
                if (num > 0) {
                    holder.setVisible(R.id.tv_service_unread, true);
                    holder.setText(R.id.tv_service_unread, item.getSideMarkValue());
                } else {
                    holder.setVisible(R.id.tv_service_unread, false);
                }
            } catch (Exception e) {
                holder.setVisible(R.id.tv_service_unread, false);
            }
        } else if (item.getSideMarkType() == 3) {
            holder.setVisible(R.id.tv_service_unread, false)
                    .setVisible(R.id.iv_service_flag, true);
            ImageView ivFlag = (ImageView) holder.getView(R.id.iv_service_flag);
            // Keeps the flag image's aspect ratio when it is scaled.
            ivFlag.setAdjustViewBounds(true);
            // ARGB_8888 decoding keeps the flag's full alpha.
            ImageHelper.asBitmap(mContext, item.getSideMarkValue())
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .placeholder(0))
                    .into(ivFlag);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position passed is the one captured at bind time.
                    mOnItemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemClickListener {
        void onItemClick(int position, BuyerInfo.MyService service);
    }
}
