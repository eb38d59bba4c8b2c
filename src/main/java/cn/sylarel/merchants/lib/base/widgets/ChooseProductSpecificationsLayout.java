/*
 * Shows a product's specification values as a grid inside a frame, with an optional empty-state
 * view stacked beneath it and the listener told about add, delete, preview and photo-delete taps.
 * The constructor reads the styled attributes, builds the RecyclerView with a GridLayoutManager,
 * and attaches the inner adapter, whose bound list is the one the public value methods read and
 * change. The adapter reports one extra null item past the data, and convert() draws it as the add
 * tile. A data observer, registered only while attached, switches between the empty view and the
 * grid whenever the adapter reports a full change.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.lib.base.R;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.model.ProdCategoryValues;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("lib.base")
public class ChooseProductSpecificationsLayout extends FrameLayout{

    /**
     * Built once in the constructor; it is added after the empty view, so it draws above it in the
     * frame.
     */
    private RecyclerView mRecyclerView;
    private ImageGridAdapter mAdapter;
    /**
     * May be null; every tap handler checks it, and the remove on a title-delete tap only happens
     * when it is set.
     */
    private OnImageClickListener mOnImageClickListener;
    private Drawable mAddPictureDrawable;
    private RecyclerView.AdapterDataObserver mObserver;

    /**
     * Resource id of the empty-state layout; 0 means no empty view is created.
     */
    private int mEmptyLayout;
    private View mEmptyView;
    /**
     * Upper bound on the grid's item count, add tile included; see getItemCount.
     */
    private int mMaxCount;
    private int mGridCount;

    public ChooseProductSpecificationsLayout(@NonNull Context context) {
        this(context, null);
    }

    public ChooseProductSpecificationsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseProductSpecificationsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChooseProductSpecificationsLayout, defStyleAttr, 0);
        // Both the item cap and the column count default to 4 when the attributes are absent.
        mMaxCount = a.getInt(R.styleable.ChooseProductSpecificationsLayout_specification_maxCount, 4);
        mGridCount = a.getInt(R.styleable.ChooseProductSpecificationsLayout_specification_grid, 4);
        mAddPictureDrawable = a.getDrawable(R.styleable.ChooseProductSpecificationsLayout_specification_addRes);
        mEmptyLayout = a.getResourceId(R.styleable.ChooseProductSpecificationsLayout_specification_emptyLayout, 0);
        a.recycle();

        if (mEmptyLayout != 0) {
            // Inflated without a parent, so addView gives it the frame's default layout params.
            mEmptyView = LayoutInflater.from(context).inflate(mEmptyLayout, null);
            addView(mEmptyView);
        }

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.setNestedScrollingEnabled(false);
        addView(mRecyclerView, generateDefaultLayoutParams());

        // The span count is fixed at construction, so changing the grid attribute later has no
        // effect on the columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, mGridCount, GridLayoutManager.VERTICAL, false));
        mAdapter = new ImageGridAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

        // Only the whole-data onChanged callback is overridden, so the empty and grid toggle
        // follows notifications that reach it. Without an empty view the grid is left as it is
        // when the data becomes empty.
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.isEmpty()) {
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(VISIBLE);
                        mRecyclerView.setVisibility(GONE);
                    }
                } else {
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(GONE);
                    }
                    mRecyclerView.setVisibility(VISIBLE);
                }
            }
        };

        // Starts in the empty state until the first onChanged on attach shows the real state.
        // Tapping the empty view counts as an add request.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
            mEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageClickListener != null) {
                        mOnImageClickListener.onValuesAddClick();
                    }
                }
            });
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and synced with any data changes made while detached.
        mAdapter.registerAdapterDataObserver(mObserver);
        mObserver.onChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration made on attach.
        mAdapter.unregisterAdapterDataObserver(mObserver);
        super.onDetachedFromWindow();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    /**
     * Returns the adapter's backing list, which holds only real values and never the null add
     * item.
     */
    public List<ProdCategoryValues> getValues() {
        return mAdapter.getData();
    }

    public int getValuesCount() {
        List<ProdCategoryValues> values = getValues();
        // Guards against the adapter having no list yet, counting that as 0.
        return values == null ? 0 : values.size();
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

    public void addValues(List<ProdCategoryValues> values) {
        mAdapter.addAll(values);
    }

    public void replaceAllValues(List<ProdCategoryValues> values) {
        mAdapter.replaceAll(values);
    }

    public void setValues(int index, ProdCategoryValues values) {
        mAdapter.set(index, values);
    }

    /**
     * Rebuilds every current value with the given show-picture flag, keeping its id, name and
     * picture, then swaps the whole list in. The new objects replace the old ones, so callers
     * holding the old instances see no change.
     */
    public void setShowPic(boolean isShowPic) {
        List<ProdCategoryValues> values = getValues();
        List<ProdCategoryValues> prodCategoryValuesList = new ArrayList<>();
        for (ProdCategoryValues value : values) {
            ProdCategoryValues valuesTemp = new ProdCategoryValues(value.getProdCateValueId(), value.getName(), value.getPic(), isShowPic);
            prodCategoryValuesList.add(valuesTemp);
        }
        replaceAllValues(prodCategoryValuesList);
    }

    /**
     * Same rebuild as the overload above, but it starts from the caller's list and ignores the
     * current data.
     */
    public void setShowPic(boolean isShowPic, List<ProdCategoryValues> values) {
        List<ProdCategoryValues> prodCategoryValuesList = new ArrayList<>();
        for (ProdCategoryValues value : values) {
            ProdCategoryValues valuesTemp = new ProdCategoryValues(value.getProdCateValueId(), value.getName(), value.getPic(), isShowPic);
            prodCategoryValuesList.add(valuesTemp);
        }
        replaceAllValues(prodCategoryValuesList);
    }

    @ModuleAnnotation("lib.base")
    private class ImageGridAdapter extends QuickRecyclerAdapter<ProdCategoryValues> {

        private ImageGridAdapter(Context context, int... layoutResIds) {
            super(context, R.layout.item_grid_specifications_image);
        }

        @Override
        protected void convert(BaseViewHolder holder, final ProdCategoryValues values, final int position) {
            final ImageView specificationTitleDelete = holder.getView(R.id.grid_specifications_title_delete);
            final TextView specificationTitle = holder.getView(R.id.grid_specifications_title);
            final ImageView specificationImageDelete = holder.getView(R.id.grid_specifications_image_delete);
            final ImageView specificationImage = holder.getView(R.id.grid_specifications_image);

            if (values == null) {
                specificationTitle.setVisibility(GONE);
                specificationTitleDelete.setVisibility(GONE);
                specificationImageDelete.setVisibility(GONE);

                // Add tile: 10dp top margin against 2dp for a picture cell, since the title row
                // above is hidden here.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) specificationImage.getLayoutParams();
                layoutParams.topMargin = (int) ScreenUtils.dpToPx(10);
                layoutParams.bottomMargin = (int) ScreenUtils.dpToPx(4);
                layoutParams.leftMargin = (int) ScreenUtils.dpToPx(4);
                layoutParams.rightMargin = (int) ScreenUtils.dpToPx(4);
                specificationImage.setLayoutParams(layoutParams);

                specificationImage.setImageDrawable(mAddPictureDrawable);
                specificationImage.setVisibility(VISIBLE);
            } else {
                specificationTitle.setText(values.getName());
                if (values.isShowPic()) {
                    specificationTitleDelete.setVisibility(VISIBLE);
                    specificationTitle.setVisibility(VISIBLE);
                    specificationImageDelete.setVisibility(VISIBLE);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) specificationImage.getLayoutParams();
                    layoutParams.topMargin = (int) ScreenUtils.dpToPx(2);
                    layoutParams.bottomMargin = (int) ScreenUtils.dpToPx(4);
                    layoutParams.leftMargin = (int) ScreenUtils.dpToPx(4);
                    layoutParams.rightMargin = (int) ScreenUtils.dpToPx(4);
                    specificationImage.setLayoutParams(layoutParams);

                    // Requests a thumbnail sized for this context, using the default image as both
                    // placeholder and error image. The last argument is 2dp converted to pixels.
                    String imagePath = ImageHelper.makeThumbImageUrl(values.getPic(),ImageHelper.getThumbResizeWidth(mContext));
                    ImageHelper.loadImage(mContext, imagePath, specificationImage, R.drawable.img_single_choose_default,
                            R.drawable.img_single_choose_default, (int) ScreenUtils.dpToPx(2));
                    specificationImage.setVisibility(VISIBLE);
                } else {
                    specificationTitleDelete.setVisibility(VISIBLE);
                    specificationTitle.setVisibility(VISIBLE);
                    specificationImageDelete.setVisibility(GONE);
                    specificationImage.setVisibility(GONE);
                }
            }

            // Removes the bound object from the adapter, then reports the position captured at
            // bind time. That position is the one the cell had when it was last bound.
            specificationTitleDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageClickListener != null) {
                        remove(values);
                        mOnImageClickListener.onValuesDeleteClick(position, values);
                    }
                }
            });

            specificationImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null add tile asks for a new value. A real cell asks for a preview and
                    // passes the whole backing list with the tapped position.
                    if (values == null) {
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onValuesAddClick();
                        }
                    } else {
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onPhotoPreviewClick(position, mData);
                        }
                    }
                }
            });

            specificationImageDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageClickListener != null) {
                        if (values != null) {
                            // Clears the picture to an empty string and writes the same object
                            // back at its position, so the cell rebinds before the listener is
                            // told.
                            values.setPic("");
                            set(position

                            , values);
                            mOnImageClickListener.onPhotoDeleteClick(position, values);
                        }
                    }
                }
            });
        }

        /**
         * Exposes the adapter's live backing list, not a copy.
         */
        public List<ProdCategoryValues> getData() {
            return mData;
        }

        // One extra slot for the add item, capped at mMaxCount
        @Override
        public int getItemCount() {
            // Example with mMaxCount 4: three values give 4 slots, the last one being the add
            // tile. Four values give min(5,4)=4, with no add tile. Zero values give 0 slots, so
            // the empty view can show.
            int count = super.getItemCount();
            if (count > 0) {
                count += 1;
                return Math.min(count, mMaxCount);
            } else {
                return super.getItemCount();
            }
        }

        // Positions past the data return null, which convert() renders as the add item
        @Override
        public ProdCategoryValues getItem(int position) {
            if (position >= mData.size()) {
                return null;
            }
            return super.getItem(position);
        }
    }

    @ModuleAnnotation("lib.base")
    public interface OnImageClickListener {
        void onValuesAddClick();

        void onValuesDeleteClick(int position, ProdCategoryValues values);

        void onPhotoPreviewClick(int position, List<ProdCategoryValues> valuesList);

        void onPhotoDeleteClick(int position, ProdCategoryValues values);
    }
}
