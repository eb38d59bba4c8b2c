/*
 * Stacks a cover image, a round start button and a close button in a black FrameLayout and wires
 * the buttons to the state kept by JCVideoPlayer. The start button calls startVideo or release
 * depending on mCurrentState, and the setState override relabels the button. The label therefore
 * follows every state change, including the one made when another player starts and resets this
 * one. Glide loads the cover, and setAllControlsVisible and hideQuiteButton only change
 * visibility.
 */
package cn.sylarel.lib.base.widgets.video;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.bumptech.glide.Glide;

/**
 * Stand-in for the standard video player view (see {@link JCVideoPlayer}): a cover picture with a
 * play button; tapping it marks the video as playing.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class JCVideoPlayerStandard extends JCVideoPlayer {

    private final ImageView mThumbImageView;
    private final TextView mStartButton;
    private final TextView mQuitButton;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mThumbImageView = new ImageView(context);
        mThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStartButton = new TextView(context);
        // This label is swapped by setState whenever the state changes.
        mStartButton.setText("▶");
        mStartButton.setTextColor(0xFFFFFFFF);
        mStartButton.setTextSize(24);
        mStartButton.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        mStartButton.setBackground(circle);
        // The button is 56 dp square, truncated to whole pixels: at density 2.75 it is 154 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));
        mQuitButton = new TextView(context);
        mQuitButton.setText("✕");
        mQuitButton.setTextColor(0xFFFFFFFF);
        addView(mQuitButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mQuitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only releases the player: the state returns to normal, and the shared
                // current-player reference is cleared if it was this view.
                release();
            }
        });
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while playing releases the player instead of pausing it.
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    release();
                } else {
                    startVideo();
                }
            }
        });
    }

    public void setCoverImageViewData(String url) {
        // Glide.with(getContext()) ties the load to the lifecycle of that context.
        Glide.with(getContext()).load(url).into(mThumbImageView);
    }

    /**
     * Visibility of the controls, in the order top bar, bottom bar, start button, loading,
     * cover, bottom progress, and the retry layout. Only the start button and the cover exist
     * in this stand-in.
     */
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int bottomPro, int retryLayout) {
        // The top-bar visibility value controls the close button.
        mQuitButton.setVisibility(topCon);
        mStartButton.setVisibility(startBtn);
        mThumbImageView.setVisibility(thumbImg);
    }

    public void hideQuiteButton() {
        mQuitButton.setVisibility(GONE);
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        // The button field stays null until this constructor assigns it, so a setState call made
        // before then must not touch it.
        if (mStartButton != null) {
            mStartButton.setText(state == CURRENT_STATE_PLAYING ? "❚❚" : "▶");
        }
    }
}
