/*
 * Feeds a RecyclerView that scrolls through adverts without end. getItemCount reports
 * Integer.MAX_VALUE once there is data, and onBindViewHolder maps each position back to an advert
 * by modulo. A click reports the advert's own index, not the adapter position.
 */
package cn.sylarel.lib.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Adverts in an endless row for an auto-scrolling list: the items repeat, position modulo their
 * number.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AutoPollAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context mContext;
    private final List<AdvInfo> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnItemClickListener {
        void onItemClick(int position, AdvInfo info);
    }

    public AutoPollAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies the elements into its own list, so later changes to the caller's list are not seen.
     */
    public void replaceAll(List<AdvInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(mContext);
        // Fixed 28dp height; adjustViewBounds lets the wrapped width follow the image's aspect
        // ratio.
        int height = (int) ScreenUtils.dpToPx(mContext, 28);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        view.setAdjustViewBounds(true);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Safe from division by zero because an empty list makes getItemCount 0, so no bind
        // happens; with 3 adverts, position 7 gives index 1.
        final int index = position % mData.size();
        final AdvInfo info = mData.get(index);
        ImageHelper.loadImage(mContext, info.getPic(), (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(index, info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when empty so the list shows nothing; otherwise effectively endless.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
