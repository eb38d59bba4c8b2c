/*
 * Builds its only view, a rounded dark TextView, in code, and runs the countdown by reposting
 * mTick once a second on a main-looper Handler. showAtLocation resets mSecondsLeft and starts the
 * chain. Each tick lowers the count and either redraws the text or, at zero, sends the completion
 * request and posts nothing more. Plain dismiss is not overridden and leaves a queued tick in
 * place, so hide is the method that ends the chain.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * The floating note of a "browse a page" points task: once shown it counts down
 * {@link #BROWSE_SECONDS} seconds while the page stays open, then reports the task done (mtop.buyer.points.complete with
 * the task's type and link) and says so. hide() before the end reports nothing.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BrowseTaskPopupWindow extends PopupWindow {

    private static final int BROWSE_SECONDS = 10;

    private final IntegralCenterTask mTask;
    private final TextView mTextView;
    /**
     * Bound to the main looper, so ticks and the text changes they make run on the UI thread,
     * whichever thread built the popup.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSecondsLeft = BROWSE_SECONDS;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The count is lowered before it is checked. The first tick, posted one second after
            // showing, takes 10 to 9, and the tenth tick takes 1 to 0 and completes the task,
            // about 10 seconds after showing.
            mSecondsLeft--;
            if (mSecondsLeft > 0) {
                showCountdown();
                mHandler.postDelayed(this, 1000);
            } else {
                completeTask();
            }
        }
    };

    public BrowseTaskPopupWindow(Context context, IntegralCenterTask task) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTask = task;
        mTextView = new TextView(context);
        mTextView.setTextColor(0xFFFFFFFF);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        mTextView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding * 2);
        mTextView.setBackground(background);
        setContentView(mTextView);
        setOutsideTouchable(false);
        setFocusable(false);
        // Gives the note its initial text before the first show, so it has content to measure.
        showCountdown();
    }

    /** Shows the note; the countdown starts now. */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // A pending tick is removed first, so a second show restarts the countdown instead of
        // running two chains that each lower the count.
        mHandler.removeCallbacks(mTick);
        mSecondsLeft = BROWSE_SECONDS;
        showCountdown();
        mHandler.postDelayed(mTick, 1000);
    }

    private void showCountdown() {
        mTextView.setText("浏览" + mSecondsLeft + "秒可得积分");
    }

    private void completeTask() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", mTask.getType());
        map.put("content", mTask.getLink());
        // The request is sent once per countdown. Its outcome only changes the note's text, and
        // the popup stays open until hide is called.
        HttpClientManager.getInstance().getApiService()
                .operateTask(ParamsManager.composeParams("mtop.buyer.points.complete", map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mTextView.setText("任务完成，积分已发放");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the failure text replaces the note.
                        super.onError(e);
                        mTextView.setText("任务未完成，请稍后再试");
                    }
                });
    }

    public boolean isShow() {
        return isShowing();
    }

    /** Closes the note and stops the countdown. */
    public void hide() {
        // The callback is removed before dismiss, so a pending tick cannot complete the task after
        // the note is closed.
        mHandler.removeCallbacks(mTick);
        dismiss();
    }
}
