/*
 * Shows a grid of chosen pictures that can also end with an "add" tile, and shows an optional
 * empty view while there are none. The constructor reads the XML attributes, builds a RecyclerView
 * with a grid layout, and hooks up ImageGridAdapter. The adapter reports one extra null slot after
 * the data for the add tile, capped at the maximum count. A data observer, registered only while
 * the view is attached, switches between the empty view and the grid. When moving is enabled, an
 * ItemTouchHelper drives drag reordering through the adapter's ItemTouchHelperAdapter methods, and
 * the first slot is locked when it holds a video.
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

/**
 * 可选图片列表
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ChooseImageLayout extends FrameLayout{
    /**
     * Used both as the default upper limit on grid slots and as the default column count.
     */
    private static final int DEFAULT_PICTURE_COUNT = 4;
    private static final int DEFAULT_PICTURE_ADD = R.drawable.ic_photo_choose2;
    private static final int DEFAULT_DELETE_ICON = R.drawable.produce_delete;
    /**
     * Upper limit on the adapter's item count, add tile included, so a full grid shows no add
     * tile.
     */
    private int mMaxCount = DEFAULT_PICTURE_COUNT;
    /**
     * Requested column count; the constructor never uses more columns than mMaxCount.
     */
    private int mGridCount = DEFAULT_PICTURE_COUNT;
    /**
     * 是否支持拖动移动图片
     */
    private boolean mEnableItemMove = false;

    /**
     * 是否支持设置主图
     */
    private boolean mEnableItemShowMainPic = false;

    private RecyclerView mRecyclerView;
    private ImageGridAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Keeps the empty view and the grid in step with the adapter's data; it is attached and
     * removed together with the window.
     */
    private RecyclerView.AdapterDataObserver mObserver;
    /**
     * Inflated from the move layout when moving is enabled and from the normal layout otherwise;
     * it stays null when the chosen attribute is 0.
     */
    private View mEmptyView;
    private Drawable mAddPictureDrawable;
    private Drawable mDeleteIcon;
    private int mEmptyLayout;
    private int mMovedEmptyLayout;

    private OnImageClickListener mOnImageClickListener;

    private OnImageCustomDeleteListener mOnImageCustomDeleteListener;

    public ChooseImageLayout(Context context) {
        this(context, null);
    }

    public ChooseImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);

        // The attributes are read before any child view is built, because the move flag decides
        // which empty layout and item layout to use.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChooseImageLayout,defStyleAttr,0);
        mMaxCount = a.getInt(R.styleable.ChooseImageLayout_cill_maxCount,DEFAULT_PICTURE_COUNT);
        mGridCount = a.getInt(R.styleable.ChooseImageLayout_cill_gird,DEFAULT_PICTURE_COUNT);
        mEnableItemMove = a.getBoolean(R.styleable.ChooseImageLayout_cill_enable_move,false);
        mEnableItemShowMainPic = a.getBoolean(R.styleable.ChooseImageLayout_cill_enable_main_pic,false);
        mAddPictureDrawable = a.getDrawable(R.styleable.ChooseImageLayout_cill_addRes);
        // Falls back to the built-in add icon when no drawable attribute is given.
        if(mAddPictureDrawable == null){
            mAddPictureDrawable = ResourcesCompat.getDrawable(getResources(),DEFAULT_PICTURE_ADD,null);
        }

        mDeleteIcon = a.getDrawable(R.styleable.ChooseImageLayout_cill_deleteRes);
        if(mDeleteIcon == null){
            mDeleteIcon = ResourcesCompat.getDrawable(getResources(),DEFAULT_DELETE_ICON,null);
        }
        mEmptyLayout = a.getResourceId(R.styleable.ChooseImageLayout_cill_emptyLayout,0);
        mMovedEmptyLayout = a.getResourceId(R.styleable.ChooseImageLayout_cill_moved_emptyLayout,0);
        a.recycle();

        // Only one of the two empty layouts is ever inflated, chosen by the move flag.
        if(mEnableItemMove){
            if( mMovedEmptyLayout != 0){
                mEmptyView = LayoutInflater.from(context).inflate(mMovedEmptyLayout,null);
                // Added before the RecyclerView, so the grid is drawn above it in the FrameLayout
                // whenever both are visible.
                addView(mEmptyView);
            }
        }else{
            if(mEmptyLayout != 0){
                mEmptyView = LayoutInflater.from(context).inflate(mEmptyLayout,null);
                addView(mEmptyView);
            }
        }

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Nested scrolling is turned off so that an enclosing scroll container handles the
        // scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        addView(mRecyclerView,generateDefaultLayoutParams());


        // Example: with max count 3 and grid 4 the grid gets 3 columns, so a full row never has
        // room for slots that cannot exist.
        int grid = Math.min(mMaxCount, mGridCount);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, grid,GridLayoutManager.VERTICAL,false));
        if(mEnableItemMove){
            // The move-enabled item layout goes with drag support; otherwise the adapter's
            // one-argument constructor uses item_grid_image.
            mAdapter = new ImageGridAdapter(context,R.layout.item_chose_grid_image);
        }else{
            mAdapter = new ImageGridAdapter(context);
        }

        mRecyclerView.setAdapter(mAdapter);
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // On empty, the grid is hidden only when an empty view exists, so without one the
                // grid keeps whatever visibility it had.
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
        // The view starts in the empty state until the first onChanged call made on attach.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            // The empty view acts as the add tile, so tapping it gives the same callback as the
            // grid's add slot.
            mEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnImageClickListener != null){
                        mOnImageClickListener.onPhotoAddClick();
                    }
                }
            });
        }

        if(mEnableItemMove){
            // The callback gets the adapter, so drag moves and drag-state changes reach the
            // adapter's onItemMove, onSelectedChanged and clearView.
            ImageItemTouchHelperCallback callback = new ImageItemTouchHelperCallback(mAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
            // The long-click handler here does nothing; drags are started from the image's own
            // long-click listener in convert.
            mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {

                }
            });

            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if(itemAnimator != null){
                // Change animations are turned off so that the rebinds from hintDelete and
                // showDelete during a drag do not cross-fade the items.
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
        // Unregistered before the superclass call so that no visibility updates run on a detached
        // view.
        mAdapter.unregisterAdapterDataObserver(mObserver);
        super.onDetachedFromWindow();
    }

    public void setOnImageClickListener(OnImageClickListener mOnImageClickListener) {
        this.mOnImageClickListener = mOnImageClickListener;
    }

    public void setOnImageCustomDeleteListener(OnImageCustomDeleteListener mOnImageCustomDeleteListener) {
        this.mOnImageCustomDeleteListener = mOnImageCustomDeleteListener;
    }

    /**
     * Returns the adapter's own data list, not a copy, so callers that change it bypass the
     * adapter's notifications.
     */
    public List<Picture> getPictures(){
        return mAdapter.getData();
    }

    public int getPicturesCount() {
        List<Picture> pictures = getPictures();
        // A null list counts as zero pictures.
        return pictures == null ? 0 : pictures.size();
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * Changes the cap that getItemCount reads; the grid's column count stays the one fixed in the
     * constructor.
     */
    public void setMaxCount(int mMaxCount) {
        this.mMaxCount = mMaxCount;
    }

    public void addPictures(List<Picture> pictures){
        mAdapter.addAll(pictures);
    }

    public void replacePictures(List<Picture> pictures){
        mAdapter.replaceAll(pictures);
    }

    public void setPicture(int position, Picture picture){
        mAdapter.set(position,picture);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private class ImageGridAdapter extends QuickRecyclerAdapter<Picture> implements ItemTouchHelperAdapter {
        /**
         * Corner radius, about 5 dp in pixels, used only when loading the thumbnails of plain
         * pictures.
         */
        private int mRadius = (int) ScreenUtils.dpToPx(5);
        /**
         * Cleared while a drag is in progress so that no delete icons show; each rebind reads it.
         */
        private boolean isShowDelete = true;

        public ImageGridAdapter(Context context) {
            super(context, R.layout.item_grid_image);
        }

        public ImageGridAdapter(Context context, int layout) {
            super(context, layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Picture item, final int position) {
            final ImageView iv_image = helper.getView(R.id.iv_image);
            ImageView iv_delete = helper.getView(R.id.iv_delete);
            TextView tv_main_pic = helper.getView(R.id.tv_main_pic);
            iv_delete.setImageDrawable(mDeleteIcon);
            // The add label shows only on the add slot.
            helper.setVisible(R.id.tv_add, item == null);
            if (item == null) {
                // When any item is a video, the add slot uses the built-in icon instead of the
                // drawable set in XML.
                if(hasVideo()){
                    iv_image.setImageDrawable(ResourcesCompat.getDrawable(ChooseImageLayout.this.getResources(), DEFAULT_PICTURE_ADD,null));
                }else{
                    iv_image.setImageDrawable(mAddPictureDrawable);
                }
                iv_delete.setVisibility(GONE);
                tv_main_pic.setVisibility(GONE);
            } else {
                if(isShowDelete){
                    iv_delete.setVisibility(VISIBLE);
                }else{
                    iv_delete.setVisibility(GONE);
                }

                // Videos and products load their raw path; other pictures load a resized thumbnail
                // with rounded corners.
                if (item.isVideo()) {
                    ImageHelper.loadImage(mContext, item.getP(), iv_image);
                } else if (item.isProduct()){
                    ImageHelper.loadImage(mContext, item.getP(), iv_image);
                }else {
                    String imgPath = ImageHelper.makeThumbImageUrl(item.getP(), ImageHelper.getThumbResizeWidth(mContext));
                    ImageHelper.loadImage(mContext, imgPath, mRadius).into(iv_image);
                }

                final TextView tvDuration = helper.getView(R.id.tv_duration);
                // Reset first because view holders are reused; a holder that last showed a video
                // would otherwise keep its label on a plain picture.
                tvDuration.setVisibility(GONE);
                if (item.isVideo()) {
                    tvDuration.setVisibility(VISIBLE);
                    Drawable drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.video_icon);
                    StringUtils.modifyTextViewDrawable(tvDuration, drawableLeft, 0);
                }

                if (item.isProduct()) {
                    tvDuration.setVisibility(VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_produce);
                    StringUtils.modifyTextViewDrawable(tvDuration, drawable, 0);
                }


                // Rebinds also refresh this tag, so after a reorder the main-picture tag follows
                // whichever item is now first.
                if(isNeedShowMainPicTag(item,position)){
                    tv_main_pic.setVisibility(VISIBLE);
                }else{
                    tv_main_pic.setVisibility(GONE);
                }
            }

            if(mEnableItemMove){
                iv_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Long-pressing the add slot is consumed without starting a drag.
                        if (mAdapter.getItem(position) == null) {
                            return true;
                        }
                        // A video in the first slot cannot be dragged; the user sees a toast
                        // instead.
                        if (position == 0) {
                            if (mAdapter.getItem(0).isVideo()) {
                                ToastUtils.showShortToast(ChooseImageLayout.this.getContext().getApplicationContext(), "视频不能拖动哦!");
                                return true;
                            }
                        }
                        // The drag starts by hand on long press, using the holder of this bind.
                        mItemTouchHelper.startDrag(helper);
                        return true;
                    }
                });
            }

            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the item captured at bind time, so the add slot and real
                    // pictures go to different callbacks.
                    if(item == null){
                        if(mOnImageClickListener != null){
                            mOnImageClickListener.onPhotoAddClick();
                        }
                    }else{
                        if(mOnImageClickListener != null){
                            // The adapter's live data list is passed, without the add slot.
                            mOnImageClickListener.onPhotoPreviewClick(position, mData);
                        }
                    }
                }
            });

            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnImageCustomDeleteListener != null){
                        // With a custom delete listener, the item is removed only if that listener
                        // later calls onDelete, which lets the caller confirm first.
                        mOnImageCustomDeleteListener.onPhotoDeleteClick(new ConfirmDeleteListener() {
                            @Override
                            public void onDelete() {
                                remove(item);
                            }
                        },position,item);
                    }else{
                        if(mOnImageClickListener != null){
                            // Without a custom listener, the click listener is told about the
                            // deletion before the item is removed at once.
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

        @Override
        public int getItemCount() {
            // Example with max 4: 2 pictures give 3 slots, the last being the add tile; 4 pictures
            // give min(5, 4) = 4 slots and no add tile.
            int itemCount = super.getItemCount();
            if (itemCount > 0) {
                itemCount = itemCount + 1;
                return Math.min(itemCount, mMaxCount);
            }

            // With no data no add slot is added, so the observer shows the empty view instead.
            return super.getItemCount();
        }

        @Override
        public Picture getItem(int position) {
            // Any position past the data, which can only be the add slot, yields null instead of
            // reaching the base adapter.
            if (position >= mData.size()) {
                return null;
            }
            return super.getItem(position);
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Both ends must lie inside the data, so the add slot can neither be dragged nor be a
            // drop target.
            if (fromPosition < mData.size() && toPosition < mData.size()) {
                // 将第一个位置的视频和其他不允许交换
                if (toPosition == 0 && getItem(0) != null && getItem(0).isVideo()) {
                    return;
                }

                // Example: data [A, B, C] moving 0 to 2 removes A, giving [B, C], then inserts it
                // at 2, giving [B, C, A].
                Picture prev = mData.get(fromPosition);
                mData.remove(fromPosition);
                mData.add(toPosition, prev);
                notifyItemMoved(fromPosition, toPosition);
            }

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // When a drag starts, the lifted item is enlarged by 10% and all delete icons are
            // hidden through a rebind.
            if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);
                hintDelete();
                // 首张是视频时拖动图片，因为首张视频不能拖动，所以把它表现为禁区
                if (mAdapter.getItem(0) != null && mAdapter.getItem(0).isVideo()) {
                    // Child 0 is the first attached child view, which is the first slot while the
                    // grid is scrolled to the top.
                    View firstItem = mRecyclerView.getChildAt(0);
                    RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(firstItem);
                    if (childViewHolder != null) {
                        childViewHolder.itemView.setAlpha(0.5f);
                    }
                }

            }else  if(actionState == ItemTouchHelper.ACTION_STATE_IDLE){
                if(mOnImageClickListener != null){
                    mOnImageClickListener.onLongSelectedClick();
                }
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
            showDelete();
            // 首张是视频时拖动结束，恢复首张视频的显示
            if (mAdapter.getItem(0) != null && mAdapter.getItem(0).isVideo()) {
                View firstItem = mRecyclerView.getChildAt(0);
                RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(firstItem);
                if (childViewHolder != null) {
                    childViewHolder.itemView.setAlpha(1f);
                }
            }
        }

        private void showDelete() {
            isShowDelete = true;
            // Only the data rows are rebound; the add slot has no delete icon to change.
            notifyItemRangeChanged(0,mData.size());
        }

        private void hintDelete() {
            isShowDelete = false;
            notifyItemRangeChanged(0,mData.size());
        }

        private boolean hasVideo(){
            // A null or empty list counts as having no video.
            if(mData == null || mData.size() == 0){
                return false;
            }

            for (Picture picture : mData){
                if(picture != null && picture.isVideo()){
                    return true;
                }
            }
            return false;
        }

        /**
         * Marks the first real picture as the main one. Example: with [video, P1] only position 1
         * gets the tag; with [P1, P2] position 0 does, unless P1 is a product.
         */
        private boolean isNeedShowMainPicTag(Picture item, int position){
            if(!mEnableItemShowMainPic){
                return false;
            }

            // Position 1 is tagged only when slot 0 holds a video.
            if(position == 1 && getItem(0) != null && getItem(0).isVideo()){
                return true;
            }

            // Only reached for non-null items, because convert calls this method only in its
            // non-null branch.
            if(position == 0 && !item.isVideo() && !item.isProduct()){
                return true;
            }
            return false;
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnImageClickListener{
        void onPhotoAddClick();

        void onPhotoPreviewClick(int position,List<Picture> pictures);

        void onPhotoDeleteClick(int position,Picture picture);

        void onLongSelectedClick();
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnImageCustomDeleteListener{
        /**
         * Receives the confirmation handle; the item is removed only when onDelete is called on
         * it.
         */
        void onPhotoDeleteClick(ConfirmDeleteListener deleteListener, int position, Picture picture);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface ConfirmDeleteListener{
        void onDelete();
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface ItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);

        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }
}
