/*
 * Shows picked pictures in a grid with a trailing "add" cell, limited to three cells.
 * `getItemCount` reports the data size plus one, capped at 3, or 0 when there is no data.
 * `getItem` returns null for any position past the data, so `convert` draws the add button there.
 * For example, one picture gives two cells, with position 1 as the add slot. Three or more
 * pictures give three cells and no add slot.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.Picture;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.RoundedCornersTransformation;
import cn.sylarel.merchants.lib.utils.ScreenUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class ImageGridAdapter extends QuickRecyclerAdapter<Picture> {

    private int mRadius;
    private RoundedCornersTransformation mTransformation;

    private OnPhotoClickListener mListener;

    public ImageGridAdapter(Context context) {
        super(context, R.layout.item_grid_image);
        // Corner radius of 5 dp, converted to pixels once for every thumbnail.
        mRadius = (int) ScreenUtils.dpToPx(5);
        mTransformation = new RoundedCornersTransformation(mContext, mRadius, 0);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Picture item, final int position) {
        ImageView ivImage = holder.getView(R.id.iv_image);
        ImageButton ivDelete = holder.getView(R.id.iv_delete);
        if (item == null) {
            // A null item is the add slot. Its delete button is made invisible, which also leaves
            // it unclickable.
            ivImage.setImageResource(R.drawable.btn_add_image);
            ivDelete.setVisibility(View.INVISIBLE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            // Loads a thumbnail-sized URL, crops it to fill the cell, then rounds its corners.
            ImageHelper.loadImage(mContext, ImageHelper.makeThumbImageUrl(item.getP(), ImageHelper.getThumbResizeWidth(mContext))).
                    bitmapTransform(new CenterCrop(mContext), mTransformation).into(ivImage);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅末尾的空位用于添加图片
                if (item == null && position == getItemCount() - 1
                        && mListener != null) {
                    mListener.onAddPhotoClick();
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // For picture cells the position equals the picture's index in `mData`, so
                    // listeners can remove by this index.
                    mListener.onDeletePhotoClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        if (size > 0) {
            // The extra cell is the add slot, and 3 caps the total. With 5 pictures this returns
            // 3, so only the first three are shown.
            size = Math.min(size + 1, 3);
        }
        return size;
    }

    @Override
    public Picture getItem(int position) {
        // Positions past the data, meaning only the add slot, yield null instead of reaching past
        // the end of the list.
        if (position >= mData.size())
            return null;
        return super.getItem(position);
    }

    public List<Picture> getData() {
        // Returns the adapter's own backing list rather than a copy, so changes to it change what
        // the grid shows.
        return mData;
    }

    public interface OnPhotoClickListener {
        void onAddPhotoClick();

        void onDeletePhotoClick(int position);
    }
}
