/*
 * Shows pictures in a grid built from a pool of ImageViews created once in the constructor; the
 * pool size comes from an attribute and defaults to six. setImages shows and loads one view per
 * picture and hides the rest, and pictures beyond the pool are ignored. onMeasure and onLayout
 * apply the same rules. A single picture is a half-width square; otherwise each item is a third of
 * the width after two margins. Items go three per row for multiples of 3 and for other odd counts,
 * and two per row for other even counts. The two methods must keep these rules in step, or
 * children will overflow the measured height.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImageFlowLayout2 extends ViewGroup {

    private static final int DEFAULT_MAX_ITEMCOUNT = 6;
    /**
     * 16 dp in pixels, used as the gap both between columns and between rows.
     */
    private static final int DEFAULT_ITEM_MARGIN = (int) ScreenUtils.dpToPx(16);

    private List<Picture> mImages;

    private List<ImageView> mImageViewList;

    private int mItemMargin;

    private int mItemCount;

    public ImageFlowLayout2(Context context) {
        this(context, null);
    }

    public ImageFlowLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFlowLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImages = new ArrayList<>();
        mItemMargin = DEFAULT_ITEM_MARGIN;
        // Index 1 gives the pool size and index 0 the gap in pixels; both fall back to the
        // defaults.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ImageFlowLayout2, defStyleAttr, 0);
        mItemCount = t.getInteger(1, DEFAULT_MAX_ITEMCOUNT);
        mItemMargin = t.getDimensionPixelOffset(0, DEFAULT_ITEM_MARGIN);

        mImageViewList = new ArrayList<>(mItemCount);
        // The pool is filled only here, so the view can never show more pictures than mItemCount.
        for (int i = 0; i < mItemCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            mImageViewList.add(imageView);
        }
        t.recycle();
    }

    public void setImages(List<Picture> list) {
        mImages = new ArrayList<>(list);
        int count = mImageViewList.size();
        for (int i = 0; i < count; i++) {
            // Surplus views are hidden and their bitmap cleared, so a picture from an earlier,
            // longer list does not linger.
            if (i >= mImages.size()) {
                mImageViewList.get(i).setVisibility(GONE);
                mImageViewList.get(i).setImageBitmap(null);
            } else {
                mImageViewList.get(i).setVisibility(VISIBLE);
                // Loads the full picture URL into the view, with no thumbnail sizing.
                ImageHelper.loadImage(getContext(), mImages.get(i).getP()).into(mImageViewList.get(i));
            }

        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (mImages != null && !mImages.isEmpty()) {
            // Eight pictures with six views are measured as six.
            final int count = Math.min(mImages.size(), getChildCount());
            // Three columns with two gaps between them.
            int itemWidth = (sizeWidth - mItemMargin * 2) / 3;
            // One picture is a square half the width (540 for width 1080). Multiples of 3 use 3
            // per row, so 6 gives 2 × 328 + 48 = 704. Other even counts use 2 per row. Other odd
            // counts use 3 per row with a shorter last row, so 5 gives 704 as well.
            if (count == 1) {
                itemWidth = sizeWidth / 2;
                sizeHeight = itemWidth ;
            } else if (count % 3 == 0) {
                sizeHeight = (count / 3) * itemWidth + mItemMargin * ((count / 3) - 1);
            } else if (count % 2 == 0) {
                // Four pictures make two rows of two, each item still a third of the width, so the
                // right third of each row stays empty.
                sizeHeight = (count / 2) * itemWidth + mItemMargin * ((count / 2) - 1);
            } else {
                sizeHeight = (count / 3 + 1) * itemWidth + mItemMargin * (count / 3);
            }
            setMeasuredDimension(sizeWidth, sizeHeight);
        } else {
            // With no pictures, the height spec's size is used as is.
            setMeasuredDimension(sizeWidth, sizeHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImages != null) {
            int count = mImages.size();
            if (count == 0) {
                return;
            }
            int sizeWidth = getMeasuredWidth();
            // Same item width as onMeasure, taken from the measured width.
            int itemWidth = (sizeWidth - mItemMargin * 2) / 3;
            int x = 0;
            int y = 0;

            // Capped to the pool as in onMeasure, so extra pictures get no position.
            count = Math.min(count, getChildCount());
            if (count == 1) {
                itemWidth = sizeWidth / 2;
                ImageView child = (ImageView) getChildAt(0);
                // The params are updated to the laid-out size, while the position itself comes
                // from child.layout.
                LayoutParams params = child.getLayoutParams();
                params.height = itemWidth;
                params.width = itemWidth;
                child.layout(x, y, x + itemWidth, y + itemWidth);
            } else {
                for (int i = 0; i < count; i++) {
                    // A failure for one child is logged with the counts, and the loop goes on to
                    // the next child.
                    try {
                        ImageView child = (ImageView) getChildAt(i);
                        LayoutParams params = child.getLayoutParams();
                        params.height = itemWidth;
                        params.width = itemWidth;
                        child.layout(x, y, x + itemWidth, y + itemWidth);
                        x = x + mItemMargin + itemWidth;
                        // 6 is checked as a multiple of 3 first, so it lays out 3 per row, as
                        // onMeasure assumes. Counts that are neither multiples of 3 nor even also
                        // wrap after every third picture.
                        if (count % 3 == 0) { //3的倍数
                            if ((i + 1) % 3 == 0) { //每行的结尾需要x重写从0开始、y增加mItemMargin + itemWidth
                                x = 0;
                                y = y + mItemMargin + itemWidth;
                            }
                        } else if (count % 2 == 0) {
                            if ((i + 1) % 2 == 0) { //每行的结尾需要x重写从0开始、y增加mItemMargin + itemWidth
                                x = 0;
                                y = y + mItemMargin + itemWidth;
                            }
                        } else if ((i + 1) % 3 == 0) {
                            x = 0;
                            y = y + mItemMargin + itemWidth;
                        }
                    } catch (Exception e) {
                        Logger.e("发生异常：" + count + "  childCount:" + getChildCount() + "   i:" + i);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Params that fail the layout params check are wrapped as MarginLayoutParams, keeping
        // their width and height.
        return new MarginLayoutParams(p);
    }

}
