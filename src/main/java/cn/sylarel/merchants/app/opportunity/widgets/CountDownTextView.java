/*
 * A text view that counts down a duration once per second and shows the time left as days, hours,
 * minutes and seconds after a fixed prefix. Set the duration with setEndTime, then call
 * startTimer; stopTimer cancels the countdown.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class CountDownTextView extends AppCompatTextView {
    private CountDownTimer mCountDownTimer;
    private long mEndTime;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    /**
     * Any running timer is cancelled first, so two timers never write to this text. A zero or
     * negative value shows all zeros and starts no timer.
     */
    public void startTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mEndTime <= 0) {
            setText("还剩：" + formatMills(0));
            return;
        }
        try {
            // mEndTime is passed as the total number of milliseconds to count down, with a tick
            // every 1000 ms.
            mCountDownTimer = new CountDownTimer(mEndTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setText("还剩：" + formatMills(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    setText("还剩：" + formatMills(0));
                }
            };
            mCountDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative input is clamped to zero. For 90061000 ms, the day is 1, the hour is 25 % 24 = 1,
     * the minute is 1501 % 60 = 1 and the second is 90061 % 60 = 1.
     */
    private String formatMills(long mills) {
        if (mills < 0) {
            mills = 0;
        }
        int dayMillis = 1000 * 60 * 60 * 24;
        int hourMillis = 1000 * 60 * 60;
        int minuticMills = 1000 * 60;
        int secondsMills = 1000;
        int day = (int) (mills / dayMillis);
        int hour = (int) (mills / hourMillis % 24);
        int min = (int) (mills / minuticMills % 60);
        int second = (int) (mills / secondsMills % 60);
        return String.format("%d天%d时%d分%d秒", day, hour, min, second);
    }

    /**
     * Does nothing if no timer is running.
     */
    public void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
