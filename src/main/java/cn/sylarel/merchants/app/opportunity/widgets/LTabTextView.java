/*
 * Text view that can paint a filled circle with an outline near its top-right corner. The circle's
 * radius is taken from the right padding at construction. Its centre is placed from the view size
 * in onSizeChanged and moved by the X and Y offsets. onDraw paints it only while setShowCircle has
 * turned it on.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class LTabTextView extends TextView {
    private Paint circlePaint = null;
    private int mWidth;
    private int mHeight;
    private float circleY = 0.0f;
    private float circleX = 0.0f;
    private int circleColor = 0xffff0000; // 圆的颜色
    private int circlestrokeWidth = 2; // 圆的描边宽度
    private int circlestrokeColor = 0xffffffff; // 圆的描边颜色


    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    /**
     * Holds the right padding read in init and is passed to drawCircle as the radius; later
     * padding changes do not update it.
     */
    private float diameter = 0.0f;

    private boolean showCircle = false;

    public LTabTextView(Context context) {
        super(context);

        init(context);
    }

    public LTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public LTabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        diameter = this.getPaddingRight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        // The centre is computed here and again whenever an offset is set. For example, width 100,
        // padding 8 and no offset give centre (92, 8).
        circleX = mWidth - diameter - offsetX;
        circleY = diameter + offsetY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showCircle) {
            // 初始化画笔
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(circleColor);// 画笔颜色
            circlePaint.setStyle(Paint.Style.FILL); // 画笔风格

            canvas.drawCircle(circleX, circleY, diameter, circlePaint);

            circlePaint.setColor(circlestrokeColor);// 画笔颜色
            circlePaint.setStrokeWidth(circlestrokeWidth);
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(circleX, circleY, diameter, circlePaint);
        }
    }

    public void setShowCircle(boolean show) {
        showCircle = show;

        invalidate();
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offset) {
        offsetX = offset;
        // Uses the last width seen by onSizeChanged. Before the first size change mWidth is 0, so
        // the centre stays provisional until onSizeChanged recomputes it.
        circleX = mWidth - diameter - offsetX;
        invalidate();
    }


    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offset) {
        offsetY = offset;
        circleY = diameter + offsetY;
        invalidate();
    }
}
