/*
 * Builds a centred horizontal row of dot views from the settings gathered in Builder. The private
 * constructor copies the drawables and alpha, adds one 6dp-square child per count with half that
 * size as margin on each side, so neighbouring dots are 6dp apart, and marks the start position
 * through changeIndicator. changeIndicator can be called again at any time to move the selection.
 */
package cn.sylarel.lib.base.widgets.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A row of page dots: the dot of the selected page has the select drawable, the others the normal one. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class IndicatorView extends LinearLayout {

    private final Drawable mSelectDrawable;
    private final Drawable mNormalDrawable;
    private final float mNormalAlpha;

    private IndicatorView(Builder builder) {
        super(builder.context);
        mSelectDrawable = builder.selectDrawable;
        mNormalDrawable = builder.normalDrawable;
        mNormalAlpha = builder.normalAlpha;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 6dp converted to pixels; at density 3 this is 18px, which gives 9px margins.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < builder.count; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(new View(getContext()), lp);
        }
        changeIndicator(builder.selectPosition);
    }

    public void changeIndicator(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // A position outside 0..count-1 leaves every dot with the normal drawable.
            Drawable drawable = i == position ? mSelectDrawable : mNormalDrawable;
            // Each dot gets its own mutated copy from the constant state, since one Drawable
            // instance holds a single set of bounds and one callback. A null drawable clears the
            // background, and a drawable without constant state is used as is.
            dot.setBackground(drawable == null || drawable.getConstantState() == null
                    ? drawable : drawable.getConstantState().newDrawable().mutate());
            dot.setAlpha(i == position ? 1f : mNormalAlpha);
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class Builder {
        private Context context;
        private int count;
        private int selectPosition;
        private Drawable selectDrawable;
        private Drawable normalDrawable;
        /**
         * Defaults to 1, so unselected dots are fully opaque unless this is set.
         */
        private float normalAlpha = 1f;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setIndicatorCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setSelectPosition(int position) {
            this.selectPosition = position;
            return this;
        }

        public Builder setSelectColor(Drawable drawable) {
            this.selectDrawable = drawable;
            return this;
        }

        public Builder setNormalColor(Drawable drawable) {
            this.normalDrawable = drawable;
            return this;
        }

        public Builder setNormalAlpha(float alpha) {
            this.normalAlpha = alpha;
            return this;
        }

        public IndicatorView builder() {
            return new IndicatorView(this);
        }
    }
}
