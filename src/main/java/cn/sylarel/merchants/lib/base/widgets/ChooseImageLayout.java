/*
 * A picture-picker grid. A FrameLayout holds an optional empty-state view and a RecyclerView grid
 * whose adapter puts one extra add cell after the pictures, capped by the maximum count. Styled
 * attributes set the limits, the icons, the empty layouts and whether pictures can be dragged to
 * reorder; with dragging on, an ItemTouchHelper works with the adapter's ItemTouchHelperAdapter
 * methods. An adapter observer, registered only while attached, switches between the empty view
 * and the grid. Taps on add, preview and delete go to OnImageClickListener, unless an
 * OnImageCustomDeleteListener takes over deletion.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.picture.tools.StringUtils;
import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.lib.base.R;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.model.Picture;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("lib.base")
public class ChooseImageLayout extends FrameLayout {

    private static final int DEFAULT_PICTURE_COUNT = 4;
    private static final int DEFAULT_PICTURE_ADD = R.drawable.ic_photo_choose2;
    private static final int VIDEO_ADD = R.drawable.ic_photo_choose3;
    private static final int DEFAULT_DELETE_ICON = R.drawable.produce_delete;
    /**
     * Cap on the number of cells, the add cell included; it also bounds the column count.
     */
    private int mMaxCount = DEFAULT_PICTURE_COUNT;
    /**
     * Requested column count; the grid uses the smaller of this and mMaxCount.
     */
    private int mGridCount = DEFAULT_PICTURE_COUNT;
    private boolean mEnableItemMove = false;
    private boolean mEnableItemShowMainPic = false;
    private Drawable mAddPictureDrawable;
    private Drawable mDeleteIcon;
    /**
     * Layout resource ids for the empty view; 0 means none was given.
     */
    private int mEmptyLayout;
    private int mMovedEmptyLayout;
    /**
     * Null when no empty layout applies. Otherwise it replaces the grid while the adapter is
     * empty, and tapping it acts like tapping the add cell.
     */
    private View mEmptyView;
    private RecyclerView mRecyclerView;
    private ImageGridAdapter mAdapter;
    private RecyclerView.AdapterDataObserver mObserver;
    private OnImageClickListener mOnImageClickListener;
    private ItemTouchHelper mItemTouchHelper;
    private OnImageCustomDeleteListener mOnImageCustomDeleteListener;

    public ChooseImageLayout(Context context) {
        this(context, null);
    }

    public ChooseImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChooseImageLayout, defStyleAttr, 0);
        mMaxCount = typedArray.getInt(R.styleable.ChooseImageLayout_cil_maxCount, DEFAULT_PICTURE_COUNT);
        mGridCount = typedArray.getInt(R.styleable.ChooseImageLayout_cil_gird, DEFAULT_PICTURE_COUNT);
        mEnableItemMove = typedArray.getBoolean(R.styleable.ChooseImageLayout_cil_enable_move, false);
        mEnableItemShowMainPic = typedArray.getBoolean(R.styleable.ChooseImageLayout_cil_enable_main_pic, false);
        mAddPictureDrawable = typedArray.getDrawable(R.styleable.ChooseImageLayout_cil_addRes);
        if (mAddPictureDrawable == null) {
            int res = DEFAULT_PICTURE_ADD;
            mAddPictureDrawable = ResourcesCompat.getDrawable(getResources(), res, null);
        }
        mDeleteIcon = typedArray.getDrawable(R.styleable.ChooseImageLayout_cil_deleteRes);
        if (mDeleteIcon == null) {
            int res = DEFAULT_DELETE_ICON;
            mDeleteIcon = ResourcesCompat.getDrawable(getResources(), res, null);
        }
        mEmptyLayout = typedArray.getResourceId(R.styleable.ChooseImageLayout_cil_emptyLayout, 0);
        mMovedEmptyLayout = typedArray.getResourceId(R.styleable.ChooseImageLayout_cil_moved_emptyLayout, 0);
        typedArray.recycle();
        // Only one empty layout is used: the moved one when dragging is enabled, the plain one
        // otherwise.
        if (mEnableItemMove) {
            if (mMovedEmptyLayout != 0) {
                mEmptyView = LayoutInflater.from(context).inflate(mMovedEmptyLayout, null);
                addView(mEmptyView);
            }
        } else {
            if (mEmptyLayout != 0) {
                mEmptyView = LayoutInflater.from(context).inflate(mEmptyLayout, null);
                addView(mEmptyView);
            }
        }
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Nested scrolling is off so the grid does not take scroll gestures from a scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        addView(mRecyclerView, generateDefaultLayoutParams());
        // For example, max 3 with grid 4 gives 3 columns, so all cells fit in one row; max 9 with
        // grid 4 gives 4 columns.
        int spanCount = mMaxCount > mGridCount ? mGridCount : mMaxCount;
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
        if (mEnableItemMove) {
            mAdapter = new ImageGridAdapter(context, R.layout.item_moved_grid_image);
        } else {
            mAdapter = new ImageGridAdapter(context);
        }
        mRecyclerView.setAdapter(mAdapter);
        // Reacts only to onChanged, the full data change notification, by showing the grid when
        // there is data and the empty view otherwise. When there is no empty view, the grid stays
        // visible.
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.isEmpty()) {
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        };
        // Until the observer first runs, the layout starts out in the empty state.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnImageClickListener != null) {
                        mOnImageClickListener.onPhotoAddClick();
                    }
                }
            });
        }
        // Dragging starts from the image's long-click listener set in convert, through
        // mItemTouchHelper.startDrag.
        if (mEnableItemMove) {
            SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(mAdapter);
            mItemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
            mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                }
            });
            // Change animations are turned off so the notifyItemRangeChanged calls made when a
            // drag starts and ends redraw cells in place instead of cross-fading them.
            SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (animator != null) {
                animator.setSupportsChangeAnimations(false);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is attached only while the view is in a window. The immediate onChanged
        // call syncs visibility with data added before attaching or while detached.
        mAdapter.registerAdapterDataObserver(mObserver);
        mObserver.onChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAdapter.unregisterAdapterDataObserver(mObserver);
        super.onDetachedFromWindow();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

    public void setOnImageCustomDeleteListener(OnImageCustomDeleteListener listener) {
        mOnImageCustomDeleteListener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy; changing it directly sends no adapter
     * notification.
     */
    public List<Picture> getPictures() {
        return mAdapter.getData();
    }

    public int getPicturesCount() {
        List<Picture> pictures = getPictures();
        return pictures == null ? 0 : pictures.size();
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * Changes only the cell cap used by getItemCount at the next layout. The column count set in
     * the constructor is not recomputed and the adapter is not notified.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void addPictures(List<Picture> pictures) {
        mAdapter.addAll(pictures);
    }

    public void replacePictures(List<Picture> pictures) {
        mAdapter.replaceAll(pictures);
    }

    /**
     * Replaces the picture at a data position through the adapter.
     */
    public void setPicture(int position, Picture picture) {
        mAdapter.set(position, picture);
    }

    /**
     * Every call site checks for null, so setting this listener is optional. onPhotoDeleteClick
     * fires just before the default removal, and only when no custom delete listener is set.
     * onLongSelectedClick fires when a drag returns to idle, not on the long press itself.
     */
    @ModuleAnnotation("lib.base")
    public interface OnImageClickListener {
        /**
         * 点击了添加按钮
         */
        void onPhotoAddClick();

        /**
         * 点击了删除按钮
         *
         * @param position 点击的position
         */
        void onPhotoDeleteClick(int position, Picture picture);

        /**
         * 点击了预览
         */
        void onPhotoPreviewClick(int position, List<Picture> pictures);

        /**
         * 长按了某个pic
         */
        void onLongSelectedClick();
    }

    /**
     * Passed to OnImageCustomDeleteListener; calling onDelete removes the picture whose delete
     * icon was tapped.
     */
    @ModuleAnnotation("lib.base")
    public interface ConfirmDeleteListener {
        void onDelete();
    }

    /**
     * When set, it replaces the default delete path: the picture stays in the grid until the
     * listener calls onDelete.
     */
    @ModuleAnnotation("lib.base")
    public interface OnImageCustomDeleteListener {
        void onPhotoDeleteClick(ConfirmDeleteListener listener, int position, Picture picture);
    }

    /**
     * Drag hooks implemented by the grid adapter: onItemMove reorders the data, and the other two
     * restyle cells when a drag begins and ends.
     */
    @ModuleAnnotation("lib.base")
    public interface ItemTouchHelperAdapter {
        //数据交换
        void onItemMove(int formPosition, int toPosition);

        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Positions past the end of mData belong to the add cell, which getItem reports as null.
     */
    @ModuleAnnotation("lib.base")
    private class ImageGridAdapter extends QuickRecyclerAdapter<Picture> implements ItemTouchHelperAdapter {
        /**
         * Cleared for the duration of a drag so no picture shows its delete icon.
         */
        private boolean isShowDelete = true;
        /**
         * Corner radius of 5 dp, in pixels, used for plain-picture thumbnails.
         */
        private int mRadius = (int) ScreenUtils.dpToPx(5f);

        public ImageGridAdapter(Context context) {
            super(context, R.layout.item_grid_image);
        }

        public ImageGridAdapter(Context context, int res) {
            super(context, res);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final Picture picture, final int position) {
            final ImageView ivImage = baseViewHolder.getView(R.id.iv_image);
            final ImageView ivDelete = baseViewHolder.getView(R.id.iv_delete);
            final TextView tvMainPic = baseViewHolder.getView(R.id.tv_main_pic);
            ivDelete.setImageDrawable(mDeleteIcon);
            // A null picture marks the add cell. If any picture is a video, the default add
            // drawable is used instead of the configured one.
            if (picture == null) {
                if (hasVideo()) {
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), DEFAULT_PICTURE_ADD, null);
                    ivImage.setImageDrawable(drawable);
                } else {
                    ivImage.setImageDrawable(mAddPictureDrawable);
                }
                ivDelete.setVisibility(View.GONE);
                tvMainPic.setVisibility(View.GONE);
            } else {
                if (isShowDelete) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
                // Videos and product items load their stored path directly. Other pictures load a
                // thumbnail URL built for getThumbResizeWidth, with rounded corners.
                if (picture.isVideo()) {
                    ImageHelper.loadImage(mContext, picture.getP(), ivImage);
                } else if (picture.isProduct()) {
                    ImageHelper.loadImage(mContext, picture.getP(), ivImage);
                } else {
                    int width = ImageHelper.getThumbResizeWidth(mContext);

                    String thumbImageUrl = ImageHelper.makeThumbImageUrl(picture.getP(), width);
                    ImageHelper.loadImage(mContext, thumbImageUrl, mRadius).into(ivImage);
                }
                // Reset to hidden on every bind because holders are recycled. Videos and products
                // then show it with their own icon.
                final TextView tvDuration = baseViewHolder.getView(R.id.tv_duration);
                tvDuration.setVisibility(View.GONE);
                if (picture.isVideo()) {
                    tvDuration.setVisibility(View.VISIBLE);
                    picture.getDuration();
                    StringUtils.modifyTextViewDrawable(tvDuration, ContextCompat.getDrawable(mContext, R.drawable.video_icon), 0);
                }

                if (picture.isProduct()) {
                    tvDuration.setVisibility(View.VISIBLE);
                    StringUtils.modifyTextViewDrawable(tvDuration, ContextCompat.getDrawable(mContext, R.drawable.icon_produce), 0);
                }

                if (isNeedShowMainPicTag(picture, position)) {
                    tvMainPic.setVisibility(View.VISIBLE);
                } else {
                    tvMainPic.setVisibility(View.GONE);
                }
            }
            // A long press on the add cell is consumed without effect. A video at position 0
            // cannot be dragged and shows a toast instead.
            if (mEnableItemMove) {
                ivImage.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mAdapter.getItem(position) == null) return true;
                        if (position == 0 && mAdapter.getItem(0).isVideo()) {
                            ToastUtils.showShortToast(getContext().getApplicationContext(), "视频不能拖动哦!");
                            return true;
                        }
                        mItemTouchHelper.startDrag(baseViewHolder);
                        return true;
                    }
                });
            }

            // The add cell asks for new pictures. A picture opens a preview with its position and
            // the adapter's whole live list.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (picture == null) {
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onPhotoAddClick();
                        }
                    } else {
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onPhotoPreviewClick(position, mData);
                        }
                    }
                }
            });
            // Without a custom delete listener, the click listener is told first and the picture
            // is removed right after. With one, removal waits until onDelete is called.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageCustomDeleteListener != null) {
                        mOnImageCustomDeleteListener.onPhotoDeleteClick(new ConfirmDeleteListener() {
                            @Override
                            public void onDelete() {
                                remove(picture);
                            }
                        }, position, picture);
                    } else {
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onPhotoDeleteClick(position, picture);
                        }
                        remove(picture);
                    }
                }
            });
        }

        public List<Picture> getData() {
            return mData;
        }

        /**
         * With pictures present, one add cell is counted, capped at mMaxCount. For example, with
         * max 4, two pictures give 3 cells and four pictures give 4 cells with no add cell. With
         * no pictures the count is 0, so the grid has no add cell and the empty view, if any,
         * takes its place.
         */
        @Override
        public int getItemCount() {
            int count = super.getItemCount();
            if (count > 0) {
                count = count + 1;
                return Math.min(count, mMaxCount);
            }
            return super.getItemCount();
        }

        /**
         * The add cell and any position past the data return null rather than failing.
         */
        @Override
        public Picture getItem(int position) {
            if (position >= mData.size()) {
                return null;
            }
            return super.getItem(position);
        }

        /**
         * Moves to or from the add cell are ignored, and nothing may enter position 0 while a
         * video is there, so a leading video stays first. Removing and then inserting at
         * toPosition shifts the items in between; for example, moving 0 to 2 in [A, B, C] gives
         * [B, C, A].
         */
        @Override
        public void onItemMove(int formPosition, int toPosition) {
            if (formPosition >= mData.size() || toPosition >= mData.size()) {
                return;
            }
            if (toPosition == 0 && getItem(0) != null && getItem(0).isVideo()) {
                return;
            }
            Picture picture = mData.get(formPosition);
            mData.remove(formPosition);
            mData.add(toPosition, picture);
            notifyItemMoved(formPosition, toPosition);
        }

        /**
         * When a drag starts, the dragged cell is enlarged and every delete icon is hidden. If the
         * first item is a video, the first child view is also dimmed to mark it as fixed.
         * Returning to idle notifies onLongSelectedClick.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);
                hintDelete();
                if (mAdapter.getItem(0) != null && mAdapter.getItem(0).isVideo()) {
                    View childAt = mRecyclerView.getChildAt(0);
                    RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(childAt);
                    if (holder != null) {
                        holder.itemView.setAlpha(0.5f);
                    }
                }
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onLongSelectedClick();
                }
            }
        }

        /**
         * Undoes what onSelectedChanged did at drag start: normal scale, delete icons shown again
         * and full alpha on the first child.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
            showDelete();
            if (mAdapter.getItem(0) != null && mAdapter.getItem(0).isVideo()) {
                View childAt = mRecyclerView.getChildAt(0);
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(childAt);
                if (holder != null) {
                    holder.itemView.setAlpha(1f);
                }
            }
        }

        private void showDelete() {
            isShowDelete = true;
            // The rebind covers picture cells only; the add cell never shows a delete icon.
            notifyItemRangeChanged(0, mData.size());
        }

        private void hintDelete() {
            isShowDelete = false;
            notifyItemRangeChanged(0, mData.size());
        }

        /**
         * Null entries are skipped; an empty or null list has no video.
         */
        private boolean hasVideo() {
            boolean hasVideo = false;
            if (mData == null || mData.size() == 0) {
                return false;
            } else {
                for (Picture picture : mData) {
                    if (picture != null && picture.isVideo()) {
                        hasVideo = true;
                        break;
                    }
                }
            }
            return hasVideo;
        }

        /**
         * When enabled, position 0 gets the main tag only if it holds a plain picture, neither
         * video nor product. Position 1 gets it whenever position 0 is a video, whatever position
         * 1 holds. For example, [video, image] tags the image, while [product, image] tags
         * nothing.
         */
        private boolean isNeedShowMainPicTag(Picture picture, int position) {
            if (!mEnableItemShowMainPic) return false;
            return (position == 1 && null != getItem(0) && getItem(0).isVideo())
                    || (position == 0 && !picture.isVideo() && !picture.isProduct());
        }
    }
}
