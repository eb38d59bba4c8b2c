/*
 * Overlay view that turns touch gestures into whiteboard shapes and hands them to a
 * DrawEventListener instead of keeping them. setDrawType picks a Tool built on the shared Paint.
 * onTouchEvent feeds each event to that tool along with the inherited drawables and tempDrawables
 * lists. On finger-up the newest drawable goes to the listener's draw, or, for the eraser tool,
 * its rectangle goes to clear, and then the list is emptied. Stroke width, text position and text
 * size are divided by the inherited scaleRatio, and draw type 5 sends raw touches straight to the
 * listener.
 */
package com.zalrerex.whiteboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.zalrerex.whiteboard.tool.ArrowTool;
import com.zalrerex.whiteboard.tool.BlankTool;
import com.zalrerex.whiteboard.tool.CircleTool;
import com.zalrerex.whiteboard.tool.DottedLineTool;
import com.zalrerex.whiteboard.tool.LineTool;
import com.zalrerex.whiteboard.tool.PathTool;
import com.zalrerex.whiteboard.tool.RectangleTool;
import com.zalrerex.whiteboard.tool.Tool;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.drawable.CBitmap;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.drawable.CRectangle;
import com.zalrerex.whiteboard.drawable.CText;
import com.zalrerex.whiteboard.util.DrawableIDGenerateTool;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class DrawingView extends BaseWhiteBoardView {
    private Paint paint;
    /**
     * Width before scaling; the paint gets strokeWidth / scaleRatio, e.g. 5 at ratio 2 gives 2.5.
     */
    private float strokeWidth = 5;//线条宽度
    private int color = Color.BLACK;//绘制的颜色
    private Paint.Style style = Paint.Style.STROKE;//绘制的样式
    /**
     * Chooses the tool in setDrawType: 0 path, 1 dotted line, 2 line, 3 rectangle, 4 circle, 5
     * listener-handled touches, 6 arrow, 15 eraser.
     */
    private int drawType = 0;//绘制的类型
    /**
     * Unscaled size in pixels; initPaint sets it to 15sp and addTextWithId divides it by
     * scaleRatio.
     */
    private float textSize;
    private DrawEventListener eventListener;
    private Tool tool;
    /**
     * Thin gray stroke used only by the eraser tool, so color and width setters never reach it.
     */
    private Paint eraserPaint;

    /**
     * initPaint needs getContext for the sp conversion, so it must run after super.
     */
    public DrawingView(Context context) {
        super(context);
        initPaint();
    }

    private void initEraserPaint() {
        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setColor(Color.GRAY);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeWidth(3);
    }

    /**
     * Does nothing while no tool is set.
     */
    private void setCommendScaleRatio(float scaleRatio) {
        if (tool != null) {
            tool.setScaleRatio(scaleRatio);
        }
    }

    /**
     * 在指定坐标添加文本
     */
    public CDrawable addText(Context context, String msg, int x, int y) {
        // The "_t" part makes the id non-empty, so addTextWithId keeps it and does not bump
        // WBConfig.DRAW_ID a second time.
        StringBuilder builder = new StringBuilder();

        builder.append(DrawableIDGenerateTool.generateId()).append("_t").append(WBConfig.DRAW_ID++);

        return addTextWithId(context, msg, x, y, builder.toString());
    }

    /**
     * Converts the screen point to board units, e.g. (200, 100) at ratio 2 becomes (100, 50), and
     * scales text size the same way; the text is not added to drawables, only passed to the
     * listener and returned.
     */
    public CDrawable addTextWithId(Context context, String msg, int x, int y, String id) {
        CText cText = new CText(context, msg, (float) x / scaleRatio, (float) y / scaleRatio, paint);
        cText.setIsClear(true);
        cText.setScaleRatio(scaleRatio);
        cText.setTextSize(textSize / scaleRatio);
        StringBuilder builder = new StringBuilder();

        // A null or empty id falls back to a generated one that consumes the next global DRAW_ID.
        if (TextUtils.isEmpty(id)) {
            builder.append(DrawableIDGenerateTool.generateId()).append("_t").append(WBConfig.DRAW_ID++);
        } else {
            builder.append(id);
        }

        cText.setId(builder.toString());

        if (eventListener != null) {
            eventListener.draw(cText);
        }

        return cText;
    }


    /**
     * Unlike the text methods, coordinates are used as given, with no scaleRatio division and no
     * listener call; the bitmap goes straight into drawables, which the next finger-up clears.
     */
    public void addBitmap(int x, int y, int width, int height, Bitmap bitmap) {
        CBitmap cBitmap = new CBitmap(bitmap, x, y);
        cBitmap.setWidth(width);
        cBitmap.setHeight(height);
        drawables.add(cBitmap);
        invalidate();
    }

    /**
     * Same direct path as addBitmap, drawn with the caller's paint rather than the view's.
     */
    public void addTextWithPaint(Context context, String msg, int x, int y, Paint paint) {
        CText cText = new CText(context, msg, x, y, paint);
        drawables.add(cText);
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public int getDrawType() {
        return drawType;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still returns true so the view keeps consuming the gesture.
        if (tool == null || drawables == null) {
            return true;
        }
        // 拖动模式，事件交给监听者处理
        if (drawType == 5) {
            // The tool is left untouched in this mode, since setDrawType returns early for 5.
            if (eventListener != null) {
                eventListener.onTouchEvent(event);
            }
            return true;
        }
        // The returned flag gates parent interception, listener reporting and the redraw below.
        boolean isSuccess = tool.handleTouch(drawables, tempDrawables, event);

        // While a stroke moves, the parent is told not to intercept, so a scroll container cannot
        // take the gesture.
        if (event.getAction() == MotionEvent.ACTION_MOVE && isSuccess) {
            //事件拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isSuccess && drawables.size() > 0) {
                if (eventListener != null) {
                    // The last drawable in the list is treated as the one this gesture finished.
                    CDrawable cDrawable = drawables.get(drawables.size() - 1);
                    // Eraser results are reported only when they are a CRectangle, as bounds to
                    // clear; anything else is dropped.
                    if (tool instanceof BlankTool) {
                        if (cDrawable != null && cDrawable instanceof CRectangle) {
                            CRectangle rectangle = (CRectangle) cDrawable;
                            //消除
                            RectF cRect = rectangle.getRectangleCoords();
                            eventListener.clear(cRect);
                        }
                    } else {
                        //绘制
                        eventListener.draw(cDrawable);
                    }
                }
            }
            // Runs on every ACTION_UP, even when the tool reported failure.
            drawables.clear();
        }
        if (isSuccess) {
            invalidate();
        }

        return true;
    }

    public void setColor(int color) {
        this.color = color;

        paint.setColor(this.color);
    }

    /**
     * 设置绘制类型
     */
    public void setDrawType(int drawType) {
        // Values outside the switch keep the current tool but still reapply the scale ratio.
        this.drawType = drawType;

        switch (this.drawType) {
            case 0:
                tool = new PathTool(paint);
                break;
            case 1:
                tool = new DottedLineTool(paint);
                break;
            case 2:
                tool = new LineTool(paint);
                break;
            case 3:
                tool = new RectangleTool(paint);
                break;
            case 4:
                tool = new CircleTool(paint);
                break;
            case 5:
                // Returns before the scale update; the previous tool stays but onTouchEvent
                // bypasses it.
                return;
            case 6:
                tool = new ArrowTool(paint);
                break;
            case 15:
                tool = new BlankTool(eraserPaint);
                break;
        }
        setCommendScaleRatio(scaleRatio);
    }

    public void setOnEventListener(DrawEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Existing tools keep the old paint; only tools made by a later setDrawType use this one.
     */
    public void setPaint(Paint paint) {
        if (paint == null) {
            return;
        }
        this.paint = paint;
    }

    @Override
    public void setScaleRatio(float scaleRatio) {
        // The parameter, not the field, feeds the paint and tool below.
        super.setScaleRatio(scaleRatio);
        paint.setStrokeWidth(strokeWidth / scaleRatio);
        setCommendScaleRatio(scaleRatio);
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;

        // Uses the current ratio; setScaleRatio later recomputes from the stored strokeWidth.
        paint.setStrokeWidth(strokeWidth / scaleRatio);
    }

    /**
     * 更改绘制风格
     */
    public void setStyle(Paint.Style style) {
        this.style = style;

        paint.setStyle(this.style);
    }

    /**
     * Only stored; it takes effect on the next addTextWithId.
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    /**
     * Calling it again resets color, style and unscaled width, sets text size back to 15sp and
     * installs a new PathTool without changing drawType.
     */
    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);    //防止边缘的锯齿
        paint.setDither(true);       //防止抖动
        paint.setColor(color);       //设置画笔颜色
        paint.setStyle(style);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);

        // 15sp in pixels, e.g. 45 at a scaled density of 3.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getContext().getResources().getDisplayMetrics());

        tool = new PathTool(paint);

        initEraserPaint();
    }

    @ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
    public interface DrawEventListener {
        void draw(CDrawable cDrawable);

        void clear(RectF cRect);

        void onTouchEvent(MotionEvent event);
    }
}
