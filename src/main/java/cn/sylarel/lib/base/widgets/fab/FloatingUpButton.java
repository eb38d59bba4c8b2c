/*
 * An ImageButton that fades in and out with a 200 ms alpha animation, tracking the wanted state in
 * mVisible and setting GONE once a hide finishes. attachToRecyclerView adds a scroll listener that
 * shows the button while the list can still scroll up and hides it otherwise. When no image
 * drawable is set, onDraw paints a filled circle with a white chevron in place of the image.
 */
package cn.sylarel.lib.base.widgets.fab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * "Back to top" button. Attached to a list, it shows once the list is scrolled away from its top
 * and hides when the list is back at the top; callers scroll the list up on click. Without a
 * picture it draws a round button with an up arrow.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class FloatingUpButton extends ImageButton {

    private static final long ANIMATION_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mVisible = true;

    public FloatingUpButton(Context context) {
        this(context, null);
    }

    public FloatingUpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background with no image is removed, so only the circle drawn in onDraw shows and no
        // button background sits behind it.
        if (getBackground() != null && getDrawable() == null) {
            setBackground(null);
        }
    }

    public void show() {
        toggle(true, true);
    }

    public void hide() {
        hide(true);
    }

    public void hide(boolean animate) {
        toggle(false, animate);
    }

    private void toggle(final boolean visible, boolean animate) {
        // Skips the call when the wanted state and the actual visibility already match, so
        // repeated scroll events do not restart the fade.
        if (mVisible == visible && getVisibility() == (visible ? VISIBLE : GONE)) {
            return;
        }
        mVisible = visible;
        // Cancelling the running fade first lets a show interrupt a half-finished hide. The end
        // action checks mVisible, so a hide that has been overtaken never sets GONE.
        animate().cancel();
        if (visible) {
            setVisibility(VISIBLE);
        }
        if (animate) {
            animate().alpha(visible ? 1f : 0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!mVisible) {
                        setVisibility(GONE);
                    }
                }
            });
        } else {
            setAlpha(visible ? 1f : 0f);
            if (!visible) {
                setVisibility(GONE);
            }
        }
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // -1 asks whether the list can still scroll toward its top, that is, whether it is
                // scrolled away from it.
                if (view.canScrollVertically(-1)) {
                    show();
                } else {
                    hide();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        // Sizes come from the smaller side. For a 48px button the circle has radius 24, the stroke
        // is 4px, and the chevron runs from 9.6px left of and 4.8px below the centre up to 4.8px
        // above it.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xCC333333);
        canvas.drawCircle(cx, cy, size / 2f, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(size / 12f);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawLine(cx - size / 5f, cy + size / 10f, cx, cy - size / 10f, mPaint);
        canvas.drawLine(cx, cy - size / 10f, cx + size / 5f, cy + size / 10f, mPaint);
    }
}
