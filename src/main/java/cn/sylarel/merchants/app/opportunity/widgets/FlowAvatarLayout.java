/*
 * Lays out avatar images as small overlapping circles in rows that are centred as a block.
 * setImages replaces all children with one CircleImageView per URL and starts a Glide load into
 * each. onMeasure works out how many avatars fit in a row, the row count and the height, and
 * stores the row width and column count in fields that onLayout then reads, so layout depends on a
 * prior measure pass. Item size, overlap and row gap come from styleable attributes, with dp
 * defaults.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class FlowAvatarLayout extends ViewGroup {

    /**
     * Width and height of each avatar, in pixels.
     */
    private int mItemSize;

    /**
     * How far each avatar slides over the previous one in its row, in pixels.
     */
    private int mItemOverlap;

    /**
     * Vertical gap between rows, in pixels.
     */
    private int mItemMargin;

    /**
     * 默认大小
     */
    private static final int DEFAULT_ITEM_SIZE = 24;

    /**
     * 默认重叠
     */
    private static final int DEFAULT_ITEM_OVERLAP = 4;

    /**
     * item间距
     */
    private static final int DEFAULT_ITEM_MARGIN = 12;

    /**
     * Set by onMeasure and read by onLayout: the pixel width of the widest row, the number of
     * avatars per row, and the row count.
     */
    private int maxLineWidth;
    private int column;
    private int row;

    /**
     * 当前添加的头像View
     */
    private List<ImageView> mImageViews;

    private List<String> mImages;

    public FlowAvatarLayout(Context context) {
        this(context, null);
    }

    public FlowAvatarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Attributes are read by index within the styleable: 0 is size, 1 is overlap and 2 is
        // margin. Each defaults to its dp constant converted with the display density.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.FlowAvatarLayout);
        mItemSize = (int) t.getDimension(0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_SIZE, dm));
        mItemOverlap = (int) t.getDimension(1,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_OVERLAP, dm));
        mItemMargin = (int) t.getDimension(2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_MARGIN, dm));
        t.recycle();

        mImageViews = new ArrayList<>();
    }

    public void setImages(List<String> images) {
        // Copies the list, so later changes by the caller do not affect layout; a null list
        // throws.
        mImages = new ArrayList<>(images);
        mImageViews.clear();
        // Old avatar views are dropped before new ones are created, so each call fully replaces
        // the set.
        removeAllViews();
        mImageViews = new ArrayList<>(mImages.size());
        // One square params object is shared by all avatars.
        LayoutParams params = new LayoutParams(mItemSize, mItemSize);
        for (String image : mImages) {
            final CircleImageView imageView = new CircleImageView(getContext());
            imageView.setBorderColor(Color.WHITE);
            imageView.setBorderWidth(3);
            mImageViews.add(imageView);
            addView(imageView, params);
            // Requests a thumbnail sized to the avatar's pixel size.
            String thumb = ImageHelper.makeThumbImageUrl(image, mItemSize);
            ImageHelper.loadImage(getContext(), thumb)
                    .skipMemoryCache(true)
                    .into(new GlideDrawableImageViewTarget(imageView) {
                        @Override
                        protected void setResource(GlideDrawable resource) {
                            super.setResource(resource);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            // Sets the drawable directly instead of calling the superclass, so the
                            // animation argument is not used.
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }
                    });
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called first so that a measured size is recorded even when there are no images and the
        // method returns early.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mImages == null || mImages.isEmpty()) {
            return;
        }

        final int count = mImages.size();
        // Example with width 300, size 72 and overlap 12: each extra avatar adds 60, giving row
        // widths of 132, 192 and 252. The next would be 312, which is over 300, so with five or
        // more avatars column is 4 and maxLineWidth is 252. With fewer avatars that all fit,
        // column equals the count.
        int lineWidth = mItemSize;
        column = 1;
        for (int i = 1; i < count; i++) {
            if (mItemSize - mItemOverlap + lineWidth > width) {
                column = i;
                break;
            }
            column = i + 1;
            lineWidth += mItemSize - mItemOverlap;
        }
        maxLineWidth = lineWidth;
        // Ten avatars at four per row need 3 rows.
        row = (int) Math.ceil((float) count / column);
        // Rows are stacked with the margin only between them, so 3 rows of 72 with a margin of 36
        // give 288.
        int lineHeight = mItemSize * row + mItemMargin * (row - 1);
        setMeasuredDimension(width, lineHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            int width = getWidth();
            // Every row starts at the offset that centres the widest row, so a shorter last row
            // lines up on the left with the rows above it.
            int left = (width - maxLineWidth) / 2;
            int top = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // After every column-th avatar, the next one starts a new row one item height plus
                // the margin lower.
                if ((i + 1) % column == 0) {
                    child.layout(left, top, left + mItemSize, top + mItemSize);
                    left = (width - maxLineWidth) / 2;
                    top += mItemSize;
                    top += mItemMargin;
                } else {
                    child.layout(left, top, left + mItemSize, top + mItemSize);
                    // The next avatar overlaps this one by mItemOverlap.
                    left += mItemSize - mItemOverlap;
                }
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
