/*
 * Shows a list of image URLs as thumbnails and reports taps by position. Each row loads its URL
 * through ImageHelper. A click on a row calls OnItemClickListener with the position captured when
 * that row was bound. addData replaces the whole content of the list given to the constructor and
 * refreshes all rows.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 微咨询详情 图片列表的适配器
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class InquiryDetailsImagesAdapter extends RecyclerView.Adapter<InquiryDetailsImagesAdapter.InquiryDetailsViewHolder> {
    private List<String> data;
    private Context mContext;
    /**
     * Optional. It is checked at click time, so it can be set or cleared after binding.
     */
    private OnItemClickListener mOnItemClickListener;

    public InquiryDetailsImagesAdapter(List<String> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public InquiryDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while image loading uses mContext.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry_details_images, parent, false);
        return new InquiryDetailsViewHolder(itemView);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(InquiryDetailsViewHolder holder, final int position) {
        String url = data.get(position);
        // img_default is passed for both drawable arguments. The 4 dp value is converted to pixels
        // before it is handed to the helper.
        ImageHelper.loadImage(mContext, url, holder.ivimage, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(4));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Replaces rather than appends: it clears first, so the result is exactly the given list. Null
     * or empty input leaves the current images unchanged, so this call cannot empty the list.
     */
    public void addData(List<String> interestedContents) {
        if (interestedContents != null && interestedContents.size() > 0) {
            this.data.clear();
            this.data.addAll(interestedContents);
            notifyDataSetChanged();
        }
    }

    static class InquiryDetailsViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivimage;

        InquiryDetailsViewHolder(View itemView) {
            super(itemView);
            ivimage = (ImageView) itemView.findViewById(R.id.ivimage);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
