/*
 * Plays one video full screen: the path and an optional referer come from the launching intent,
 * onStart loads the video into the SmartVideoView, and playback starts or pauses through messages
 * posted to a handler on a background HandlerThread. onPause saves the position and posts a pause;
 * onResume seeks back to it and posts a play. onCompletion parks the video at its end and stores
 * the duration as the saved position, so the next play rewinds to 0. The ivPlay overlay is shown
 * on pause and hidden on play by the view's play/pause listener, and onDestroy clears pending
 * messages and stops the thread.
 */
package cn.sylarel.android.picture;

import android.app.ActionBar;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;

import cn.sylarel.android.picture.widget.SmartVideoView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public class PictureVideoPlayActivity extends PictureBaseActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

    /**
     * Message codes read by StaticInnerHandler; the two values only need to differ.
     */
    private static final int VIDEO_STATE_PLAY = 100;
    private static final int VIDEO_STATE_PAUSE = 101;

    private SmartVideoView mVideoView;
    private ProgressBar progressBar;
    private ImageView ivPlay;
    private MediaController mMediaController;
    private ImageView ivBack;

    /**
     * -1 means no saved position, and onResume acts only when this is 0 or more; after completion
     * it equals mDuration.
     */
    private int mPositionWhenPaused = -1;
    /**
     * Stays 0 until onPrepared reads the real duration.
     */
    private int mDuration;

    private StaticInnerHandler mHandler;

    private HandlerThread mHandlerThread;
    private String videoPath = "";
    private String referer = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setDimAmount(0f);
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);    //除去标题栏

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.picture_activity_video_play);
        // getStringExtra returns null when the extra is missing; onStart checks referer for null
        // but not videoPath.
        videoPath = getIntent().getStringExtra("video_path");
        referer = getIntent().getStringExtra("referer");
        ivBack = (ImageView) findViewById(R.id.picture_left_back);
        mVideoView = (SmartVideoView) findViewById(R.id.video_view);
        // Black until the first frame renders, when onInfo makes it transparent.
        mVideoView.setBackgroundColor(0xFF000000);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The false argument leaves out the fast-forward and rewind buttons.
        mMediaController = new MediaController(this, false);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setMediaController(mMediaController);
        ivBack.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        mVideoView.setOnPlayPauseListener(new SmartVideoView.OnPlayPauseListener() {
            @Override
            public void onPlay() {
                // Rewinds after a finished clip: for a 60000 ms video, onCompletion sets the saved
                // position to 60000, which equals mDuration, so pressing play seeks to 0.
                if (mPositionWhenPaused == mDuration) {
                    mVideoView.seekTo(0);
                }
                // Posted to the UI thread because this listener may fire on the background thread
                // that calls start and pause.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivPlay.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onPause() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivPlay.setVisibility(View.VISIBLE);

                    }
                });
            }

        });

        // Play and pause requests run on this background looper, so start and pause are
        // called off the UI thread.
        mHandlerThread = new HandlerThread("VideoPlayPauseThread");
        mHandlerThread.start();
        mHandler = new StaticInnerHandler(this, mHandlerThread.getLooper());

    }

    @ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
    static class StaticInnerHandler extends Handler {
        private WeakReference<PictureVideoPlayActivity> mActivity;

        StaticInnerHandler(PictureVideoPlayActivity activity, Looper looper) {
            super(looper);
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PictureVideoPlayActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case VIDEO_STATE_PLAY:
                        activity.playVideo();
                        break;
                    case VIDEO_STATE_PAUSE:
                        activity.pauseVideo();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    public void onStart() {

        // The header overload is used only from Lollipop on; older versions and an empty or null
        // referer load the plain path with no headers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(referer!=null && !referer.isEmpty()){
                Uri uri = Uri.parse(videoPath);
                Map< String,String > headers = new HashMap< String,String >();
                headers.put("Referer", referer);
                mVideoView.setVideoURI(uri, headers);
            }else{
                mVideoView.setVideoPath(videoPath);
            }
        } else {
            mVideoView.setVideoPath(videoPath);
        }

        // Even when onResume also posts a play, playVideo skips the call if the view is already
        // playing.
        mHandler.sendEmptyMessage(VIDEO_STATE_PLAY);
        super.onStart();
    }

    @Override
    public void onPause() {
        // The position is read here, before the pause message is handled on the background thread.
        mPositionWhenPaused = mVideoView.getCurrentPosition();
        mHandler.sendEmptyMessage(VIDEO_STATE_PAUSE);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mMediaController = null;
        mVideoView = null;
        progressBar = null;

        // Clears queued play and pause requests before the thread quits; a message already running
        // reads the nulled mVideoView as null and does nothing.
        mHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
    }

    @Override
    public void onResume() {
        // Seeks back to the saved position, then resets it to -1 so the seek is done once for each
        // pause.
        if (mPositionWhenPaused >= 0) {
            mVideoView.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
            mHandler.sendEmptyMessage(VIDEO_STATE_PLAY);
        }

        // The spinner stays visible until onPrepared hides it.
        progressBar.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.INVISIBLE);
        super.onResume();
    }

    /**
     * Runs on the handler thread; the field is copied to a local because onDestroy can null it on
     * the UI thread, and an exception from start is printed instead of thrown.
     */
    private void playVideo() {
        SmartVideoView videoView = mVideoView;
        if (videoView != null && !videoView.isPlaying()) {
            try {
                videoView.start();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void pauseVideo() {
        SmartVideoView videoView = mVideoView;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shows the play overlay, holds the last frame at the end, and marks the clip finished for
        // onPlay.
        if (null != ivPlay) {
            ivPlay.setVisibility(View.VISIBLE);
        }
        if (null != mVideoView) {
            mVideoView.seekTo(mDuration);
        }
        mPositionWhenPaused = mDuration;


    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.picture_left_back) {
            finish();
        } else if (i == R.id.iv_play) {
            // Hides the controller, requests playback through the handler, and hides the overlay
            // at once.
            mMediaController.hide();
            mHandler.sendEmptyMessage(VIDEO_STATE_PLAY);
            ivPlay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Audio service lookups go to the application context, so the AudioManager obtained here
        // is bound to that context rather than to this activity.
        super.attachBaseContext(new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // mDuration is cached here for the end-of-clip checks in onPlay and onCompletion.
        progressBar.setVisibility(View.GONE);
        mDuration = mVideoView.getDuration();

        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // On the first rendered frame the controller is shown for 1500 ms and the black
                // background cleared so the video shows; true marks the event as handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mMediaController.show(1500);
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    return true;
                }
                return false;
            }
        });
    }
}
