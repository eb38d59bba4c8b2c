/*
 * Shows a vertical list of product specification values in a RecyclerView, with an optional empty
 * view stacked in the same FrameLayout. A data observer, registered on attach and removed on
 * detach, switches between the empty view and the list when the adapter reports a full data
 * change. The adapter adds one trailing "add" row after the values and caps the total rows at
 * mMaxCount. Row buttons and the empty view pass delete, add, photo preview and photo delete
 * requests to OnImageClickListener. Title delete and photo delete also change the adapter's data
 * before the listener is called.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.ProdCategoryValues;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ChooseProductSpecificationsLayout extends FrameLayout{

    private RecyclerView mRecyclerView;
    private ImageGridAdapter mAdapter;
    /**
     * Layout resource for the empty view, read from an attribute; 0 means none, so mEmptyView
     * stays null and the list is always shown.
     */
    private int mEmptyLayout;
    private View mEmptyView;
    private RecyclerView.AdapterDataObserver mObserver;
    /**
     * Upper bound on the rows the adapter reports, including the add row; it defaults to 4 when
     * the attribute is absent.
     */
    private int mMaxCount;
    private OnImageClickListener mOnImageClickListener;

    public ChooseProductSpecificationsLayout(@NonNull Context context) {
        this(context, null);
    }

    public ChooseProductSpecificationsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseProductSpecificationsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChooseProductSpecificationsLayout, defStyleAttr, 0);
        mMaxCount = a.getInt(R.styleable.ChooseProductSpecificationsLayout_specification_maxCount, 4);
        mEmptyLayout = a.getResourceId(R.styleable.ChooseProductSpecificationsLayout_specification_emptyLayout, 0);
        a.recycle();

        //init empty view
        if (mEmptyLayout != 0) {
            // Inflated with no parent, so layout_ attributes on the XML root are ignored and
            // addView gives it FrameLayout's default match_parent params.
            mEmptyView = LayoutInflater.from(context).inflate(mEmptyLayout, null);
            addView(mEmptyView);
        }

        //init recyclerView
        mRecyclerView = new RecyclerView(context);
        // Overscroll glow and nested scrolling are both turned off for the list.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setNestedScrollingEnabled(false);
        addView(mRecyclerView, generateDefaultLayoutParams());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ImageGridAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

        // Only onChanged is overridden, so visibility follows full data-set-change notifications
        // only; the empty base methods ignore item-range notifications.
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // With no empty view, an empty adapter leaves the list visible but with zero rows,
                // because getItemCount reports no add row when there is no data.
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

        // Starts in the empty state until the first onChanged runs on attach. Since an empty list
        // has no add row, tapping this view is the only way to request the first value.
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
        mOnImageClickListener = onImageClickListener;
    }

    /**
     * Returns the adapter's own backing list, not a copy, so changing it skips adapter
     * notifications.
     */
    public List<ProdCategoryValues> getValues() {
        return mAdapter.getData();
    }

    public int getValuesCount() {
        List<ProdCategoryValues> values = getValues();
        return values == null ? 0 : values.size();
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * Nothing is refreshed here; the new cap applies the next time the adapter's item count is
     * read.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void addValues(List<ProdCategoryValues> values) {
        mAdapter.addAll(values);
    }

    public void replaceAllValues(List<ProdCategoryValues> values) {
        mAdapter.replaceAll(values);
    }

    public void setValues(int position, ProdCategoryValues value) {
        mAdapter.set(position, value);
    }

    /**
     * Builds a new value for each current entry, with the same id, name and picture and the given
     * flag, then swaps in the whole list.
     */
    public void setShowPic(boolean showPic) {
        List<ProdCategoryValues> values = new ArrayList<>();
        for(ProdCategoryValues value : getValues()) {
            ProdCategoryValues value1 = new ProdCategoryValues(value.getProdCateValueId(), value.getName(), value.getPic(), showPic);
            values.add(value1);
        }
        replaceAllValues(values);
    }

    /**
     * Like the overload above, but it builds from the given list and discards the adapter's
     * current values.
     */
    public void setShowPic(boolean showPic, List<ProdCategoryValues> valueList) {
        List<ProdCategoryValues> values = new ArrayList<>();
        for(ProdCategoryValues value : valueList) {
            ProdCategoryValues value1 = new ProdCategoryValues(value.getProdCateValueId(), value.getName(), value.getPic(), showPic);
            values.add(value1);
        }
        replaceAllValues(values);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private class ImageGridAdapter extends QuickRecyclerAdapter<ProdCategoryValues> {

        private ImageGridAdapter(Context context, @LayoutRes int... layoutResIds) {
            super(context, R.layout.item_grid_specifications_image);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProdCategoryValues values, int position) {
            ImageView deleteTitleView = (ImageView) holder.getView(R.id.grid_specifications_title_delete);
            TextView titleView = (TextView) holder.getView(R.id.grid_specifications_title);
            ImageView imageDeleteView = (ImageView) holder.getView(R.id.grid_specifications_image_delete);
            ImageView imageView = (ImageView)holder.getView(R.id.grid_specifications_image);
            LinearLayout valueLayout = (LinearLayout) holder.getView(R.id.view_specifications_value);
            TextView valueAddView = (TextView) holder.getView(R.id.view_specifications_value_add);
            // Add row: every title and image control is hidden and only the value-add layout is
            // shown.
            if (values == null) {
                titleView.setVisibility(GONE);
                deleteTitleView.setVisibility(GONE);
                imageDeleteView.setVisibility(GONE);
                imageView.setVisibility(GONE);
                valueLayout.setVisibility(VISIBLE);
            } else {
                valueLayout.setVisibility(GONE);
                titleView.setText(values.getName());
                // With pictures on, the thumbnail loads with a placeholder and a 2dp corner value.
                // The title gets a 10dp left margin, and the image delete button appears only for
                // a non-empty picture.
                if(values.isShowPic()) {
                    String url = ImageHelper.makeThumbImageUrl(values.getPic(), ImageHelper.getThumbResizeWidth(mContext));
                    ImageHelper.loadImage(mContext, url, imageView,
                            R.drawable.img_default_take_photo, R.drawable.img_default_take_photo, (int) ScreenUtils.dpToPx(2));
                    // Rows are recycled, so the margin is set in both branches; otherwise a row
                    // reused from the picture layout would keep the 10dp margin.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                    layoutParams.leftMargin = (int) ScreenUtils.dpToPx(10);
                    titleView.setLayoutParams(layoutParams);
                    if (values.getPic() == null || values.getPic().isEmpty()) {
                        imageDeleteView.setVisibility(GONE);
                    } else {
                        imageDeleteView.setVisibility(VISIBLE);
                    }
                    imageView.setVisibility(VISIBLE);
                } else {
                    imageDeleteView.setVisibility(GONE);
                    imageView.setVisibility(GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                    layoutParams.leftMargin = (int) ScreenUtils.dpToPx(0);
                    titleView.setLayoutParams(layoutParams);
                }
                deleteTitleView.setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
            }
            // Listeners are reattached on every bind and capture this bind's position and value.
            // Without a listener, tapping title delete does nothing; with one, the item is removed
            // before the callback runs.
            deleteTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageClickListener != null) {
                        remove(values);
                        mOnImageClickListener.onValuesDeleteClick(position, values);
                    }
                }
            });
            valueAddView.setOnClickListener(view -> {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onValuesAddClick();
                }
            });
            imageView.setOnClickListener(view -> {
                if (mOnImageClickListener != null) {
                    // Passes the whole backing list, so the receiver gets every value and not just
                    // those with pictures.
                    mOnImageClickListener.onPhotoPreviewClick(position, mData);
                }
            });
            imageDeleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picture is cleared to an empty string and written back with set, so the
                    // next bind hides the image delete button.
                    if(mOnImageClickListener != null && values != null) {
                        values.setPic("");
                        set(position,values);
                        mOnImageClickListener.onPhotoDeleteClick(position, values);
                    }
                }
            });
        }

        public List<ProdCategoryValues> getData() {
            return mData;
        }


        @Override
        public int getItemCount() {
            int count = super.getItemCount();
            if (count > 0) {
                count = count + 1;
                return Math.min(count, mMaxCount);
            }
            return super.getItemCount();
        }

        @Override
        public ProdCategoryValues getItem(int position) {
            // Any position at or past the data size maps to null, which convert draws as the add
            // row.
            if (position >= mData.size()) {
                return null;
            } else {
                return super.getItem(position);
            }
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnImageClickListener {
        /**
         * 删除值
         * @param position      位置
         * @param value         列表项
         */
        void onValuesDeleteClick(int position, ProdCategoryValues value);

        /**
         * 增加值
         */
        void onValuesAddClick();

        /**
         * 图片预览
         * @param position      图片位置
         * @param images        图片列表
         */
        void onPhotoPreviewClick(int position, List<ProdCategoryValues> images);

        /**
         * 删除图片
         * @param position      图片位置
         * @param value         图片列表项
         */
        void onPhotoDeleteClick(int position, ProdCategoryValues value);
    }
}
