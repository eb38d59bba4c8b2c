package cn.sylarel.lib.base.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Stand-in for the video player view: a renderer/player is not rebuilt. It keeps the URL it is
 * set up with and a playing state; one player plays at a time, and releaseAllVideos() stops it.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class JCVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;

    private static JCVideoPlayer sCurrentPlayer;

    protected String mUrl;
    protected int mScreen;
    protected int mCurrentState = CURRENT_STATE_NORMAL;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, int screen, Object... objects) {
        if (url != null && url.equals(mUrl) && mCurrentState != CURRENT_STATE_NORMAL) {
            return false;
        }
        mUrl = url;
        mScreen = screen;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Starts this player; the one playing before is stopped. */
    protected void startVideo() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        if (sCurrentPlayer != null && sCurrentPlayer != this) {
            sCurrentPlayer.setState(CURRENT_STATE_NORMAL);
        }
        sCurrentPlayer = this;
        setState(CURRENT_STATE_PLAYING);
    }

    protected void setState(int state) {
        mCurrentState = state;
    }

    public void release() {
        if (sCurrentPlayer == this) {
            sCurrentPlayer = null;
        }
        setState(CURRENT_STATE_NORMAL);
    }

    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.release();
        }
    }

    /** True when the back key was taken by a full-screen player; this stand-in has none. */
    public static boolean backPress() {
        return false;
    }
}
