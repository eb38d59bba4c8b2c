/*
 * Draws a centered row of equal dots, one per ViewPager page, with the selected page's dot
 * highlighted. setViewPager copies the page count and current item, then adds a page-change
 * listener that updates the current index and redraws. onMeasure and onDraw use the same row-width
 * formula, so the measured size and the drawn row agree.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/** One dot per page of a ViewPager; the current page's dot is drawn in the current colour. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class InkPageIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotDiameter;
    private final float mGap;
    private int mPageCount;
    private int mCurrentPage;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are set in dp and converted to pixels here. At density 2, a dot is 16 px wide and
        // a gap is 24 px.
        float density = getResources().getDisplayMetrics().density;
        mDotDiameter = 8 * density;
        mGap = 12 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        // The page count is read only when this is called. With no adapter it is 0, so no dots are
        // drawn.
        mPageCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mCurrentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is n dots plus n-1 gaps, plus padding; max(0, …) stops a zero count from
        // giving a negative gap. With 3 pages at density 2 this is 48 + 48 = 96 px.
        int width = (int) (mPageCount * mDotDiameter + Math.max(0, mPageCount - 1) * mGap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) mDotDiameter + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = mPageCount * mDotDiameter + Math.max(0, mPageCount - 1) * mGap;
        // x starts at the centre of the first dot, so the row is centred in the full view width.
        float x = (getWidth() - total) / 2f + mDotDiameter / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mPageCount; i++) {
            // The selected dot is opaque white and the others are half-transparent white.
            mPaint.setColor(i == mCurrentPage ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, mDotDiameter / 2f, mPaint);
            x += mDotDiameter + mGap;
        }
    }
}
