/*
 * A FrameLayout widget that shows a grid of chosen pictures, videos and products, with an optional
 * empty-state view and optional drag reordering. The constructor reads XML attributes, builds a
 * RecyclerView with a GridLayoutManager and an inner adapter, and, when moving is enabled, wires
 * an ItemTouchHelper whose callback is built around that adapter. A data observer, registered only
 * while the view is attached to a window, switches between the empty view and the grid. While
 * there is at least one item and the count is below the maximum, the adapter adds one trailing
 * "add" cell, which is a null item. User actions on cells reach the host through the listener
 * interfaces declared here.
 */
package cn.sylarel.lib.base.widgets;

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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.tools.StringUtils;
import cn.sylarel.lib.R;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ChooseImageAndVideoLayout extends FrameLayout {
    /**
     * Receives add, preview, delete and drag-finished events; it may be null, and every call site
     * checks it first.
     */
    private OnImageClickListener mOnImageClickListener;
    /**
     * When set, delete clicks go here instead of removing the item at once, and the picture is
     * removed only when the supplied ConfirmDeleteListener's onDelete is called.
     */
    private OnImageCustomDeleteListener mOnImageCustomDeleteListener;
    private RecyclerView mRecyclerView;
    private ImageGridAdapter mAdapter;
    private static final int DEFAULT_PICTURE_COUNT = 4;
    private static final int DEFAULT_PICTURE_ADD = R.drawable.ic_photo_choose2;
    private static final int VIDEO_ADD = R.drawable.ic_photo_choose3;
    private static final int DEFAULT_DELETE_ICON = R.drawable.produce_delete;
    /**
     * Upper bound on visible cells, including the trailing add cell; getItemCount reads it.
     */
    private int mMaxCount = DEFAULT_PICTURE_COUNT;
    /**
     * Column count requested by attribute; the layout uses the smaller of this and mMaxCount.
     */
    private int mGridCount = DEFAULT_PICTURE_COUNT;
    private boolean mEnableItemMove = false;
    private boolean mEnableItemShowMainPic = false;
    /**
     * Value read from an attribute; when moving is enabled, 1 selects the refund item layout and
     * any other value selects the moved-grid layout.
     */
    private int sourceType = 0;
    private Drawable mAddPictureDrawable;
    private Drawable mDeleteIcon;
    private int mEmptyLayout;
    private int mMovedEmptyLayout;
    /**
     * Fixed cell size in pixels, read from attributes; a width of 0 keeps the item layout's own
     * sizes, because convert resizes only when the width is nonzero.
     */
    private int mCilWidth;
    private int mCilHeight;
    /**
     * Shown instead of the grid when the adapter is empty; it stays null when no matching
     * empty-layout attribute is set.
     */
    private View mEmptyView;
    private RecyclerView.AdapterDataObserver mObserver;
    /**
     * Created only when moving is enabled; the long-click handlers in convert call startDrag on
     * it.
     */
    private ItemTouchHelper mItemTouchHelper;

    public ChooseImageAndVideoLayout(Context context) {
        this(context, null);
    }

    public ChooseImageAndVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every attribute before recycling the TypedArray, then adds children in order: first
     * the empty view, then the RecyclerView above it. Both fill the frame, and visibility decides
     * which one shows.
     */
    public ChooseImageAndVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ChooseImageAndVideoLayout, defStyleAttr, 0);
        mMaxCount = t.getInt(R.styleable.ChooseImageAndVideoLayout_cil_maxCount, DEFAULT_PICTURE_COUNT);
        mGridCount = t.getInt(R.styleable.ChooseImageAndVideoLayout_cil_gird, DEFAULT_PICTURE_COUNT);
        mEnableItemMove = t.getBoolean(R.styleable.ChooseImageAndVideoLayout_cil_enable_move, false);
        mEnableItemShowMainPic = t.getBoolean(R.styleable.ChooseImageAndVideoLayout_cil_enable_main_pic, false);
        mAddPictureDrawable = t.getDrawable(R.styleable.ChooseImageAndVideoLayout_cil_addRes);

        sourceType = t.getInt(R.styleable.ChooseImageAndVideoLayout_cil_source_type,0);

        // Falls back to the built-in add image when the attribute is absent; the delete icon below
        // falls back the same way.
        if (mAddPictureDrawable == null) {
            mAddPictureDrawable = ResourcesCompat.getDrawable(getResources(), DEFAULT_PICTURE_ADD, null);
        }
        mDeleteIcon = t.getDrawable(R.styleable.ChooseImageAndVideoLayout_cil_deleteRes);
        if (mDeleteIcon == null) {
            mDeleteIcon = ResourcesCompat.getDrawable(getResources(), DEFAULT_DELETE_ICON, null);
        }
        mEmptyLayout = t.getResourceId(R.styleable.ChooseImageAndVideoLayout_cil_emptyLayout, 0);
        mMovedEmptyLayout = t.getResourceId(R.styleable.ChooseImageAndVideoLayout_cil_moved_emptyLayout, 0);
        mCilWidth = (int) t.getDimension(R.styleable.ChooseImageAndVideoLayout_cil_width, 0);
        mCilHeight = (int) t.getDimension(R.styleable.ChooseImageAndVideoLayout_cil_height, 0);
        mMovedEmptyLayout = t.getResourceId(R.styleable.ChooseImageAndVideoLayout_cil_moved_emptyLayout, 0);
        t.recycle();

        // The empty layout depends on the move flag: the moved variant when moving is enabled, the
        // plain one otherwise. A missing resource leaves mEmptyView null, and the grid then never
        // hides.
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

        // The inner grid has nested scrolling disabled and overscroll effects suppressed.
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.setNestedScrollingEnabled(false);
        addView(mRecyclerView, generateDefaultLayoutParams());

        // Caps the columns by the maximum count. For example, cil_maxCount 3 with cil_gird 4 gives
        // 3 columns.
        int gridCount = mMaxCount > mGridCount ? mGridCount : mMaxCount;
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, gridCount, RecyclerView.VERTICAL, false));
        if (mEnableItemMove) {
            if (sourceType != 1) {
                mAdapter = new ImageGridAdapter(context, R.layout.item_moved_grid_image);
            } else {
                mAdapter = new ImageGridAdapter(context, R.layout.item_refund_grid_image);
            }
        } else {
            mAdapter = new ImageGridAdapter(context);
        }
        mRecyclerView.setAdapter(mAdapter);

        // Only the full onChanged callback is overridden, so range notifications such as
        // notifyItemMoved or notifyItemRangeChanged do not switch the empty view.
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // With no items, the empty view replaces the grid; when there is no empty view,
                // the grid's visibility is left unchanged in this branch.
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

        // Starts in the empty state; onAttachedToWindow re-syncs this with the real data.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
            // Tapping the empty view has the same effect as tapping the add cell.
            mEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageClickListener != null) {
                        mOnImageClickListener.onPhotoAddClick();
                    }
                }
            });
        }

        // Drag support: the touch-helper callback is built around the adapter, which implements
        // onItemMove, onSelectedChanged and clearView.
        if (mEnableItemMove) {
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
            mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder holder) {
                }
            });
            // Turning off change animations means the notifyItemRangeChanged calls made while
            // hiding and showing delete badges rebind cells without a crossfade.
            SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (animator != null) {
                animator.setSupportsChangeAnimations(false);
            }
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
        // Pairs with the registration in onAttachedToWindow, so repeated attach and detach cycles
        // never stack observers.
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
     * Returns the adapter's own list (mData), not a copy, so editing it changes the grid's backing
     * data directly.
     */
    public List<Picture> getPictures() {
        return mAdapter.getData();
    }

    /**
     * Counts only real pictures, never the add cell, and returns 0 for a null list.
     */
    public int getPicturesCount() {
        List<Picture> pictures = getPictures();
        return pictures == null ? 0 : pictures.size();
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * Updates only the cap that getItemCount reads; the column count chosen in the constructor is
     * not recomputed.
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

    public void setPicture(int position, Picture picture) {
        mAdapter.set(position, picture);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnImageCustomDeleteListener {
        void onPhotoDeleteClick(ConfirmDeleteListener listener, int pos, Picture picture);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface ConfirmDeleteListener {
        void onDelete();
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnImageClickListener {

        void onPhotoAddClick();

        void onPhotoDeleteClick(int position, Picture picture);

        void onPhotoPreviewClick(int position, List<Picture> pictures);

        void onLongSelectedClick();

    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private class ImageGridAdapter extends QuickRecyclerAdapter<Picture> implements ItemTouchHelperAdapter {
        private boolean isShowDelete = true;
        private int mRadius;

        public ImageGridAdapter(Context context) {
            super(context, R.layout.item_grid_image);
        }

        public ImageGridAdapter(Context context, int res) {
            super(context, res);
        }

        {
            // A 5 dp corner radius for loaded images, set in an instance initializer so both
            // constructors share it.
            mRadius = (int) ScreenUtils.dpToPx(5);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final Picture picture, final int position) {
            ImageView image = (ImageView) holder.getView(R.id.iv_image);
            ImageView delete = (ImageView) holder.getView(R.id.iv_delete);
            TextView mainPictureTag = (TextView) holder.getView(R.id.tv_main_pic);
            RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_layout);
            // With a custom size, the cell becomes mCilWidth by mCilHeight, and the image and
            // main-picture tag take 88% of the height. For example, a height of 100 px gives an 88
            // px square image.
            if(mCilWidth != 0) {
                ViewGroup.LayoutParams params1 = relativeLayout.getLayoutParams();
                ViewGroup.LayoutParams params2 = image.getLayoutParams();
                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mainPictureTag.getLayoutParams();
                params1.height = mCilHeight;
                params1.width = mCilWidth;
                params2.height = (int) (mCilHeight * 0.88);
                params2.width = (int) (mCilHeight * 0.88);
                params3.width = (int) (mCilHeight * 0.88);
                relativeLayout.setLayoutParams(params1);
                image.setLayoutParams(params2);
                params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mainPictureTag.setLayoutParams(params3);
            }
            delete.setImageDrawable(mDeleteIcon);
            holder.setVisible(R.id.tv_add, picture == null);
            // For the add cell, the default add drawable replaces the attribute drawable whenever
            // any video is in the list, and the delete badge and main tag are hidden.
            if (picture == null) {
                if (hasVideo()) {
                    image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DEFAULT_PICTURE_ADD, null));
                } else {
                    image.setImageDrawable(mAddPictureDrawable);
                }
                delete.setVisibility(GONE);
                mainPictureTag.setVisibility(GONE);
            } else {
                if (isShowDelete) {
                    delete.setVisibility(VISIBLE);
                } else {
                    delete.setVisibility(GONE);
                }
                // Videos and products load their path directly; plain pictures load a resized
                // thumbnail URL built from the thumbnail width.
                if (picture.isVideo()) {
                    ImageHelper.loadImage(mContext, picture.getP(), mRadius).into(image);
                } else if (picture.isProduct()) {
                    ImageHelper.loadImage(mContext, picture.getP(), mRadius).into(image);
                } else {
                    int resizeWidth = ImageHelper.getThumbResizeWidth(mContext);
                    String resizeUrl = ImageHelper.makeThumbImageUrl(picture.getP(), resizeWidth);
                    ImageHelper.loadImage(mContext, resizeUrl, mRadius).into(image);
                }
                // The tv_duration view doubles as a type badge: it is hidden by default and shown
                // with a video icon or a product icon.
                TextView mixinDuration = (TextView) holder.getView(R.id.tv_duration);
                mixinDuration.setVisibility(GONE);
                if (picture.isVideo()) {
                    mixinDuration.setVisibility(VISIBLE);
                    picture.getDuration();
                    StringUtils.modifyTextViewDrawable(mixinDuration, ContextCompat.getDrawable(mContext, R.drawable.video_icon), 0);
                }
                if (picture.isProduct()) {
                    mixinDuration.setVisibility(VISIBLE);
                    StringUtils.modifyTextViewDrawable(mixinDuration, ContextCompat.getDrawable(mContext, R.drawable.icon_produce), 0);
                }
                if (isNeedShowMainPicTag(picture, position)) {
                    // 展示主图标签
                    mainPictureTag.setVisibility(VISIBLE);
                } else {
                    mainPictureTag.setVisibility(GONE);
                }
            }
            // Long-press starts a drag, except on the add cell or on a video at position 0; for
            // the video, a toast says videos cannot be dragged.
            if (mEnableItemMove) {
                image.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mAdapter.getItem(position) == null) {
                            return true;
                        }

                        if (position == 0 && mAdapter.getItem(0).isVideo()) {
                            ToastUtils.showShortToast(getContext().getApplicationContext(), "视频不能拖动哦!");
                            return true;
                        }

                        mItemTouchHelper.startDrag(holder);
                        return true;
                    }
                });
            }
            // Tapping the add cell asks the host to add; tapping a real item asks for a preview
            // and passes the whole live list.
            image.setOnClickListener(new OnClickListener() {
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
            // With a custom delete listener, removal waits for its confirmation; otherwise the
            // host is told and the picture is removed at once. Removal is by object, not by
            // position.
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageCustomDeleteListener != null) {
                        mOnImageCustomDeleteListener.onPhotoDeleteClick(
                                new ConfirmDeleteListener() {
                                    @Override
                                    public void onDelete() {
                                        remove(picture);
                                    }
                                },
                                position, picture);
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

        @Override
        public int getItemCount() {
            // Adds one slot for the add cell but never goes above mMaxCount. With max 4, 2
            // pictures give 3 cells (the last is add), and 4 pictures give 4 cells with no add
            // cell. With no pictures it reports 0, so the observer can show the empty view.
            int count = super.getItemCount();
            if (count > 0) {
                return Math.min(count + 1, mMaxCount);
            } else {
                return super.getItemCount();
            }
        }

        @Override
        public Picture getItem(int position) {
            // Positions past the data list, meaning the add cell, return null instead of indexing
            // out of range.
            if (position >= mData.size()) {
                return null;
            }
            return super.getItem(position);
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            if (fromPosition < mData.size() && toPosition < mData.size()) {
                // 视频必须放在第一个位置
                if (toPosition == 0 && getItem(0) != null && getItem(0).isVideo()) {
                    return;
                }
                Picture picture = mData.get(fromPosition);
                mData.remove(fromPosition);
                mData.add(toPosition, picture);
                notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            // Lifting a cell scales it to 110%, hides every delete badge, and fades a leading
            // video to half alpha.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                holder.itemView.setScaleX(1.1f);
                holder.itemView.setScaleY(1.1f);
                hintDelete();
                if (mAdapter.getItem(0) != null && mAdapter.getItem(0).isVideo()) {
                    View itemView = mRecyclerView.getChildAt(0);
                    RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(itemView);
                    if (childViewHolder != null) {
                        childViewHolder.itemView.setAlpha(0.5f);
                    }
                }
            } else {
                // 如果动作是拖拽停止的时候，通知长按事件
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && mOnImageClickListener != null) {
                    mOnImageClickListener.onLongSelectedClick();
                }
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            holder.itemView.setScaleX(1f);
            holder.itemView.setScaleY(1f);
            showDelete();
            if (mAdapter.getItem(0) != null && mAdapter.getItem(0).isVideo()) {
                View itemView = mRecyclerView.getChildAt(0);
                RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(itemView);
                if (childViewHolder != null) {
                    childViewHolder.itemView.setAlpha(1f);
                }
            }
        }

        /**
         * Rebinds only the range 0 to size-1, so the add cell past the data is not refreshed;
         * hintDelete below works the same way.
         */
        private void showDelete() {
            isShowDelete = true;
            notifyItemRangeChanged(0, mData.size());
        }

        private void hintDelete() {
            isShowDelete = false;
            notifyItemRangeChanged(0, mData.size());
        }

        /**
         * Scans the list linearly; a null or empty list counts as having no video.
         */
        private boolean hasVideo() {
            if (mData == null || mData.size() == 0) {
                return false;
            }
            for (Picture picture : mData) {
                if (picture != null && picture.isVideo()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 是否需要展示主图标签
         */
        private boolean isNeedShowMainPicTag(Picture picture, int position) {
            // With the feature on, the tag goes on position 1 when a video holds position 0, and
            // otherwise on position 0 if that item is a plain picture. For example, [video, pic]
            // tags index 1, [pic, pic] tags index 0, and [product, pic] tags nothing.
            if (!mEnableItemShowMainPic) {
                return false;
            }
            // 视频显示在第一个时，主图显示在第2个
            if (position == 1 && getItem(0) != null && getItem(0).isVideo()) {
                return true;
            } else if (position == 0 && !picture.isVideo() && !picture.isProduct()) { // 主图显示在第一个
                return true;
            }
            return false;
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface ItemTouchHelperAdapter {

        /**
         * 移动的回调
         *
         * @param fromPosition 移动前的位置
         * @param toPosition   移动后的位置
         */
        void onItemMove(int fromPosition, int toPosition);

        /**
         * 选中Item的回调
         */
        void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState);

        /**
         * 手指松开的回调
         */
        void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder);

    }
}
