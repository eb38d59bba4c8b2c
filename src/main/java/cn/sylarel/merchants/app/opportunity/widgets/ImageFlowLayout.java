/*
 * Lays out an optionally capped number of pictures in a grid of equal square cells, three per row,
 * except that exactly four pictures use a two-by-two grid. setAdapter takes the picture list from
 * an ImageFlowAdapter, trims it, sets the row and column counts, and adds or removes children so
 * their count matches. The adapter creates each cell view and handles clicks. onMeasure sizes the
 * cells from the available width, and onLayout has the adapter display each picture in its child
 * before placing it.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.merchants.app.opportunity.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class ImageFlowLayout extends ViewGroup {

    /**
     * Gap between cells. It starts as 12, is converted from dp to pixels in the constructor, and
     * can be replaced by the layout attribute.
     */
    private int gridSpacing = 12;
    private int rowCount;
    private int gridWidth;
    private int gridHeight;
    private int columnCount;
    /**
     * Cap on shown pictures; a value of zero or less disables the cap in setAdapter and calcRows.
     */
    private int maxImageSize = 6;
    private ImageFlowAdapter mAdapter;
    private List<Picture> mImageInfo;
    /**
     * Every cell view ever created, indexed by picture position. Nothing is removed from it, so
     * views taken out of the layout can be added again later.
     */
    private List<View> imageViews;
    private boolean mClickAble = true;

    public ImageFlowLayout(Context context) {
        this(context, null);
    }

    public ImageFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridSpacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing,
                context.getResources().getDisplayMetrics());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageFlowLayout);
        gridSpacing = (int) typedArray.getDimension(R.styleable.ImageFlowLayout_ngv_gridSpacing, gridSpacing);
        maxImageSize = typedArray.getInt(R.styleable.ImageFlowLayout_ngv_maxSize, maxImageSize);
        typedArray.recycle();
        imageViews = new ArrayList<>();
    }

    public void setItemClickable(boolean clickable) {
        this.mClickAble = clickable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int suggestWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableWidth = suggestWidth - getPaddingLeft() - getPaddingRight();

        int matchParentHeight = 0;
        if (CollectionUtils.valid(mImageInfo)) {
            // Cells are always sized as if three columns were present. Available width 300 and
            // spacing 12 give 92-pixel squares, so a four-picture grid measures 92*2+12 = 196 wide
            // plus padding.
            gridHeight = gridWidth = (availableWidth - gridSpacing * 2) / 3;
            suggestWidth = gridWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            matchParentHeight = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(suggestWidth, matchParentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildrenView();
    }

    /**
     * 布局childView
     */
    private void layoutChildrenView() {
        if (CollectionUtils.isNullOrEmpty(mImageInfo)) {
            return;
        }
        int len = mImageInfo.size();
        for (int i = 0; i < len; i++) {
            // Relies on child i matching picture i, which setAdapter keeps true by trimming or
            // adding children.
            View childView = getChildAt(i);
            // display
            mAdapter.displayImage(getContext(), childView, gridWidth, gridWidth, mImageInfo.get(i));
            // With three columns, index 4 lands in row 1, column 1, so its left edge is gridWidth
            // + gridSpacing past the left padding.
            int row = i / columnCount;
            int column = i % columnCount;
            int l = column * (gridWidth + gridSpacing) + getPaddingLeft();
            int t = row * (gridHeight + gridSpacing) + getPaddingTop();
            int r = l + gridWidth;
            int b = t + gridHeight;
            childView.layout(l, t, r, b);
        }
    }

    public void setAdapter(@NonNull ImageFlowAdapter adapter) {
        mAdapter = adapter;
        List<Picture> infos = adapter.getImageInfo();
        if (CollectionUtils.isNullOrEmpty(infos)) {
            // A null or empty list hides the view and leaves the existing children and stored
            // pictures as they were.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int len = infos.size();
        if (maxImageSize > 0 && len > maxImageSize) {
            infos = new ArrayList<>(infos.subList(0, maxImageSize));
            len = maxImageSize;
        }
        // Read before mImageInfo is replaced, because the difference in counts decides how many
        // children to add or remove.
        int oldViewCount = mImageInfo == null ? 0 : mImageInfo.size();
        calcRows(infos);
        // mImageInfo 为空
        if (mImageInfo == null) {
            for (int i = 0; i < len; i++) {
                View itemView = getImageView(i);
                if (itemView == null) {
                    // If the adapter gives no view, the method returns without storing the new
                    // list or requesting layout.
                    return;
                }
                addView(itemView, generateDefaultLayoutParams());
            }
        } else {
            if (oldViewCount > len) {
                // infos 少
                removeViews(len, oldViewCount - len);
            } else if (oldViewCount < len) {
                // 当前的少
                for (int i = oldViewCount; i < len; i++) {
                    View itemView = getImageView(i);
                    if (itemView == null) {
                        return;
                    }
                    addView(itemView, generateDefaultLayoutParams());
                }
            }
            // 相等
        }
        this.mImageInfo = infos;
        requestLayout();
    }

    private void calcRows(List<Picture> imageInfo) {
        int len = imageInfo.size();
        if (maxImageSize > 0 && len > maxImageSize) {
            List<Picture> newList = imageInfo.subList(0, maxImageSize);
            len = newList.size();
        }
        // Rows are the ceiling of len/3, so five pictures give 1 + 1 = 2 rows; the case of four is
        // then changed to two rows of two.
        rowCount = (len / 3) + ((len % 3 != 0) ? 1 : 0);
        columnCount = 3;

        if (len == 4) {
            rowCount = 2;
            columnCount = 2;
        }
    }

    /**
     * 获取或创建图片View
     *
     * @param position 当前图片的索引
     * @return View
     */
    private View getImageView(final int position) {
        View itemView;
        // A cached view keeps the listener set when it was created, with that position and the
        // mClickAble value of that moment.
        if (position < imageViews.size()) {
            itemView = imageViews.get(position);
        } else {
            itemView = mAdapter.generateImageView(getContext());
            if (mClickAble) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the adapter's current full list at click time, not the trimmed
                        // copy stored here.
                        mAdapter.onImageItemClick(getContext(), v, position, mAdapter.getImageInfo());
                    }
                });
            }
            imageViews.add(itemView);
        }
        return itemView;
    }
}
