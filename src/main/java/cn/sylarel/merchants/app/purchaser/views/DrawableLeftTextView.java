/*
 * Centers a left compound drawable and its text as one block by shifting the canvas before
 * TextView draws.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 显示带有图标的文本,图标显示在文本左侧
 * 在onDraw方法中将图标和文字整体水平居中
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class DrawableLeftTextView extends AppCompatTextView {
    public DrawableLeftTextView(Context context) {
        super(context);
    }

    public DrawableLeftTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLeftTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 of getCompoundDrawables is the left drawable; without one, drawing is unchanged.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float drawablePadding = getCompoundDrawablePadding();
            float drawableWidth = drawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawablePadding + drawableWidth;
            // Example: a 300 px view with 100 px text, 8 px padding and a 24 px icon gives a 132
            // px block and a shift of 84 px. The text is measured as one line, so this suits
            // single-line text.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
