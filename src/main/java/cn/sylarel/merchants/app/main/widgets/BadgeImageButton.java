/*
 * ImageButton that, when its flag is on, paints a badge drawable over its own image after normal
 * drawing. The badge, its visibility and two pixel offsets come from styled attributes in the
 * constructor. The setters change them later and call postInvalidate, so onDraw repaints even when
 * called off the UI thread.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import cn.sylarel.merchants.app.main.R;

/***********************************************************
 * Description: 带小红条的按钮
 ***********************************************************/
public class BadgeImageButton extends ImageButton {
    private Drawable mBadgeDrawable;
    private boolean mShowBadge = false;
    private int mMarginOffset = 0;
    private int mMarginOffsetY = 0;


    public BadgeImageButton(Context context) {
        this(context, null);
    }

    public BadgeImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index (0 badge drawable, 1 show flag, 2 horizontal offset, 3
        // vertical offset), so their order in the styleable declaration must match.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeImageButton, defStyleAttr, 0);
        mBadgeDrawable = typedArray.getDrawable(0);
        mShowBadge = typedArray.getBoolean(1, false);
        mMarginOffset = typedArray.getDimensionPixelOffset(2, 0);
        mMarginOffsetY = typedArray.getDimensionPixelOffset(3, 0);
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
            // Centres the badge on the top edge of the vertically centred image, which must be
            // set. Height 100, image 40 and badge 10 give (100-40)/2 - 5 = 25 before the Y offset.
            int top = (getHeight() - getDrawable().getIntrinsicHeight()) / 2 - mBadgeDrawable.getIntrinsicHeight() / 2;
            top = top + mMarginOffsetY;
            // The badge's left edge sits at the horizontal centre, shifted right by the X offset.
            int left = getWidth() / 2 + mMarginOffset;
            mBadgeDrawable.setBounds(left, top, left + mBadgeDrawable.getIntrinsicWidth(), top + mBadgeDrawable.getIntrinsicHeight());
            mBadgeDrawable.draw(canvas);
        }
    }
}
