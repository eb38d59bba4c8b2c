/*
 * A small round red view that stays hidden until show() and is laid over a corner of a target
 * view, top-end by default. setTargetView places it, wrapping the target in a new FrameLayout when
 * the target is not already one. The gravity and margin setters then change the layout params the
 * badge was added with.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The red dot on a tab of the supplier home (new visitors, credit-check news): laid over its
 * target view, shown or hidden.
 */
public class StoreBadgeView extends View {

    /**
     * The same object is passed to every addView call, so later gravity and margin changes reach
     * the params in use.
     */
    private final FrameLayout.LayoutParams mParams;

    public StoreBadgeView(Context context) {
        super(context);
        // Both sides are 8 dp in pixels, for example 16 px at density 2.0.
        int size = Math.round(8 * context.getResources().getDisplayMetrics().density);
        mParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        setVisibility(GONE);
    }

    /** Lays the badge over the target: in its frame, or in a new frame put in the target's place. */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to a new target, because a view can have only one
        // parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this, mParams);
            return;
        }
        // Here the target must already have a ViewGroup parent. The frame takes the target's index
        // and old layout params, so siblings keep their positions.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this, mParams);
        parent.addView(frame, index, targetParams);
    }

    public void setBadgeGravity(int gravity) {
        mParams.gravity = gravity;
        setLayoutParams(mParams);
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // Margins are given in dp. At density 2.0, a left margin of 4 becomes 8 px.
        float density = getResources().getDisplayMetrics().density;
        mParams.setMargins(Math.round(left * density), Math.round(top * density), Math.round(right * density),
                Math.round(bottom * density));
        setLayoutParams(mParams);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
