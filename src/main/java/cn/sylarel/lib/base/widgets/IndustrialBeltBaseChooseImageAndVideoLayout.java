/*
 * Builds a grid picker for pictures, videos and products that adds an "add" cell after the chosen
 * items and can reorder them by dragging. The constructor reads styled attributes, places an
 * optional empty view under a RecyclerView, and picks the adapter's row layout from the move flag
 * and sourceType. An AdapterDataObserver, registered while attached, switches between the empty
 * view and the grid. When moving is enabled, a long click on a cell starts a drag through
 * ItemTouchHelper, whose callback calls the adapter's ItemTouchHelperAdapter methods to reorder
 * the data, hide delete icons during the drag and keep a leading video in place. Click, delete and
 * preview events go to listener interfaces set by the caller.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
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
public class IndustrialBeltBaseChooseImageAndVideoLayout extends FrameLayout {
    /**
     * 默认显示图片的张数
     */
    private static final int DEFAULT_PICTURE_COUNT = 4;
    /**
     * 默认添加图片的图标
     */
    private static final int DEFAULT_PICTURE_ADD = R.drawable.icon_add_price;
    /**
     * 默认添加视频的图标
     */
    private static final int VIDEO_ADD = R.drawable.icon_add_video;
    /**
     * 默认删除图标
     */
    private static final int DEFAULT_DELETE_ICON = R.drawable.produce_delete;

    private RecyclerView mRecyclerView;
    private ImageGridAdapter mAdapter;
    private RecyclerView.AdapterDataObserver mObserver;
    /**
     * Created only when mEnableItemMove is true, and only the long-click listener installed under
     * that same flag uses it.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * 最大显示数
     */
    private int mMaxCount = DEFAULT_PICTURE_COUNT;

    /**
     * 显示的列数
     */
    private int mGridCount = DEFAULT_PICTURE_COUNT;
    /**
     * 是否支持拖动图片
     */
    private boolean mEnableItemMove = false;
    /**
     * 是否显示主图标签
     */
    private boolean mEnableItemShowMainPic = false;
    /**
     * 上传资源的类型，默认是0，退款是1，产业带是2
     */
    private int sourceType = 0;
    /**
     * 添加图片的图标
     */
    private Drawable mAddPictureDrawable;
    /**
     * 删除图标
     */
    private Drawable mDeleteIcon;
    /**
     * 空布局ResId
     */
    private int mEmptyLayout;
    /**
     * 移动的空布局ResId
     */
    private int mMovedEmptyLayout;
    /**
     * 空布局View
     */
    private View mEmptyView;

    /**
     * Can be set by the caller at any time; every use checks for null, so events are dropped while
     * no listener is set.
     */
    private OnImageClickListener mOnImageClickListener;
    private OnImageCustomDeleteListener mOnImageCustomDeleteListener;

    public IndustrialBeltBaseChooseImageAndVideoLayout(Context context) {
        this(context, null);
    }

    public IndustrialBeltBaseChooseImageAndVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndustrialBeltBaseChooseImageAndVideoLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes fall back to the constants above, and the add and delete drawables fall back
        // only when their attribute is absent; a resource id of 0 for either empty layout means no
        // empty view is created.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChooseImageAndVideoLayout, defStyleAttr, 0);
        mMaxCount = ta.getInt(R.styleable.ChooseImageAndVideoLayout_cil_maxCount, DEFAULT_PICTURE_COUNT);
        mGridCount = ta.getInt(R.styleable.ChooseImageAndVideoLayout_cil_gird, DEFAULT_PICTURE_COUNT);
        mEnableItemMove = ta.getBoolean(R.styleable.ChooseImageAndVideoLayout_cil_enable_move, false);
        mEnableItemShowMainPic = ta.getBoolean(R.styleable.ChooseImageAndVideoLayout_cil_enable_main_pic, false);
        mAddPictureDrawable = ta.getDrawable(R.styleable.ChooseImageAndVideoLayout_cil_addRes);
        sourceType = ta.getInt(R.styleable.ChooseImageAndVideoLayout_cil_source_type, 0);
        if (mAddPictureDrawable == null) {
            mAddPictureDrawable = ResourcesCompat.getDrawable(getResources(), DEFAULT_PICTURE_ADD, null);
        }
        mDeleteIcon = ta.getDrawable(R.styleable.ChooseImageAndVideoLayout_cil_deleteRes);
        if (mDeleteIcon == null) {
            mDeleteIcon = ResourcesCompat.getDrawable(getResources(), DEFAULT_DELETE_ICON, null);
        }
        mEmptyLayout = ta.getResourceId(R.styleable.ChooseImageAndVideoLayout_cil_emptyLayout, 0);
        mMovedEmptyLayout = ta.getResourceId(R.styleable.ChooseImageAndVideoLayout_cil_moved_emptyLayout, 0);
        ta.recycle();

        // The draggable variant uses its own empty layout; whichever applies is added before the
        // RecyclerView, so the grid is the later child and draws above it in this FrameLayout.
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
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setNestedScrollingEnabled(false);
        addView(mRecyclerView, generateDefaultLayoutParams());
        // The column count never exceeds the maximum item count: cil_maxCount 3 with cil_gird 4
        // gives 3 columns, while 9 with 4 gives 4. It is fixed here, so setMaxCount does not
        // change it.
        int spanCount = mMaxCount > mGridCount ? mGridCount : mMaxCount;
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));

        // Row layouts chosen by sourceType apply only to draggable grids; otherwise the adapter
        // uses item_grid_image. Each layout must contain the views convert looks up: iv_image,
        // iv_delete, tv_main_pic and tv_duration.
        if (mEnableItemMove) {
            switch (sourceType) {
                case 1:
                    mAdapter = new ImageGridAdapter(context, R.layout.item_refund_grid_image);
                    break;
                case 2:
                    mAdapter = new ImageGridAdapter(context, R.layout.item_industrial_belt_grid_image);
                    break;
                default:
                    mAdapter = new ImageGridAdapter(context, R.layout.item_moved_grid_image);
                    break;
            }
        } else {
            mAdapter = new ImageGridAdapter(context);
        }
        mRecyclerView.setAdapter(mAdapter);

        // Only the no-argument onChanged is overridden, so range notifications such as moves or
        // item changes leave the visibility as it is.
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

        // The empty view stays visible until the first onChanged after attach; tapping it sends
        // the same add request as the add cell.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
            mEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageClickListener != null) {
                        mOnImageClickListener.onPhotoAddClick();
                    }
                }
            });
        }

        // Drags start only from the long-click listener in convert, because the callback turns off
        // long-press drag and swipe.
        if (mEnableItemMove) {
            ItemTouchHelper.Callback callback = new IndustrialBeltBaseTouchHelperCallback(mAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
            mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {
                }
            });
            // Change animations are turned off so that the notifyItemRangeChanged calls that hide
            // and show delete icons during a drag rebind the cells in place instead of
            // cross-fading them.
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(false);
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
        // Releases the observer; it is registered again when the layout is reattached.
        mAdapter.unregisterAdapterDataObserver(mObserver);
        super.onDetachedFromWindow();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public void setOnImageCustomDeleteListener(OnImageCustomDeleteListener onimageCustomDeleteListener) {
        mOnImageCustomDeleteListener = onimageCustomDeleteListener;
    }

    /**
     * Returns the adapter's backing list itself, so changes made through it bypass adapter
     * notifications.
     */
    public List<Picture> getPictures() {
        return mAdapter.getData();
    }

    public int getPicturesCount() {
        List<Picture> data = getPictures();
        // The count excludes the add cell, which is never stored in the data list.
        return data == null ? 0 : data.size();
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * Changes only the cap applied by getItemCount; nothing is refreshed here and the column count
     * set in the constructor stays the same.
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

    public void setPicture(int poi, Picture picture) {
        mAdapter.set(poi, picture);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private class ImageGridAdapter extends QuickRecyclerAdapter<Picture> implements ItemTouchHelperAdapter {
        private int mRadius; // 图片圆角弧度
        private boolean isShowDelete;

        /**
         * Both constructors start with delete icons visible; hintDelete and showDelete switch them
         * during drags.
         */
        public ImageGridAdapter(Context context) {
            super(context, R.layout.item_grid_image);
            isShowDelete = true;
            // A 5dp corner radius converted to pixels, used only for plain images loaded as
            // thumbnails.
            mRadius = (int) ScreenUtils.dpToPx(5);
        }

        public ImageGridAdapter(Context context, int layoutId) {
            super(context, layoutId);
            isShowDelete = true;
            mRadius = (int) ScreenUtils.dpToPx(5);
        }

        /**
         * Binds one cell. A null item is the add cell produced by getItemCount and getItem;
         * anything else is a picture, video or product. Listeners are set again on every bind and
         * capture this bind's position and item.
         */
        @Override
        protected void convert(final BaseViewHolder holder, final Picture item, final int position) {
            ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
            ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
            TextView mainPicTv = (TextView) holder.getView(R.id.tv_main_pic);

            ivDelete.setImageDrawable(mDeleteIcon);

            // Add cell: when any chosen item is a video, the default add icon replaces the
            // configured one; otherwise sourceType 2 uses its fixed resource and the other types
            // use the cil_addRes drawable.
            if (item == null) {
                if (hasVideo()) {
                    ivImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DEFAULT_PICTURE_ADD, null));
                } else {
                    if (sourceType == 2) {
                        ivImage.setImageResource(R.drawable.icon_add_price);
                    } else {
                        ivImage.setImageDrawable(mAddPictureDrawable);
                    }
                }
                ivDelete.setVisibility(GONE);
                mainPicTv.setVisibility(View.GONE);
            } else {
                if (isShowDelete) {
                    ivDelete.setVisibility(VISIBLE);
                } else {
                    ivDelete.setVisibility(GONE);
                }
                // Videos and products load their path unchanged; plain images are turned into a
                // thumbnail URL sized by getThumbResizeWidth and drawn with rounded corners.
                if (item.isVideo()) {
                    ImageHelper.loadImage(mContext, item.getP(), ivImage);
                } else if (item.isProduct()) {
                    ImageHelper.loadImage(mContext, item.getP(), ivImage);
                } else {
                    String imagePath = item.getP();
                    imagePath = ImageHelper.makeThumbImageUrl(imagePath, ImageHelper.getThumbResizeWidth(mContext));
                    ImageHelper.loadImage(mContext, imagePath, mRadius).into(ivImage);
                }

                // tv_duration is hidden first because cells are recycled. It then shows a video or
                // product icon; for an item that is both, the product icon ends up set.
                TextView videoTv = (TextView) holder.getView(R.id.tv_duration);
                videoTv.setVisibility(View.GONE);
                if (item.isVideo()) {
                    videoTv.setVisibility(View.VISIBLE);
                    item.getDuration();
                    StringUtils.modifyTextViewDrawable(videoTv,
                            ContextCompat.getDrawable(mContext, R.drawable.video_icon), 0);
                }

                if (item.isProduct()) {
                    videoTv.setVisibility(View.VISIBLE);
                    StringUtils.modifyTextViewDrawable(videoTv,
                            ContextCompat.getDrawable(mContext, R.drawable.icon_produce), 0);
                }

                // With sourceType 2 the main-picture tag is never shown, even when the position
                // qualifies.
                if (isNeedShowMainPicTag(item, position)) {
                    if (sourceType == 2) {
                        mainPicTv.setVisibility(View.GONE);
                    } else {
                        mainPicTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    mainPicTv.setVisibility(View.GONE);
                }

            }

            // A long click on the add cell is consumed and does nothing, and a video at position 0
            // cannot be picked up; any other cell starts a manual drag.
            if (mEnableItemMove) {
                ivImage.setOnLongClickListener(new OnLongClickListener() {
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

            ivImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add cell asks to add; a real item passes its bind-time position and the
                    // whole data list for preview.
                    if (item == null) {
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

            ivDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a custom delete listener, nothing is removed until it calls onDelete on
                    // the supplied ConfirmDeleteListener. Without one, the item is removed right
                    // after onPhotoDeleteClick is reported.
                    if (mOnImageCustomDeleteListener != null) {
                        mOnImageCustomDeleteListener.onPhotoDeleteClick(new ConfirmDeleteListener() {
                            @Override
                            public void onDelete() {
                                remove(item);
                            }
                        }, position, item);
                    } else {
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onPhotoDeleteClick(position, item);
                        }
                        remove(item);
                    }
                }
            });
        }

        public List<Picture> getData() {
            return mData;
        }

        /**
         * Adds one slot for the add cell while there is at least one item, capped at mMaxCount.
         * With mMaxCount 4, two items give 3 cells, and four items give min(5, 4) = 4 cells with
         * no add cell. An empty list gives 0 cells.
         */
        @Override
        public int getItemCount() {
            int size = super.getItemCount();
            if (size > 0) {
                // 如果还可以添加图片
                size = size + 1;
                return Math.min(size, mMaxCount);
            }
            return super.getItemCount();
        }

        @Override
        public Picture getItem(int position) {
            // Positions past the data list, which means the add cell, map to null; convert and the
            // drag code treat null as the add cell.
            if (position >= mData.size()) {
                return null;
            }
            return super.getItem(position);
        }

        /**
         * 拖动变更
         */
        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Both ends must be real items, so nothing moves to or from the add cell, and nothing
            // may land on position 0 while it holds a video. Example: moving 2 to 0 in [A, B, C]
            // removes C and reinserts it, giving [C, A, B].
            if (fromPosition < mData.size() && toPosition < mData.size()) {
                if (toPosition == 0 && this.getItem(0) != null && this.getItem(0).isVideo()) {
                    return;
                }
                Picture prev = mData.get(fromPosition);
                mData.remove(fromPosition);
                mData.add(toPosition, prev);
                notifyItemMoved(fromPosition, toPosition);
            }
        }

        /**
         * 拖动状态变化
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder myViewHodler, int actionState) {
            // When a drag starts, the picked cell grows by 10 percent and delete icons are hidden
            // for every item. If item 0 is a video, the first attached child is dimmed to half
            // opacity.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                myViewHodler.itemView.setScaleX(1.1f);//长按时候放大效果
                myViewHodler.itemView.setScaleY(1.1f);
                hintDelete();
                if (mAdapter.getItem(0) != null && mAdapter.getItem(0).isVideo()) {
                    View firstView = mRecyclerView.getChildAt(0);
                    RecyclerView.ViewHolder firstHodler = mRecyclerView.getChildViewHolder(firstView);
                    if (firstHodler != null) {
                        firstHodler.itemView.setAlpha(0.5f);
                    }
                }
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                // A return to idle is reported to the listener as onLongSelectedClick.
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onLongSelectedClick();
                }
            }
        }

        /**
         * 拖动完成
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Undoes the drag-start styling: scale and opacity go back to 1 and the delete icons
            // are shown again.
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
            showDelete();
            if (mAdapter.getItem(0) != null && mAdapter.getItem(0).isVideo()) {
                View firstView = mRecyclerView.getChildAt(0);
                RecyclerView.ViewHolder firstHodler = mRecyclerView.getChildViewHolder(firstView);
                if (firstHodler != null) {
                    firstHodler.itemView.setAlpha(1);
                }
            }
        }

        /**
         * Both toggles rebind every real item, since the range excludes the add cell, so convert
         * reads isShowDelete again.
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
         * Null entries are skipped, and a null or empty list counts as having no video.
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
         * 主图标签是否显示
         */
        private boolean isNeedShowMainPicTag(Picture item, int position) {
            if (!mEnableItemShowMainPic) {
                return false;
            }
            // With [video, image, image] the tag goes on position 1, and with [image, ...] it goes
            // on position 0; a video or product at position 0 gets no tag.
            return (position == 1 && this.getItem(0) != null && this.getItem(0).isVideo())
                    || (position == 0 && !item.isVideo() && !item.isProduct());
        }
    }

    /**
     * Receives add requests from the add cell or empty view, previews, deletes when no custom
     * delete listener is set, and the end of a drag selection.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnImageClickListener {
        void onLongSelectedClick();

        void onPhotoAddClick();

        void onPhotoDeleteClick(int position, Picture picture);

        void onPhotoPreviewClick(int position, List<Picture> pictures);
    }

    /**
     * Passed to OnImageCustomDeleteListener; calling onDelete removes the item that was bound when
     * delete was tapped.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface ConfirmDeleteListener {
        void onDelete();
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnImageCustomDeleteListener {
        void onPhotoDeleteClick(ConfirmDeleteListener confirmListener, int position, Picture picture);
    }

    /**
     * Implemented by the adapter and driven by IndustrialBeltBaseTouchHelperCallback, which
     * forwards its move, selection and clear events here.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface ItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);

        void onSelectedChanged(RecyclerView.ViewHolder myViewHodler, int actionState);

        void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder vh);
    }
}
