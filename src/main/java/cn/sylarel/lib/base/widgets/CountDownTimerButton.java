/*
 * Counts down a 60-second wait on a button and then re-enables it. startCountDown disables the
 * button and starts the shared timer `mc`. Each tick shows the remaining whole seconds in gray,
 * and the finish restores red text, re-enables the button and posts an SmsEvent. Every enable
 * change goes through the setEnabled override, which swaps between the two backgrounds read from
 * attributes in init.
 */
package cn.sylarel.lib.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.model.event.SmsEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CountDownTimerButton extends Button {

    /**
     * Total of 60 seconds with a tick every second. The label uses integer seconds, so 59400 ms
     * shows 59.
     */
    private final static long MILLIS_IN_FUTURE = 60 * 1000;
    private final static long COUNT_DOWN_INTERVAL = 1000;

    /**
     * Either drawable is null when its attribute is absent.
     */
    private Drawable mNormalBackground;
    private Drawable mDisableBackground;
    /**
     * Built once in init and reused by every startCountDown and stopCountDown call.
     */
    CountDownTimer mc;

    public CountDownTimerButton(Context context) {
        this(context, null);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        isInEditMode();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerButton);
        mNormalBackground = a.getDrawable(R.styleable.CountDownTimerButton_normalBackground);
        mDisableBackground = a.getDrawable(R.styleable.CountDownTimerButton_disableBackground);
        a.recycle();
        // Gives the button its enabled look before any countdown begins.
        setBackgroundDrawable(mNormalBackground);
        mc = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {

            @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
            @Override
            public void onTick(long millisUntilFinished) {
                setTextColor(getResources().getColor(R.color.sms_gray));
                // The formatted string receives the whole seconds left as its argument.
                setText(getContext().getString(R.string.reget_sms_code_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setTextColor(getResources().getColor(R.color.sms_red));
                setText("重新发送");
                // Goes through the override below, so the normal background returns along with the
                // enabled state.
                CountDownTimerButton.this.setEnabled(true);
                // Posted on the default bus only when the countdown runs out, never from
                // stopCountDown.
                EventBus.getDefault().post(new SmsEvent());
            }
        };
    }

    public void startCountDown() {
        // Disabling first swaps in the disable background and blocks taps for the whole countdown.
        CountDownTimerButton.this.setEnabled(false);
        mc.start();
    }

    public void stopCountDown() {
        if (mc != null) {
            // Cancelling skips onFinish, so no SmsEvent is posted.
            mc.cancel();
        }
        setTextColor(getResources().getColor(R.color.sms_red));
        // Restores the starting label instead of the resend label used by onFinish.
        setText("获取验证码");
        CountDownTimerButton.this.setEnabled(true);
    }

    /**
     * Changes only the color and the enabled state. The text and any running timer are left as
     * they are.
     */
    public void cantCount() {
        setTextColor(getResources().getColor(R.color.sms_gray));
        CountDownTimerButton.this.setEnabled(false);
    }

    /**
     * Counterpart of cantCount, and it likewise leaves the text and any running timer alone.
     */
    public void readyCount() {
        setTextColor(getResources().getColor(R.color.sms_red));
        CountDownTimerButton.this.setEnabled(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // With no disable drawable, a disabled button keeps the normal background.
        setBackgroundDrawable(enabled || mDisableBackground == null ? mNormalBackground : mDisableBackground);
    }
}
