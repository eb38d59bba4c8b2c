/*
 * A control component for the video player that sits over the video and inflates a layout holding
 * a thumbnail, a play button, a loading view and a seek bar. Taps toggle playback. Other touches
 * near the seek bar are redirected to it. Play-state callbacks from the attached ControlWrapper
 * show or hide these views. While playing, a background thread copies the playback position into
 * the seek bar until a flag, keyed by this view's hashCode in a shared SparseArray, is set to
 * false. The seek bar switches among three drawable styles recorded in seekbar_style. attach must
 * run before the first tap or drag, because the click and seek handlers call mControlWrapper
 * without a null check.
 */
package cn.sylarel.merchants.app.purchaser.widget.tiktok;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TikTokView extends FrameLayout implements IControlComponent {
    /**
     * These three constants are the values seekbar_style takes. Each style branch swaps the
     * progress drawable, the thumb and the alpha together, and first checks the current style so
     * that a style already in place is not applied again.
     */
    private final int SEEKBAR_STYLE_NORMAL = 1;
    private final int SEEKBAR_STYLE_TOUCH = 2;
    private final int SEEKBAR_STYLE_SEEKING = 3;
    private int seekbar_style = 1;
    /**
     * This is a margin in pixels added above and below the seek bar's hit rect. For example, a bar
     * spanning y 1000 to 1040 accepts redirected touches from y 800 to 1240.
     */
    private static final int SEEK_SCOPE = 200;
    private final int mScaledTouchSlop;
    /**
     * This holds the time in milliseconds of the last tracking stop or the last return to the
     * normal style. Programmatic progress updates restore the normal style only once 2000 ms have
     * passed since this time.
     */
    private long old_time = 0;

    private final ImageView mPlayBtn;
    private final SeekBar seekBar;
    private final View loadingView;
    private final ImageView thumb;


    /**
     * Maps a view's hashCode to whether its progress thread should keep polling. Every read and
     * write locks on the array itself, because the poll thread and the UI thread both use it.
     */
    @SuppressLint("UseSparseArrays")
    SparseArray<Boolean> sparseArray = new SparseArray<>();

    private ControlWrapper mControlWrapper;

    public TikTokView(@NonNull Context context) {
        super(context);
        // Inflating with attachToRoot set to true adds the layout's children to this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);

        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        loadingView = findViewById(R.id.loading_view);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());

        // The handler calls mControlWrapper directly, so a tap before attach has run would fail.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mControlWrapper.togglePlay();
            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        animatorSet = new AnimatorSet();
    }

    /**
     * This does the same setup as the one-argument constructor and is used for inflation from XML.
     */
    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        loadingView = findViewById(R.id.loading_view);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mControlWrapper.togglePlay();
            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        animatorSet = new AnimatorSet();
    }

    /**
     * This does the same setup as the other constructors and also passes the style attribute to
     * FrameLayout.
     */
    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);

        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        loadingView = findViewById(R.id.loading_view);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mControlWrapper.togglePlay();
            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        animatorSet = new AnimatorSet();
    }

    /**
     * These hold the ACTION_DOWN position of the current gesture, which ACTION_UP compares against
     * the touch slop.
     */
    private int mStartX;
    private int mStartY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is always consumed so the rest of the gesture arrives here. Only an up that
        // moved less than the slop on both axes returns early, as a click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                final int endX = (int) event.getX();
                final int endY = (int) event.getY();
                // Example: with a slop of 24, a down at (100,500) and an up at (110,515) move 10
                // and 15, so this counts as a click. An up at (100,540) moves 40 vertically and
                // falls through to the seek handling.
                if (Math.abs(endX - mStartX) < mScaledTouchSlop && Math.abs(endY - mStartY) < mScaledTouchSlop) {
                    performClick();
                    return true;
                }
                break;
        }

        // Touches other than taps within SEEK_SCOPE above or below the seek bar are forwarded to it at its vertical center
        Rect seekRect = new Rect();
        seekBar.getHitRect(seekRect);
        if ((event.getY() >= (seekRect.top - SEEK_SCOPE) && event.getY() <= (seekRect.bottom + SEEK_SCOPE)) && (event.getX() >= seekRect.left && event.getX() <= seekRect.right)) {
            // The copied event keeps the timing, action and meta state. Its x is made relative to
            // the bar's left edge, and its y is fixed at seekRect.top plus half the rect height.
            MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                    event.getX() - seekRect.left, seekRect.top + (seekRect.height() / 2.0F), event.getMetaState());
            // The bar's own result is returned; touches outside the widened rect return false.
            return seekBar.onTouchEvent(newEvent);
        }
        return false;
    }

    @Override
    public void attach(@NonNull ControlWrapper mControlWrapper) {
        this.mControlWrapper = mControlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Each state code is handled by its effect. Code 2 sets the bar range and starts polling.
        // Code 0 shows the thumbnail and stops polling. Codes 1 and 6 start the loader. Codes -1,
        // 7 and 3 stop it. Code 4 shows the play button and the touch style.
        switch (playState) {
            case 2:
                // The duration, cast to int, becomes the bar's maximum, and progress is written in
                // the same units. A negative position is clamped to 0.
                seekBar.setMax((int) this.mControlWrapper.getDuration());
                seekBar.setProgress((int) Math.max((mControlWrapper.getCurrentPosition()), 0));
                // The key is this view's hashCode, which is the same key that state 0 sets to
                // false, so that branch stops this thread.
                startProgressThread(hashCode());
                break;
            case 0:
                thumb.setVisibility(View.VISIBLE);
                synchronized (sparseArray) {
                    // Writing false, rather than removing the entry, lets the running loop see the
                    // stop; the thread then removes the entry itself.
                    sparseArray.put(hashCode(), false);
                }
                stopLoadingAnimation();
                break;
            case 1:
            case 6:
                startLoadingAnimation();
                break;
            case -1:
                stopLoadingAnimation();
                // Besides stopping the loader, this shows a short toast.
                Toast.makeText(getContext(), "出了点小问题，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                stopLoadingAnimation();
                break;
            case 3:
                thumb.setVisibility(View.GONE);
                mPlayBtn.setVisibility(View.GONE);
                stopLoadingAnimation();
                break;
            case 4:
                thumb.setVisibility(View.GONE);
                mPlayBtn.setVisibility(View.VISIBLE);
                if (seekBar != null && seekbar_style != SEEKBAR_STYLE_TOUCH) {
                    seekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.tiktok_seekbar_bg_touch));
                    seekBar.setThumb(this.getResources().getDrawable(R.drawable.tiktok_seekbar_thumb_touch));
                    seekBar.setAlpha(0.8f);
                    seekbar_style = SEEKBAR_STYLE_TOUCH;
                }
                break;
            default:
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }


    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    /**
     * Sets the key to true before starting the thread, so the loop's first check already sees it
     * running.
     */
    private void startProgressThread(int hashCode) {
        synchronized (sparseArray) {
            sparseArray.put(hashCode, true);
        }

        // Polls the playback position until the flag for this key is cleared
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is read again under the lock on every pass. Progress is written
                    // only while the wrapper reports that it is playing.
                    while (isProgressRunning(hashCode)) {
                        if (mControlWrapper != null && mControlWrapper.isPlaying()) {
                            seekBar.setProgress((int) (mControlWrapper.getCurrentPosition()));
                        }
                    }
                    // The entry is removed after the loop unless a newer put set it again, so the
                    // next put starts from a clean key.
                    synchronized (sparseArray) {
                        if (!sparseArray.get(hashCode, false)) {
                            sparseArray.remove(hashCode);
                        }
                    }
                } catch (Exception e) {
                    // An exception ends the thread after its stack trace is printed, which skips
                    // the removal of the entry.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private boolean isProgressRunning(int key) {
        synchronized (sparseArray) {
            // A missing key reads as false, so a thread whose entry was removed stops at its next
            // check.
            return sparseArray.get(key, false);
        }
    }


    /**
     * A single AnimatorSet is created in the constructors and reused by every start and stop of
     * the loader.
     */
    private AnimatorSet animatorSet;

    /**
     * Shows the loading view and plays a pulse that repeats up to 5000 times. Over each 800 ms
     * pass, the view scales x from 0 to 200 and y from 1 to 0.167 while fading from 1 to 0.2.
     */
    public void startLoadingAnimation() {
        loadingView.setVisibility(View.VISIBLE);
        // A running set is cancelled before the new animators are added to it and it is started
        // again.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(loadingView, "scaleX", 0, 200);
        animatorScaleX.setRepeatCount(5000);
        animatorScaleX.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(loadingView, "scaleY", 1, 0.167f);
        animatorScaleY.setRepeatCount(5000);
        animatorScaleY.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(loadingView, "alpha", 1, 0.2f);
        animatorAlpha.setRepeatCount(5000);
        animatorAlpha.setRepeatMode(ValueAnimator.RESTART);

        animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
        // A duration set on the AnimatorSet applies 800 ms to each of the three child animators.
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    /**
     * If nothing is running, this only hides the view.
     */
    public void stopLoadingAnimation() {
        loadingView.setVisibility(View.GONE);
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * Turns user drags into pauses and seeks, and picks the bar's style from the kind of change
     * and the time since old_time.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic progress of 0 or less is ignored.
            if (progress <= 0 && !fromUser) return;
            // A user change pauses playback if it is playing, then seeks to the raw progress
            // value, which uses the same units as the duration set as the maximum. After that it
            // switches to the seeking style.
            if (fromUser) {
                if (mControlWrapper.isPlaying()) {
                    mControlWrapper.pause();
                }
                mControlWrapper.seekTo(progress);

                if (seekBar != null && seekbar_style != SEEKBAR_STYLE_SEEKING) {
                    seekBar.setProgressDrawable(TikTokView.this.getResources().getDrawable(R.drawable.tiktok_seekbar_bg_seeking));
                    seekBar.setThumb(TikTokView.this.getResources().getDrawable(R.drawable.tiktok_seekbar_thumb_seeking));
                    seekBar.setAlpha(1f);
                    seekbar_style = SEEKBAR_STYLE_SEEKING;
                }

            } else {
                if (seekbar_style != SEEKBAR_STYLE_NORMAL) {
                    // Example: tracking stops at t=10000. An update at 10500 keeps the touch
                    // style. An update at 12000 restores the normal style and sets old_time to
                    // 12000.
                    if (System.currentTimeMillis() - old_time >= 2000) {
                        old_time = System.currentTimeMillis();
                        seekBar.setProgressDrawable(TikTokView.this.getResources().getDrawable(R.drawable.tiktok_seekbar_bg_normal));
                        seekBar.setThumb(TikTokView.this.getResources().getDrawable(R.drawable.tiktok_seekbar_thumb_normal));
                        seekBar.setAlpha(0.5f);
                        seekbar_style = SEEKBAR_STYLE_NORMAL;
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (seekBar != null && seekbar_style != SEEKBAR_STYLE_TOUCH) {
                seekBar.setProgressDrawable(TikTokView.this.getResources().getDrawable(R.drawable.tiktok_seekbar_bg_touch));
                seekBar.setThumb(TikTokView.this.getResources().getDrawable(R.drawable.tiktok_seekbar_thumb_touch));
                seekBar.setAlpha(0.8f);
                seekbar_style = SEEKBAR_STYLE_TOUCH;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar != null && seekbar_style != SEEKBAR_STYLE_TOUCH) {
                seekBar.setProgressDrawable(TikTokView.this.getResources().getDrawable(R.drawable.tiktok_seekbar_bg_touch));
                seekBar.setThumb(TikTokView.this.getResources().getDrawable(R.drawable.tiktok_seekbar_thumb_touch));
                seekBar.setAlpha(0.8f);
                seekbar_style = SEEKBAR_STYLE_TOUCH;
            }
            old_time = System.currentTimeMillis();
            if (!mControlWrapper.isPlaying()) {
                mControlWrapper.togglePlay();
            }
        }
    }
}
