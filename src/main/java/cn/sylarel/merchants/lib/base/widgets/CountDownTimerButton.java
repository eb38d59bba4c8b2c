/*
 * Provides a verification-code button that disables itself and counts down 60 seconds in
 * one-second ticks, showing the remaining seconds through a formatted string resource. When the
 * timer finishes, it re-enables, shows a fixed resend label and posts an SmsEvent on the default
 * EventBus. The single timer is created in init() and reused by startCountDown and stopCountDown.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import cn.sylarel.merchants.lib.base.R;
import cn.sylarel.merchants.lib.base.model.event.SmsEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("lib.base")
public class CountDownTimerButton extends Button {
    /**
     * 60 seconds in milliseconds. Together with the 1000 ms interval this gives about one tick per
     * second.
     */
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;
    private Drawable mNormalBackground;
    private Drawable mDisableBackground;
    CountDownTimer mCountDownTimer;

    public CountDownTimerButton(Context context) {
        this(context, null);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        if (isInEditMode()) {
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads both backgrounds, but only the normal one is applied here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerButton);
        mNormalBackground = typedArray.getDrawable(R.styleable.CountDownTimerButton_normalBackground);
        mDisableBackground = typedArray.getDrawable(R.styleable.CountDownTimerButton_disableBackground);
        typedArray.recycle();

        setBackgroundDrawable(mNormalBackground);
        mCountDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
            @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
            @Override
            public void onTick(long millisUntilFinished) {
                setTextColor(getResources().getColor(R.color.sms_gray));
                // Whole seconds are taken by integer division, so 59500 ms remaining shows as 59.
                setText(getContext().getString(R.string.reget_sms_code_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setTextColor(getResources().getColor(R.color.sms_red));
                setText("重新发送");
                setEnabled(true);
                // Posted only when the countdown runs out, not when stopCountDown cancels it.
                EventBus.getDefault().post(new SmsEvent());
            }
        };
    }

    public void startCountDown() {
        // Disabled before starting, so the button cannot be pressed again while the countdown
        // runs.
        setEnabled(false);
        mCountDownTimer.start();
    }

    /**
     * Cancels any running countdown and restores the enabled, red initial label without posting an
     * event.
     */
    public void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        setTextColor(getResources().getColor(R.color.sms_red));
        setText("获取验证码");
        setEnabled(true);
    }

    /**
     * Changes only the colour and enabled state. Neither this nor readyCount touches the timer or
     * the text.
     */
    public void cantCount() {
        setTextColor(getResources().getColor(R.color.sms_gray));
        setEnabled(false);
    }

    public void readyCount() {
        setTextColor(getResources().getColor(R.color.sms_red));
        setEnabled(true);
    }

}
