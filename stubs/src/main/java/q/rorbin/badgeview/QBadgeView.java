// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview, not served by any registry): draws a
// red count badge over the top-right corner of the view it is bound to (in that view's overlay).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

public class QBadgeView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable mDrawable = new BadgeDrawable();
    private View mTarget;
    private int mNumber;
    private float mOffsetX;
    private float mOffsetY;

    public QBadgeView(Context context) {
        super(context);
        mCirclePaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Offset of the badge from the target's top-right corner, in dp when isDpValue. */
    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        mOffsetX = offsetX * scale;
        mOffsetY = offsetY * scale;
        place();
        return this;
    }

    public QBadgeView bindTarget(View target) {
        if (mTarget != null) {
            mTarget.getOverlay().remove(mDrawable);
        }
        mTarget = target;
        if (target != null) {
            target.getOverlay().add(mDrawable);
            target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    place();
                }
            });
        }
        place();
        return this;
    }

    /** 0 hides the badge; above 99 shows "99+". */
    public QBadgeView setBadgeNumber(int number) {
        mNumber = number;
        place();
        return this;
    }

    public int getBadgeNumber() {
        return mNumber;
    }

    private String text() {
        return mNumber > 99 ? "99+" : String.valueOf(mNumber);
    }

    private void place() {
        if (mTarget == null) {
            return;
        }
        float height = mTextPaint.getTextSize() * 1.6f;
        float width = Math.max(height, mTextPaint.measureText(text()) + height / 2);
        int right = (int) (mTarget.getWidth() - mOffsetX);
        int top = (int) mOffsetY;
        mDrawable.setBounds((int) (right - width), top, right, (int) (top + height));
        mTarget.invalidate();
    }

    private class BadgeDrawable extends Drawable {

        @Override
        public void draw(Canvas canvas) {
            // A negative number draws nothing here, so it hides the badge just as 0 does. This
            // differs from BadgeView's QBadgeView, which hides the badge only for 0 and shows a
            // plain dot for a negative number.
            if (mNumber <= 0) {
                return;
            }
            float radius = getBounds().height() / 2f;
            canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom,
                    radius, radius, mCirclePaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(text(), getBounds().exactCenterX(), getBounds().exactCenterY() - (fm.ascent + fm.descent) / 2,
                    mTextPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
