/*
 * Draws a bottom border line, then for each item in mValues a circle, joined to the previous point
 * by a line. Each onDraw parses every amount from its fee text and finds the maximum. It spreads
 * the points evenly across the full width, putting the maximum on the top edge and zero on the
 * bottom edge. setValue keeps the given list reference and requests a redraw; setRadius and
 * setCircleWidth take effect at the next draw.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The sale-amount trend: one point per day, joined by lines, scaled to the highest amount.
 */
public class CurveChart extends View {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<SaleDataResponse.SaleAmountBean> mValues = new ArrayList<>();
    /**
     * Radius is in dp and is multiplied by density only at draw time.
     */
    private float mRadius = 2.5f;
    private float mDensity;

    public CurveChart(Context context) {
        this(context, null);
    }

    public CurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mLinePaint.setColor(0xFFF58F23);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mCirclePaint.setColor(0xFFF58F23);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.LTGRAY);
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setCircleWidth(float width) {
        // Circle stroke width is used as raw pixels, unlike the border width, which is scaled by
        // density.
        mCirclePaint.setStrokeWidth(width);
    }

    public void setBorderTransverseLineWidth(float width) {
        mBorderPaint.setStrokeWidth(width * mDensity);
    }

    public void setValue(List<SaleDataResponse.SaleAmountBean> values) {
        mValues = values == null ? new ArrayList<SaleDataResponse.SaleAmountBean>() : values;
        invalidate();
    }

    /**
     * Any text that parseDouble rejects, null included, counts as 0 instead of stopping the draw.
     */
    private static double amount(SaleDataResponse.SaleAmountBean bean) {
        try {
            return Double.parseDouble(bean.getTotalFee());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The border sits at h - 1 so the line stays inside the view's last pixel row, and it is
        // drawn even when there is no data.
        canvas.drawLine(0, h - 1, w, h - 1, mBorderPaint);
        if (mValues.isEmpty()) {
            return;
        }
        double max = 0;
        for (SaleDataResponse.SaleAmountBean bean : mValues) {
            max = Math.max(max, amount(bean));
        }
        // e.g. 5 points on a 400 px width give step 100 and x at 0, 100, 200, 300 and 400; a
        // single point gets step 0 and sits at x 0.
        float step = mValues.size() > 1 ? w / (float) (mValues.size() - 1) : 0;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < mValues.size(); i++) {
            float x = i * step;
            // e.g. h 200, max 500 and amount 250 give y 100; when every amount is 0, max stays 0
            // and all points lie on the bottom edge, with no division by zero.
            float y = max > 0 ? (float) (h - amount(mValues.get(i)) / max * h) : h;
            // The first point has no predecessor, so lines start from the second point.
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, mLinePaint);
            }
            canvas.drawCircle(x, y, mRadius * mDensity, mCirclePaint);
            lastX = x;
            lastY = y;
        }
    }
}
