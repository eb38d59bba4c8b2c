package cn.sylarel.merchants.app.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.response.QualityServiceResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Binds service entries: icon, name, an optional side mark chosen by sideMarkType, and a VIP
 * badge.
 */
public class QualityServiceAdapter extends QuickRecyclerAdapter<QualityServiceResponse.PerfectServiceBean> {

    private OnItemClickListener mOnItemClickListener;

    public QualityServiceAdapter(Context context, List<QualityServiceResponse.PerfectServiceBean> data) {
        super(context, R.layout.item_service, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final QualityServiceResponse.PerfectServiceBean qualityService, final int position) {
        // Rows are never recycled, so one row's mark visibility or Glide-loaded flag image cannot
        // show up on another row.
        holder.setIsRecyclable(false);
        holder.setText(R.id.tv_service_name, qualityService.getDesc());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_service_icon);
        ImageHelper.loadImage(mContext, qualityService.getIcon(), imageView);
        // Mark types: 0 none, 1 red dot, 2 numeric count, 3 image loaded from sideMarkValue. Any
        // other value changes neither mark view.
        if (qualityService.getSideMarkType() == 0) {
            holder.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, false);
        } else if (qualityService.getSideMarkType() == 1) {
            holder.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, true);
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_service_flag));
            holder.setImageResource(R.id.iv_service_flag, R.drawable.dot_red);
        } else if (qualityService.getSideMarkType() == 2) {
            holder.setVisible(R.id.tv_service_unread, true).setVisible(R.id.iv_service_flag, false);

            // For type 2, sideMarkValue must parse as an int. "5" shows 5, while "0" or a negative
            // value hides the count.
            if (Integer.parseInt(qualityService.getSideMarkValue()) > 0) {
                holder.setVisible(R.id.tv_service_unread, true);
                holder.setText(R.id.tv_service_unread, qualityService.getSideMarkValue());
            } else {
                holder.setVisible(R.id.tv_service_unread, false);
            }
        } else if (qualityService.getSideMarkType() == 3) {
            holder.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, true);
            ImageView flagView = (ImageView) holder.getView(R.id.iv_service_flag);
            flagView.setAdjustViewBounds(true);
            // Decoded as ARGB_8888 so the mark image keeps its transparency; placeholder(0) sets
            // no placeholder image.
            Glide.with(mContext)
                    .asBitmap()
                    .load(qualityService.getSideMarkValue())
                    .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0))
                    .into(flagView);
        }
        if (qualityService.getVbrands()) {
            holder.setVisible(R.id.iv_service_vip, true);
        } else {
            holder.setVisible(R.id.iv_service_vip, false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is the one captured at bind time.
                    mOnItemClickListener.onItemClick(position, qualityService);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, QualityServiceResponse.PerfectServiceBean qualityService);
    }
}
