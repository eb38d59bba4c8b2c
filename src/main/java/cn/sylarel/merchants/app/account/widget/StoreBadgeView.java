/*
 * Makes a small red oval badge that starts hidden and is placed by setTargetView into a
 * FrameLayout beside its target, wrapping the target in a new FrameLayout when its parent is not
 * one. Margins arrive in dp, are kept in px, and are applied at once or on the next attach; show
 * and hide only change visibility.
 */
package cn.sylarel.merchants.app.account.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A small red dot laid over the top right corner of a target view.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class StoreBadgeView extends TextView {
    /**
     * Margins in px, zero until setBadgeMargin runs.
     */
    private int left, top, right, bottom;

    public StoreBadgeView(Context context) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        setVisibility(View.GONE);
    }

    /**
     * Works in either order with setTargetView: before attaching, the values wait in the fields;
     * once the badge sits in a FrameLayout, they go straight into its params.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        this.left = dp(left);
        this.top = dp(top);
        this.right = dp(right);
        this.bottom = dp(bottom);
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).setMargins(this.left, this.top, this.right, this.bottom);
        }
    }

    /** Puts the target and the dot together in a FrameLayout, in the target's place. */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to a new target; on the early return below it stays
        // detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END);
        badgeParams.setMargins(left, top, right, bottom);
        if (parent instanceof FrameLayout) {
            parent.addView(this, badgeParams);
            return;
        }
        // The new container takes the target's index and layout params, so the siblings keep their
        // places, and the badge is added after the target, so it is drawn above it.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, badgeParams);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, dp(3) is (int) (4.5 + 0.5) = 5.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
