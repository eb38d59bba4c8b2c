/*
 * Shows picked images, or a single video, as a horizontal strip of thumbnails with delete badges
 * and a trailing "add" cell, plus an optional empty-state view. XML attributes read in the
 * constructor set the maximum cell count, the add and delete drawables and the empty layout. The
 * inner adapter pads the data with one null "add" slot up to the maximum and switches to a single
 * enlarged cell when any item is a video. A data observer, registered while attached, swaps
 * between the empty view and the list. Clicks and deletes are reported through the listener
 * interfaces.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PickImageOrVideoComponent extends FrameLayout {
    private static final int DEFAULT_PICTURE_COUNT = 9;
    private static final int DEFAULT_PICTURE_ADD = R.drawable.ic_photo_choose2;
    private static final int VIDEO_ADD = R.drawable.ic_photo_choose3;
    private static final int DEFAULT_DELETE_ICON = R.drawable.produce_delete;
    private Drawable mDeleteIcon;
    private int mEmptyLayout;

    private RecyclerView mRecyclerView;
    private ImageGridAdapter mAdapter;
    private View mEmptyView;

    private Drawable mAddPictureDrawable;
    /**
     * Caps the total number of cells, the add cell included, so the add cell disappears once the
     * picture count reaches this value.
     */
    private int mMaxCount = DEFAULT_PICTURE_COUNT;

    private OnImageClickListener mOnImageClickListener;
    private OnImageCustomDeleteListener mOnImageCustomDeleteListener;
    private RecyclerView.AdapterDataObserver mObserver;

    public PickImageOrVideoComponent(@NonNull Context context) {
        this(context, null);
    }

    public PickImageOrVideoComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickImageOrVideoComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray must be recycled, which happens once every attribute has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PickImageOrVideoComponent,
                defStyleAttr, 0);
        mMaxCount = typedArray.getInt(R.styleable.PickImageOrVideoComponent_piv_maxCount, DEFAULT_PICTURE_COUNT);
        mAddPictureDrawable = typedArray.getDrawable(R.styleable.PickImageOrVideoComponent_piv_addRes);
        if (mAddPictureDrawable == null) {
            mAddPictureDrawable = ResourcesCompat.getDrawable(getResources(), DEFAULT_PICTURE_ADD, null);
        }
        mDeleteIcon = typedArray.getDrawable(R.styleable.PickImageOrVideoComponent_piv_deleteRes);
        if (mDeleteIcon == null) {
            mDeleteIcon = ResourcesCompat.getDrawable(getResources(), DEFAULT_DELETE_ICON, null);
        }
        // A value of 0 means no empty layout was given, so no empty view is created.
        mEmptyLayout = typedArray.getResourceId(R.styleable.PickImageOrVideoComponent_piv_emptyLayout, 0);
        typedArray.recycle();

        if (mEmptyLayout != 0) {
            // Inflating with a null root drops the layout_ attributes of the XML root, and the
            // view gets the FrameLayout defaults instead.
            mEmptyView = LayoutInflater.from(context).inflate(mEmptyLayout, null);
            addView(mEmptyView);
        }

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.setNestedScrollingEnabled(false);
        addView(mRecyclerView, generateDefaultLayoutParams());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ImageGridAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

        // Only onChanged is overridden, so only whole-set change notifications toggle the empty
        // view. Item-range notifications do not reach this code.
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // With no data, getItemCount returns 0, so no add cell shows. The empty view, when
                // present, is then the only way to add.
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
        // Starts in the empty state until the first onChanged call after attach.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
            mEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnImageClickListener) {
                        // TYPE 0 marks a click on the empty view, while the add cell inside the
                        // list reports 1.
                        mOnImageClickListener.onPhotoAddClick(0);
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
        // Called once by hand so that changes made while detached are reflected right away.
        mObserver.onChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAdapter.unregisterAdapterDataObserver(mObserver);
        super.onDetachedFromWindow();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public void setOnImageCustomDeleteListener(OnImageCustomDeleteListener onImageCustomDeleteListener) {
        mOnImageCustomDeleteListener = onImageCustomDeleteListener;
    }

    /**
     * Returns the adapter's backing list itself, so a caller's edits change what the adapter shows
     * without notifying it.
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

    public void setMaxCount(int maxCount) {
        // Nothing is refreshed here, and the new cap applies the next time the adapter computes
        // its count.
        this.mMaxCount = maxCount;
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
    public interface OnImageClickListener {
        void onPhotoPreviewClick(int clickPosition, List<Picture> pictures);
        void onPhotoAddClick(int TYPE);
        void onPhotoDeleteClick(int clickPosition, Picture Picture);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnImageCustomDeleteListener {
        /**
         * The item is removed only if the receiver calls onDelete on the given
         * ConfirmDeleteListener.
         */
        void onPhotoDeleteClick(ConfirmDeleteListener confirmDeleteListener, int clickPosition, Picture pictureBean);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface ConfirmDeleteListener {
        void onDelete();
    }



    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private class ImageGridAdapter extends QuickRecyclerAdapter<Picture> {

        private boolean isShowDelete = true;
        private int mRadius;

        public ImageGridAdapter(Context context) {
            super(context, new int[]{R.layout.adapter_pick_image_or_video});
            // A corner radius of 6dp, converted to pixels, is passed to every image load.
            mRadius = (int) ScreenUtils.dpToPx(6);
        }

        @Override
        protected void convert(BaseViewHolder holder, final Picture picture, final int position) {
            ImageView imageView = holder.getView(R.id.iv_image);
            ImageView iv_video_play = holder.getView(R.id.iv_video_play);
            ImageView imageDelete = holder.getView(R.id.iv_delete);
            imageDelete.setImageDrawable(mDeleteIcon);
            // The "add" label shows only on the null padding cell.
            holder.setVisible(R.id.tv_add, picture == null);
            if (picture == null) {
                imageView.setImageDrawable(mAddPictureDrawable);
                imageDelete.setVisibility(GONE);
                iv_video_play.setVisibility(GONE);
            } else {
                if (isShowDelete) {
                    imageDelete.setVisibility(VISIBLE);
                } else {
                    imageDelete.setVisibility(GONE);
                }
                // hasVideo looks at the whole data set, not just this picture, so every bound cell
                // uses video sizing in that mode.
                if (hasVideo()) {
                    // The ImageView's original layout size is stored once under the iv_image tag
                    // key, so that image mode can restore it after the view is recycled.
                    if (imageView.getTag(R.id.iv_image) == null) {
                        ViewGroup.LayoutParams o = imageView.getLayoutParams();
                        imageView.setTag(R.id.iv_image, new int[]{o.width, o.height});
                    }
                    if (picture.getW() != 0 && picture.getH() != 0) {
                        // For example, 1920x1080 gives a ratio of about 1.778, so the width is
                        // about 384dp at a height of 216dp. On a 360dp-wide screen, the clamp to
                        // screen width minus 36dp brings it to 324dp. A portrait 1080x1920 gives
                        // about 121.5dp, which is raised to the 172dp minimum.
                        double wDividerh = picture.getW() * 1.0 / picture.getH();
                        Logger.t("VideoUtils").d("width = " + picture.getW() + " height = " + picture.getH());
                        Logger.t("VideoUtils").d("宽高比 = " + wDividerh);
                        int targetHeight = (int) ScreenUtils.dpToPx(216);
                        int targetWidth = (int) (wDividerh * targetHeight);
                        int maxTargetWidth = (int) (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(18) * 2);
                        int minTargetWidth = (int) ScreenUtils.dpToPx(172);
                        targetWidth = Math.max(Math.min(targetWidth, maxTargetWidth), minTargetWidth);
                        ViewGroup.LayoutParams p = imageView.getLayoutParams();
                        p.height = targetHeight;
                        p.width = targetWidth;
                        imageView.setLayoutParams(p);
                    } else {
                        // When either dimension is 0, the cell uses a fixed size of 172dp by
                        // 216dp.
                        ViewGroup.LayoutParams p = imageView.getLayoutParams();
                        p.height = (int) ScreenUtils.dpToPx(216);
                        p.width = (int) ScreenUtils.dpToPx(172);
                        imageView.setLayoutParams(p);
                    }
                    // In video mode getP() is loaded unchanged, while image mode below asks for a
                    // resized thumbnail URL.
                    ImageHelper.loadImage(mContext, picture.getP(), mRadius).into(imageView);
                    iv_video_play.setVisibility(VISIBLE);
                } else {
                    // The tag is null if this view was never bound in video mode, and then the
                    // layout is left as it is.
                    int[] size = (int[]) imageView.getTag(R.id.iv_image);
                    if (size != null) {
                        ViewGroup.LayoutParams p = imageView.getLayoutParams();
                        p.width = size[0];
                        p.height = size[1];
                        imageView.setLayoutParams(p);
                    }
                    String url = ImageHelper.makeThumbImageUrl(picture.getP(), ImageHelper.getThumbResizeWidth(mContext));
                    ImageHelper.loadImage(mContext, url, mRadius).into(imageView);
                    iv_video_play.setVisibility(GONE);
                }
            }
            // The position is the one captured at bind time, and it is passed to the preview
            // callback along with the full data list.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (picture == null) {
                        if (null != mOnImageClickListener) {
                            mOnImageClickListener.onPhotoAddClick(1);
                        }
                    } else {
                        if (null != mOnImageClickListener) {
                            mOnImageClickListener.onPhotoPreviewClick(position, getData());
                        }
                    }
                }
            });

            // With a custom delete listener, removal waits for its confirmation. Otherwise the
            // plain listener is told first and the picture is removed at once.
            imageDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnImageCustomDeleteListener) {
                        mOnImageCustomDeleteListener.onPhotoDeleteClick(new ConfirmDeleteListener() {
                            @Override
                            public void onDelete() {
                                remove(picture);
                            }
                        }, position, picture);
                    } else {
                        if (null != mOnImageClickListener) {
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
         * With 3 pictures and a maximum of 9, there are 4 cells and the last is the add cell. With
         * 9 pictures there are 9 cells and no add cell. With a video present there is 1 cell, the
         * video only, and no add cell.
         */
        @Override
        public int getItemCount() {
            int count = super.getItemCount();
            if (count > 0) {
                return Math.min(count + 1, hasVideo() ? 1 : mMaxCount);
            }
            return super.getItemCount();
        }

        @Override
        public Picture getItem(int position) {
            // Positions past the end of the data map to null, which convert renders as the add
            // cell.
            if (position >= mData.size()) {
                return null;//默认添加按钮
            } else {
                return super.getItem(position);
            }
        }

        /**
         * An item counts as a video when getV() equals "1". Null entries are skipped, and one
         * video is enough to switch the whole strip.
         */
        private boolean hasVideo() {
            if (mData != null && mData.size() != 0) {
                for (Picture picture : mData) {
                    if (picture != null && StringUtils.equals("1", picture.getV())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
