/*
 * An ImageSpan that centres its drawable vertically within the line and reserves extra space on
 * its left and right. getSize reports the drawable width plus both margins and reshapes the line's
 * font metrics. draw shifts the canvas by the left margin and centres the image between the line's
 * top and bottom. The margins are read during layout, so they should be set before the text is
 * laid out.
 */
package cn.sylarel.lib.base.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 图片垂直居中
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class VerticalImageSpan extends ImageSpan {

    private int mTransLeftX;
    private int mTransRightX;

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect bounds = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = bounds.bottom - bounds.top;
            int centerY = fontHeight / 2;
            // Example: font height 40 and drawable 30 give centerY 20, ascent -(15+10) = -25 and
            // descent 15-10 = 5. The span is then as tall as the drawable, with its middle raised
            // by a quarter of the font height.
            fm.ascent = -(drHeight / 2 + centerY / 2);
            fm.descent = drHeight / 2 - centerY / 2;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.right + mTransLeftX + mTransRightX;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: top 0, bottom 50 and drawable bottom 30 give transY 10, leaving 10 pixels above
        // and 10 below the image.
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x + mTransLeftX, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * 设置图片的左边距
     */
    public void setTransLeftX(int transLeftX) {
        this.mTransLeftX = transLeftX;
    }

    /**
     * 设置图片的右边距
     */
    public void setTransRightX(int transRightX) {
        this.mTransRightX = transRightX;
    }
}
