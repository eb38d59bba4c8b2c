/*
 * onDraw sums all values, then draws the slices one after another, clockwise from twelve o'clock,
 * inside the largest centred square. Each slice starts where the previous one ended, so the slices
 * together close the circle at 360 degrees. setData keeps the given list reference and requests a
 * redraw, and the single Paint is recoloured for each slice. The name and desc fields of PieData
 * are not read when drawing.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie of sale shares: each slice's angle is its value's part of the total, in its colour.
 */
public class PieChartView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<PieData> mData = new ArrayList<>();

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<PieData> data) {
        mData = data == null ? new ArrayList<PieData>() : data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieData d : mData) {
            total += d.getValue();
        }
        // An empty list, or a total of zero or less, draws nothing and avoids dividing by zero.
        if (total <= 0) {
            return;
        }
        // e.g. a 300 x 200 view gives a 200 px square spanning x 50 to 250.
        float size = Math.min(getWidth(), getHeight());
        mRect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = -90;
        for (PieData d : mData) {
            // e.g. values 1, 1 and 2 give a total of 4 and sweeps of 90, 90 and 180 degrees.
            float sweep = d.getValue() / total * 360;
            mPaint.setColor(d.getColor());
            // useCenter true closes each slice through the centre, giving a filled wedge with the
            // Paint's default fill style.
            canvas.drawArc(mRect, start, sweep, true, mPaint);
            start += sweep;
        }
    }

    public static class PieData {
        private String name;
        private String desc;
        private float value;
        private int color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
