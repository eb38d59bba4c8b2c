/*
 * Shows supplied views one at a time, flipping to the next every interval milliseconds with in and
 * out animations loaded from resources. setViews replaces the children, wires each view's click to
 * report its list index to the listener, and starts flipping. The listener field is read only when
 * a click fires, so it can be set before or after setViews.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class UPMarqueeView extends ViewFlipper {

    private Context mContext;
    /**
     * This flag is read only inside init, which the constructor calls; while it is false, the
     * animations keep the durations from their resources.
     */
    private boolean isSetAnimDuration = false;
    /**
     * Milliseconds between flips, applied in init through setFlipInterval.
     */
    private int interval = 2000;
    private int animDuration = 500;
    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        setFlipInterval(interval);

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) anim.setDuration(animDuration);
        setInAnimation(anim);
        anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) anim.setDuration(animDuration);
        setOutAnimation(anim);
    }

    public void setViews(final List<View> views) {
        // Null or empty input leaves the current children and flipping untouched.
        if (views == null || views.size() == 0) return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // Each handler captures its own index, so a click reports that view's position in the
            // list.
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });
            // A view can have only one parent, and addView would throw if it still had one, so it
            // is detached first.
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            if (parent != null) {
                parent.removeView(views.get(i));
            }
            addView(views.get(i));
        }
        startFlipping();
    }

    @ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
