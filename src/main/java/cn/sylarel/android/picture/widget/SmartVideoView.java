/*
 * Reports each call to start or pause to a single optional listener, after VideoView has acted on
 * it, so the listener sees the new state.
 */
package cn.sylarel.android.picture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A VideoView that tells a listener when playback starts or pauses.
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public class SmartVideoView extends VideoView {
    /**
     * Only one listener is held; setting another replaces it and null stops the reports.
     */
    private OnPlayPauseListener mListener;

    @ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
    public interface OnPlayPauseListener {
        void onPlay();

        void onPause();
    }

    public SmartVideoView(Context context) {
        super(context);
    }

    public SmartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayPauseListener(OnPlayPauseListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        // super runs first, so onPlay fires only after the start call has returned.
        super.start();
        if (mListener != null) {
            mListener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mListener != null) {
            mListener.onPause();
        }
    }
}
