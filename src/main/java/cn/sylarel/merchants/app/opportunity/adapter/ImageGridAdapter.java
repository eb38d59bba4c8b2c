/*
 * Backs a photo-picking grid in which each Picture cell loads a rounded, center-cropped thumbnail
 * with a delete button, and one trailing empty cell acts as the add button. getItemCount appends
 * that extra cell and caps the grid at four cells, getItem returns null for any position past the
 * data, and convert draws null as the add placeholder. Taps on the add cell and on delete buttons
 * are forwarded to the OnPhotoClickListener set by the host.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.Picture;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.RoundedCornersTransformation;
import cn.sylarel.merchants.lib.utils.ScreenUtils;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class ImageGridAdapter extends QuickRecyclerAdapter<Picture> {

    private int mRadius = (int) ScreenUtils.dpToPx(5);

    private RoundedCornersTransformation mTransformation;

    private OnPhotoClickListener mListener;

    public ImageGridAdapter(Context context) {
        super(context, R.layout.item_grid_image);

        // Built once and reused for every cell; the radius is 5 dp converted to pixels.
        mTransformation = new RoundedCornersTransformation(mContext, mRadius, 0);
    }


    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Picture item, final int position) {
        ImageView ivPic = (ImageView) baseViewHolder.getView(R.id.iv_pic);
        ImageButton ibPhotoDel = (ImageButton) baseViewHolder.getView(R.id.iv_delete);
        // Null comes from getItem for the slot after the last picture; it shows the add icon, and
        // its delete button is hidden but still takes up space.
        if (item == null) {
            ivPic.setImageResource(R.drawable.ic_photo_choose2);
            ibPhotoDel.setVisibility(View.INVISIBLE);
        } else {
            ibPhotoDel.setVisibility(View.VISIBLE);
            String widthImgUrl = ImageHelper.makeThumbImageUrl(item.getP(), ImageHelper.getThumbResizeWidth(mContext));
            // CenterCrop runs before the rounded corners, so the corners are cut from the cropped
            // square rather than from the full image.
            ImageHelper.loadImage(mContext, widthImgUrl)
                    .bitmapTransform(new Transformation[]{new CenterCrop(mContext), mTransformation})
                    .into(ivPic);
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trailing empty cell reacts to a tap on the item; tapping a photo does
                // nothing here.
                if (item == null && position == getItemCount() - 1) {
                    if (mListener != null) {
                        mListener.onAddPhotoClick();
                    }
                }
            }
        });
        ibPhotoDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position captured when this cell was bound.
                    mListener.onDeletePhotoClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Two pictures give three cells, the last being the add cell, and three give four. Four or
        // more also give four with no add cell, so pictures past the fourth are not shown. An
        // empty list gives zero cells, so there is no add cell either.
        int count = super.getItemCount();
        if (count > 0) {
            return Math.min(count + 1, 4);
        }
        return count;
    }

    @Override
    public Picture getItem(int position) {
        return position >= mData.size() ? null : super.getItem(position);
    }

    /**
     * Returns the adapter's own list field, not a copy.
     */
    public List<Picture> getData() {
        return mData;
    }

    public interface OnPhotoClickListener {
        void onAddPhotoClick();

        void onDeletePhotoClick(int position);
    }
}
