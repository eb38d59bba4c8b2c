/*
 * Shows a strip of chosen pictures and videos plus an "add" tile, and reports each tap to a
 * required OnImageClickListener. An add tap reports the parent position given at construction, a
 * preview tap reports the row position and the whole list, and a delete tap reports the row
 * position and its item. The isVideo flag is set when any item is a video. It is checked in the
 * constructor, addAll and replaceAll, and it picks the add tile's icon and label. The list passed
 * in is used directly and changed in place by addAll and replaceAll.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.model.EvalutePicture;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ChooseImageAndVideoAdapter extends RecyclerView.Adapter<ChooseImageAndVideoAdapter.ImageViewHolder> {

    private final int REQUEST_CODE_IMAGE = 7;

    /**
     * The same list object the caller passed in, so clear and addAll here also change the caller's
     * list.
     */
    private List<EvalutePicture> mDatas;
    /**
     * Called without null checks, so it must be non-null.
     */
    private OnImageClickListener onImageClickListener;
    /**
     * Identifies which outer row this strip belongs to when the add tile is tapped.
     */
    private int parentPosition;
    private Activity mContext;
    /**
     * Only ever switched to true here; it controls which icon and label the add tile uses.
     */
    private boolean isVideo = false;

    public ChooseImageAndVideoAdapter(Activity context, List<EvalutePicture> mDatas, int parentPosition, OnImageClickListener onImageClickListener) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.parentPosition = parentPosition;
        this.onImageClickListener = onImageClickListener;


        // Stops at the first video found; a null list would throw on size().
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isVideo()) {
                isVideo = true;
                break;
            }
        }
    }

    @Override
    @NonNull
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_image_and_video, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        final EvalutePicture item = mDatas.get(position);
        // Holders are recycled, so every overlay is reset first; otherwise a delete icon or
        // duration from a previous item would still show on the add tile.
        holder.ivDelete.setVisibility(View.GONE);
        holder.tvMainPic.setVisibility(View.GONE);
        holder.tvDuration.setVisibility(View.GONE);
        holder.tvDuration.setText("");
        holder.tvAdd.setVisibility(View.GONE);

        // The add tile's drawable and label each switch on isVideo, so both change together once
        // any video is present.
        if (mDatas.get(position).isAddBouttom()) {
            if (isVideo) {
                holder.ivImage.setImageResource(R.drawable.ic_photo_choose2);
            } else {
                holder.ivImage.setImageResource(R.drawable.ic_photo_choose3);
            }
            holder.tvAdd.setText(isVideo ? R.string.add_photos : R.string.add_video);
            holder.tvAdd.setVisibility(View.VISIBLE);

            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the outer parentPosition, not this row's position.
                    onImageClickListener.onPhotoAddClick(parentPosition);
                }
            });
        } else {
            // Video tiles show the delete icon and duration view and load the thumbnail from
            // getP(), with the same default drawable as placeholder and error image.
            if (mDatas.get(position).isVideo()) {
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.tvMainPic.setVisibility(View.GONE);
                holder.tvDuration.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(mContext, item.getP(), holder.ivImage, R.drawable.img_default, R.drawable.img_default, 8);
                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole list so the receiver can page through every item
                        // starting at this position.
                        onImageClickListener.onPhotoPreviewClick(position, mDatas);
                    }
                });

            } else {
                // Picture tiles differ from video tiles only in leaving the duration view hidden.
                holder.ivDelete.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(mContext, item.getP(), holder.ivImage, R.drawable.img_default, R.drawable.img_default, 8);
                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClickListener.onPhotoPreviewClick(position, mDatas);
                    }
                });
            }
        }

        // Set on every row, but on the add tile the delete icon stays GONE, so it cannot receive
        // taps there.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClickListener.onPhotoDeleteClick(position, item);
            }
        });
    }

    /**
     * A null argument is ignored. Only the new items are scanned for videos, because a video
     * already in the list would have set the flag earlier. The list then refreshes fully.
     */
    public void addAll(List<EvalutePicture> items) {
        if (items != null) {
            mDatas.addAll(items);

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isVideo()) {
                    isVideo = true;
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Clears the list even when items is null, leaving it empty. The flag is not reset to false
     * here, only set to true if a new item is a video.
     */
    public void replaceAll(List<EvalutePicture> items) {
        mDatas.clear();
        if (items != null) {
            mDatas.addAll(items);

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isVideo()) {
                    isVideo = true;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the five child views once per inflated row so binds avoid repeated findViewById
     * calls.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivImage;
        public ImageView ivDelete;
        public TextView tvDuration;

        public TextView tvMainPic;
        public TextView tvAdd;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            tvMainPic = (TextView) itemView.findViewById(R.id.tv_main_pic);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);

        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnImageCustomDeleteListener {
        void onPhotoDeleteClick(ChooseImageAndVideoLayout.ConfirmDeleteListener deleteListener, int pos, EvalutePicture evaluate);
    }

    /**
     * This adapter calls onPhotoAddClick, onPhotoPreviewClick and onPhotoDeleteClick from its tile
     * taps.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnImageClickListener {
        void onPhotoAddClick(int parentPosition);

        void onPhotoPreviewClick(int position, List<EvalutePicture> datas);

        void onPhotoDeleteClick(int position, EvalutePicture evalutePicture);

        void onLongSelectedClick();
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface ItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);

        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface ConfirmDeleteListener {
        void onDelete();
    }
}
