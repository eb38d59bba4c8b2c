/*
 * Wraps a SeekBar with left, center and right labels and draws its track through a
 * SeekBarDrawable. Whenever the SeekBar reports a change, progress divided by 10 is stored as
 * seekValue, shown in the center label and used for the fill level. Ending a drag or lifting the
 * finger blanks that label again. setProgress moves the bar from code and takes the fill from the
 * bar's max. getSeekValue returns the last value shown, which is 0.5 until a change is reported.
 */
package cn.sylarel.ai.component.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.lib.base.utils.CommonUtil;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class VSeekBarComponent extends FrameLayout {

    private TextView tvLeftText;
    private TextView tvCenterText;
    private TextView tvRightText;
    private SeekBar seekBar;
    private SeekBarDrawable seekbarDrawable;
    /**
     * Changes only in showValue. The setProgress(5) in init runs before the listener exists, so it
     * leaves this at 0.5.
     */
    private float seekValue = 0.5f;

    public VSeekBarComponent(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VSeekBarComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VSeekBarComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.component_vertical_seekbar, this);

        seekBar = findViewById(R.id.seek_bar);
        tvLeftText = findViewById(R.id.tv_left_text);
        tvCenterText = findViewById(R.id.tv_center_text);
        tvRightText = findViewById(R.id.tv_right_text);

        // The center label starts blank. It shows text only while a change is being displayed or
        // after setCenterText.
        tvCenterText.setText("");

        // Same inset as the horizontal component: 10dp padding on both sides with margins cleared.
        // The cast needs margin layout params from the parent in the layout.
        int dis = CommonUtil.dip2px(context, 10);
        seekBar.setPadding(dis, 0, dis, 0);
        MarginLayoutParams pat = (MarginLayoutParams) seekBar.getLayoutParams();
        pat.leftMargin = 0;
        pat.rightMargin = 0;
        seekBar.setLayoutParams(pat);

        seekbarDrawable = new SeekBarDrawable(new Drawable[0], context.getResources().getDisplayMetrics().density);
        seekBar.setProgressDrawable(seekbarDrawable);

        // Applied before the listener is set, so the center label stays blank and only the fill
        // level is set, from 5 divided by the max.
        setProgress(5);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Divides by a fixed 10 rather than the max: progress 7 gives p 0.7, level 7000
                // and center text "0.7".
                float p = ((float) progress) / (float) 10;
                // 更新seekBar的颜色在拖动过程中
                seekbarDrawable.setLevel((int) (p * (float) 10000));
                showValue(p, seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Ending a drag clears the shown value; the touch listener below also clears it
                // when the finger lifts.
                dismissValue();
            }
        });
        seekBar.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 用户手指抬起之后，隐藏提醒信息
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismissValue();
                }
                // Returning false leaves the event to the SeekBar, so dragging still works.
                return false;
            }
        });
    }

    /**
     * Records p as the value getSeekValue returns, then shows it. String.valueOf prints the float,
     * so 0.3f shows as "0.3".
     */
    private void showValue(float p, SeekBar seekBar) {
        seekValue = p;
        tvCenterText.setText(String.valueOf(p));
    }

    private void dismissValue() {
        tvCenterText.setText("");
    }

    /**
     * The fill fraction here is progress divided by getMax. Once the listener is attached, a
     * changed value can also make the SeekBar call onProgressChanged, which updates seekValue and
     * the center label.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);

        float p = ((float) progress) / ((float) seekBar.getMax());
        if (seekbarDrawable != null) {
            seekbarDrawable.setLevel((int) (p * (float) 10000));
        }
    }

    /**
     * Only the SeekBar is enabled or disabled; the labels stay as they are.
     */
    public void setEnable(boolean enabled) {
        seekBar.setEnabled(enabled);
    }

    public void setLeftText(String leftText) {
        tvLeftText.setText(leftText);
    }

    public void setCenterText(String centerText) {
        tvCenterText.setText(centerText);
    }

    public void setRightText(String rightText) {
        tvRightText.setText(rightText);
    }

    public float getSeekValue() {
        return seekValue;
    }
}
