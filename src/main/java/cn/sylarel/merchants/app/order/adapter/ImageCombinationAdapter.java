/*
 * Displays a list of image URLs, one ImageView per row, and reports taps by position. setData
 * replaces the whole list and refreshes the view. onBindViewHolder loads each URL and stores the
 * bind position in the item view's tag. The click listener reads that tag back and passes it to
 * the optional OnItemClickListener.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ImageCombinationAdapter extends RecyclerView.Adapter<ImageCombinationAdapter.ImageCombinationViewHolder> {
    private Context mContext;
    /**
     * The URLs that are bound, one per row; created empty in the constructor and then changed only
     * in place by setData.
     */
    private List<String> mSharePlatforms;
    /**
     * May stay null; taps are ignored until a listener is set.
     */
    private OnItemClickListener mOnItemClickListener;
    private int mRadius;

    public ImageCombinationAdapter(Context context) {
        mContext = context;
        mSharePlatforms = new ArrayList<>();
        mRadius = (int) ScreenUtils.dpToPx(5);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null argument is ignored and the current list kept, while an empty list clears every row.
     */
    public void setData(List<String> data) {
        if (data != null) {
            mSharePlatforms.clear();
            mSharePlatforms.addAll(data);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ImageCombinationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_combination_item, parent, false);
        return new ImageCombinationViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ImageCombinationViewHolder holder, int position) {
        String item = mSharePlatforms.get(position);
        // Loads with no extra options, so mRadius plays no part in the displayed image.
        ImageHelper.loadImageNoOptions(mContext, item).into(holder.mIvItem);
        // The tag is rewritten on every bind, so a recycled view reports the position it was last
        // bound to, not the position it was created at.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local position shadows the bind parameter and is read from the tag when the
                // tap happens.
                int position = (int) view.getTag();
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSharePlatforms == null ? 0 : mSharePlatforms.size();
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    static class ImageCombinationViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvItem;

        ImageCombinationViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind reuses the cached ImageView.
            mIvItem = (ImageView) itemView.findViewById(R.id.iv_item);
        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
