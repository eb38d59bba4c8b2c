/*
 * Wraps a SeekBar between two text labels inflated from a layout, and replaces its progress track
 * with a PaintSeekBarDrawable. Progress, whether set from code through setProgress or changed by
 * dragging, becomes a fraction of the bar's max and then a drawable level from 0 to 10000. The
 * drawable uses that level to size its filled part. Each reported change also passes the fraction
 * to the one optional listener set with setListener.
 */
package cn.sylarel.ai.component.seekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.lib.base.utils.CommonUtil;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class HSeekBarComponent extends FrameLayout {

    private TextView tvLeftText;
    private TextView tvRightText;
    private SeekBar seekBar;

    /**
     * Its level decides how much of the track is filled; setLevel is the only way this class
     * drives it.
     */
    private PaintSeekBarDrawable seekbarDrawable;

    public HSeekBarComponent(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HSeekBarComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HSeekBarComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.component_horizontal_seekbar, this);

        seekBar = findViewById(R.id.seek_bar);
        tvLeftText = findViewById(R.id.tv_left_text);
        tvRightText = findViewById(R.id.tv_right_text);

        // Puts 10dp of horizontal padding on the SeekBar and clears its left and right margins, so
        // the gap at each end comes from padding alone. The cast needs the inflated layout's
        // parent to give margin-capable layout params.
        int dis = CommonUtil.dip2px(context, 10);
        seekBar.setPadding(dis, 0, dis, 0);
        MarginLayoutParams pat = (MarginLayoutParams) seekBar.getLayoutParams();
        pat.leftMargin = 0;
        pat.rightMargin = 0;
        seekBar.setLayoutParams(pat);

        // With an empty layer array the LayerDrawable has no children, so all track drawing comes
        // from its overridden draw. Density lets it size the bar in pixels.
        seekbarDrawable = new PaintSeekBarDrawable(new Drawable[0], context.getResources().getDisplayMetrics().density);
        seekBar.setProgressDrawable(seekbarDrawable);

        // Runs before the change listener is attached, so starting at 0 sets the drawable level
        // directly without notifying anyone.
        setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 30 of max 100 gives p 0.3 and level 3000. The listener gets the same
                // 0.3 whether the change came from a drag or from code, since fromUser is not
                // checked.
                float p = ((float) progress) / ((float) seekBar.getMax());
                seekbarDrawable.setLevel((int) (p * (float) 10000));
                if (mListener != null) {
                    mListener.onProgress(p);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Sets the drawable level from the same fraction the drag listener uses, so the fill matches
     * even if the SeekBar reports no change. When the value does change, the change listener may
     * also run and set the same level again.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);

        float p = ((float) progress) / ((float) seekBar.getMax());
        if (seekbarDrawable != null) {
            seekbarDrawable.setLevel((int) (p * (float) 10000));
        }
    }

    public void setLeftText(String leftText) {
        tvLeftText.setText(leftText);
    }

    public void setLeftTextColor(@ColorInt int color) {
        tvLeftText.setTextColor(color);
    }

    public void setRightText(String rightText) {

        tvRightText.setText(rightText);
    }

    public void setRightTextColor(@ColorInt int color) {
        tvRightText.setTextColor(color);
    }

    /**
     * Optional receiver of progress fractions from 0 to 1. Null means changes are only drawn, and
     * a later setListener call replaces any earlier one.
     */
    private OnProgressChangeListener mListener;

    public void setListener(OnProgressChangeListener mListener) {
        this.mListener = mListener;
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public interface OnProgressChangeListener {
        void onProgress(float progress);
    }
}
