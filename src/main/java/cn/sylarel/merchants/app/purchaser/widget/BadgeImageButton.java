/*
 * An ImageButton that can paint a badge drawable over its icon. The badge drawable, the show flag
 * and a horizontal offset are read from styled attributes at construction, and the setters can
 * change the first two later, each scheduling a redraw. onDraw paints the badge after the normal
 * button content, and only while the flag is on and a drawable is set.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BadgeImageButton extends ImageButton {
    private Drawable mBadgeDrawable;
    private boolean mShowBadge = false;
    /**
     * Pixel offset added to the horizontal centre to give the badge's left edge; it defaults to 0.
     */
    private int mMarginOffset = 0;

    public BadgeImageButton(Context context) {
        this(context, null);
    }

    public BadgeImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeImageButton, defStyleAttr, 0);
        mBadgeDrawable = typedArray.getDrawable(R.styleable.BadgeImageButton_badgeDrawable);
        mShowBadge = typedArray.getBoolean(R.styleable.BadgeImageButton_showBadge, false);
        mMarginOffset = typedArray.getDimensionPixelOffset(R.styleable.BadgeImageButton_badgeOffset, 0);
        typedArray.recycle();
    }

    public void setBadgeDrawable(Drawable drawable) {
        mBadgeDrawable = drawable;
        postInvalidate();
    }

    public void setShowBadge(boolean showBadge) {
        mShowBadge = showBadge;
        postInvalidate();
    }

    public boolean isShowBadge() {
        return mShowBadge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBadge && mBadgeDrawable != null) {
            // Worked example: a 100px-high button with a 48px icon and a 16px badge gives
            // (100-48)/2 - 8 = 18, which centres the badge vertically on the icon's top edge.
            int top = (getHeight() - getDrawable().getIntrinsicHeight()) / 2 - mBadgeDrawable.getIntrinsicHeight()/2;
            // Despite its name, this is the badge's left edge: a width of 100 and an offset of 10
            // put it at 60, so the badge spans 60 to 76.
            int right = getWidth()/2 + mMarginOffset;
            mBadgeDrawable.setBounds(right, top, right + mBadgeDrawable.getIntrinsicWidth(), top + mBadgeDrawable.getIntrinsicHeight());
            mBadgeDrawable.draw(canvas);
        }
    }
}
