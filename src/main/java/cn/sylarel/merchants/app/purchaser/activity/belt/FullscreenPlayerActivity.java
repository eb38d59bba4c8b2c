/*
 * Plays one video URL full screen through a MediaPlayer that draws onto a SurfaceView, with a
 * control bar for play/pause, mute, seeking and closing. onStart registers a surface callback, and
 * its surfaceCreated calls playVideo, which resets the player, sets the source with a Referer
 * header and prepares asynchronously. onPrepared then seeks to the saved position, sizes the
 * surface, starts playback and launches a background loop that moves the seek bar and hides the
 * controls after five idle seconds. A hand-kept currentState follows the MediaPlayer state machine
 * and gates start, pause and stop, which run their player calls on a single-thread executor and
 * post icon updates back to the UI thread. onStop releases the player and keeps the position, so
 * the next surface creation resumes from it.
 */
package cn.sylarel.merchants.app.purchaser.activity.belt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.merchants.app.purchaser.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 全屏播放器
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FullscreenPlayerActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

    private static final String TAG = "FullscreenPlayer";

    /**
     * Keys for the launch extras and for the saved instance state; the same strings must be used
     * on both the writing and the reading side.
     */
    private static final String KEY_VIDEO_URL = "videoUrl";
    private static final String KEY_FIRST_FRAME = "firstFrame";
    private static final String KEY_CURRENT_POSITION = "currentPosition";
    private static final String KEY_VOICE_QUITE = "voice_quite";

    /**
     * mediaplayer状态
     */
    private static final int IDLE = 0;
    /**
     * These states track the MediaPlayer lifecycle by hand, because MediaPlayer does not report
     * its own state and calling a method in the wrong state throws IllegalStateException.
     */
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int STOPPED = 6;
    private static final int PLAYBACK_COMPLETED = 7;
    private static final int ERROR = 8;
    private static final int END = 9;

    /**
     * This field is written both by the player callbacks on the UI thread and by executor tasks,
     * and is read by the gating checks in start, pause and stop.
     */
    private int currentState = IDLE;

    /**
     * Runs player calls in submission order off the UI thread, so a quick pause followed by start
     * cannot be reordered; created in initViews and shut down in onDestroy.
     */
    private ExecutorService singleExecutor;

    /**
     * 视频的路径
     **/
    private String videoUrl;

    private String firstFrame;

    /**
     * 关闭
     */
    private RelativeLayout rlClose;

    /**
     * 控制栏布局
     **/
    RelativeLayout rlControl;

    /**
     * 竖屏时底部栏
     */
    private LinearLayout llBottomPort;

    /**
     * 播放按钮
     **/
    private ImageView ivPlay;

    /**
     * 横屏时播放按钮
     */
    private ImageView ivPlayLand;

    /**
     * 静音切换按钮
     **/
    private RelativeLayout rlVolume;
    private ImageView ivVolume;

    /**
     * 播放进度条
     **/
    SeekBar seekBar;

    /**
     * 播放器
     **/
    MediaPlayer mediaPlayer;
    private Context mContext;

    /**
     * 展示视频的surfaceview
     **/
    private SurfaceView surfaceView;

    /**
     * 视频加载动画
     **/
    private ProgressBar loading;

    private TextView tvPlayTime;
    private TextView tvTotalTime;

    /**
     * Only surfaceCreated acts. onStop removes this callback and onStart adds it again, so each
     * return to the foreground creates a surface and rebuilds the player through playVideo.
     */
    private final SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
            playVideo();
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

        }
    };
    /**
     * Obtained in onStart and nulled in onStop; onPrepared uses it as the player's display and to
     * keep the screen on.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * 是否在进度线程中循环更新进度条
     **/
    volatile boolean seekBarAutoFlag = false;

    /**
     * Toggled by the volume button, saved in the instance state, and reapplied by playVideo on
     * every rebuild.
     */
    private boolean voiceQuite = false;

    /**
     * showControlView stamps controlShowTime; the progress loop hides the bar after 5000 ms unless
     * isLoading is set. isLoading starts true, so the bar never auto-hides before the first
     * buffering-end or rendering-start info.
     */
    boolean controlShow = false;
    boolean isLoading = true;
    long controlShowTime = 0;

    /**
     * 记录播放进度
     **/
    int currentPosition = 0;
    /**
     * 播放窗口长宽
     **/
    int surfaceWidth = 0;
    int surfaceHeight = 0;

    /**
     * Launch entry point; both strings travel as Intent extras and are read back in getExtras.
     */
    public static void startActivity(Context context, String videoUrl, String firstFrame){
        Intent intent = new Intent(context, FullscreenPlayerActivity.class);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        intent.putExtra(KEY_FIRST_FRAME, firstFrame);
        context.startActivity(intent);
    }

    /**
     * Views are bound before extras are read and before listeners are added, because addListeners
     * subscribes to those views. Without extras, videoUrl stays null and the source setup in
     * playVideo falls into its catch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_fullscreen_player);
        initViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            getExtras(extras);
        }
        addListeners();
    }

    private void initViews(){
        surfaceView = findViewById(R.id.surface_view);
        rlControl = findViewById(R.id.rl_control);
        ivPlay = findViewById(R.id.iv_play);
        tvPlayTime = findViewById(R.id.tv_play_time);
        seekBar = findViewById(R.id.seek_bar);
        tvTotalTime = findViewById(R.id.tv_total_time);
        rlClose = findViewById(R.id.rl_close);
        rlVolume = findViewById(R.id.rl_volume);
        ivVolume = findViewById(R.id.iv_volume);
        llBottomPort = findViewById(R.id.ll_bottom_port);
        ivPlayLand = findViewById(R.id.iv_play_land);
        loading = findViewById(R.id.loading);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A 1080x1920 screen gives surfaceWidth 1080 and surfaceHeight 1920 whichever way the
        // device is held when this runs.
        surfaceWidth = Math.min(dm.widthPixels, dm.heightPixels);
        surfaceHeight = Math.max(dm.widthPixels, dm.heightPixels);
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    private void getExtras(Bundle bundle){
        // A missing key gives an empty string rather than null.
        videoUrl = bundle.getString(KEY_VIDEO_URL, "");
        firstFrame = bundle.getString(KEY_FIRST_FRAME, "");
    }

    private void addListeners(){
        // Each button keeps only the first click in any 500 ms window, so a double tap cannot
        // toggle twice.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showControlView();
                        finish();
                    }
                });
        RxView.clicks(rlVolume)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showControlView();
                        // Flips the flag first, then applies the new value to the audio stream and
                        // the icon.
                        voiceQuite = !voiceQuite;
                        setVoliceQuite(voiceQuite);
                    }
                });
        RxView.clicks(ivPlay)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showControlView();
                        // Decides from the player's real playing state; start and pause then apply
                        // their own currentState checks, so taps before preparation do nothing.
                        if(mediaPlayer.isPlaying()) {
                            FullscreenPlayerActivity.this.pause();
                        }else{
                            FullscreenPlayerActivity.this.start();
                        }
                    }
                });
        RxView.clicks(ivPlayLand)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showControlView();
                        if(mediaPlayer.isPlaying()) {
                            FullscreenPlayerActivity.this.pause();
                        }else{
                            FullscreenPlayerActivity.this.start();
                        }
                    }
                });
        // Tapping the video only reveals the controls and restarts their five-second timer.
        RxView.clicks(surfaceView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showControlView();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The holder is looked up only once, but the callback is added on every start, paired with
        // its removal in onStop.
        if (surfaceHolder == null){
            surfaceHolder = surfaceView.getHolder();
        }
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(callback);
    }

    /**
     * Ends the progress loop, undoes the system-wide mute this screen applied, and frees the
     * player. The position is read only while playing or paused, when the player reports a real
     * one; otherwise the last stored value is kept.
     */
    @Override
    protected void onStop() {
        super.onStop();
        seekBarAutoFlag = false;
        if (voiceQuite) {
            AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying() || currentState == PAUSED) {
                currentPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
                currentState = STOPPED;
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // END marks the released player, which no gating check accepts, so start, pause and stop
        // do nothing until the next playVideo.
        currentState = END;
        if (surfaceHolder != null){
            surfaceHolder.removeCallback(callback);
            surfaceHolder = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued tasks may still run after this, but each one copies mediaPlayer into a local and
        // returns if it is null.
        singleExecutor.shutdown();
    }

    /**
     * 播放视频
     **/
    public void playVideo() {
        // The instance is reused when present; reset on the next line returns it to the Idle
        // state, so the state is set to IDLE to match.
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        setVoliceQuite(voiceQuite);
        mediaPlayer.reset();
        currentState = IDLE;
        // Looping makes the video restart at its end instead of stopping.
        mediaPlayer.setLooping(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        try {
            // Both branches hold right after the reset. If setDataSource throws, control jumps to
            // the catch and preparation is skipped.
            if (currentState == IDLE){
                Map<String, String> headers = new HashMap<>();
                // The header map is sent with the HTTP request for the video.
                headers.put("Referer", RefererUtils.getReferer());
                Uri uri = Uri.parse(videoUrl);
                mediaPlayer.setDataSource(mContext, uri, headers);// 设置视频源
                currentState = INITIALIZED;
            }
            if (currentState == INITIALIZED || currentState == STOPPED) {
                // prepareAsync returns at once; playback continues in onPrepared, or in onError on
                // failure.
                mediaPlayer.prepareAsync();// 异步准备
                currentState = PREPARING;
            }
        } catch (Exception e) {
            seekBarAutoFlag = false;
            ToastUtils.showShortToast(mContext, "视频路径错误");
            e.printStackTrace();
        }
    }

    /**
     * 暂停
     **/
    public void pause() {
        // Pausing is allowed from STARTED and also from PAUSED, where it has no effect. The task
        // copies the field first because onStop may null it meanwhile; an IllegalStateException
        // leaves the state and the icon unchanged.
        if (currentState ==STARTED || currentState == PAUSED) {
            singleExecutor.execute(() -> {
                MediaPlayer player = mediaPlayer;
                if (player == null) {
                    return;
                }
                try {
                    player.pause();
                } catch (IllegalStateException e) {
                    return;
                }
                currentState = PAUSED;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateStartImage();
                    }
                });
            });
        }
    }

    public void stop() {
        // These are the states from which MediaPlayer allows stop; after it, the player must be
        // prepared again before it can start.
        if (currentState == PAUSED || currentState ==STARTED || currentState == PREPARED
                || currentState == PLAYBACK_COMPLETED || currentState == STOPPED) {
            singleExecutor.execute(() -> {
                MediaPlayer player = mediaPlayer;
                if (player == null) {
                    return;
                }
                try {
                    player.stop();
                } catch (IllegalStateException e) {
                    return;
                }
                currentState = STOPPED;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateStartImage();
                    }
                });
            });
        }
    }

    public void start() {
        // MediaPlayer accepts start from these four states. After success the icon shows pause and
        // the controls reappear, which restarts their auto-hide timer.
        if (currentState == PREPARED || currentState == STARTED || currentState == PAUSED || currentState ==PLAYBACK_COMPLETED) {
            singleExecutor.execute(() -> {
                MediaPlayer player = mediaPlayer;
                if (player == null) {
                    return;
                }
                try {
                    player.start();
                } catch (IllegalStateException e) {
                    return;
                }
                currentState = STARTED;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateStartImage();
                        showControlView();
                    }
                });
            });
        }
    }

    /**
     * 设置播放暂停按钮样式
     **/
    public void updateStartImage() {
        // Both the portrait and the landscape buttons are updated, so the hidden one is correct
        // after rotation.
        if (currentState ==  STARTED) {
            ivPlay.setImageResource(R.drawable.ic_player_pause);
            ivPlayLand.setImageResource(R.drawable.ic_player_pause);
        } else if (currentState ==  ERROR) {
            ivPlay.setImageResource(cn.sylarel.lib.R.drawable.jc_click_error_selector);
            ivPlayLand.setImageResource(cn.sylarel.lib.R.drawable.jc_click_error_selector);
        } else {
            ivPlay.setImageResource(R.drawable.ic_player_play);
            ivPlayLand.setImageResource(R.drawable.ic_player_play);
        }
    }

    /**
     * Mutes the whole STREAM_MUSIC through AudioManager, not only this player, which is why onStop
     * unmutes it.
     */
    public void setVoliceQuite(boolean voiceQuite) {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, voiceQuite);
        if (voiceQuite) {
            ivVolume.setImageResource(cn.sylarel.lib.R.drawable.ic_video_mute);
        } else {
            ivVolume.setImageResource(cn.sylarel.lib.R.drawable.ic_video_voice);
        }
    }

    /**
     * Scales the video to fit inside the screen while keeping its aspect ratio. In portrait on a
     * 1080x1920 screen, a 1920x1080 video gives the ratios 1920/1080≈1.778 and 1080/1920=0.5625.
     * The larger one is the divisor, so the width is about 1080 and the height is ceil(607.5)=608.
     */
    public void changeVideoSize() {
        if (mediaPlayer == null){
            return;
        }
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float maxWidth;
        float maxHeight;
        // Because surfaceWidth holds the short side, landscape swaps the bounds so the width limit
        // is the long side.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            maxWidth = surfaceWidth;
            maxHeight = surfaceHeight;
        } else {
            maxWidth = surfaceHeight;
            maxHeight = surfaceWidth;
        }
        float max = Math.max((videoWidth) / maxWidth, (videoHeight) / maxHeight);
        int width = (int) Math.ceil((videoWidth) / max);
        int height = (int) Math.ceil((videoHeight) / max);
        surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The spinner shows from buffering start until buffering ends or the first frame renders;
        // isLoading mirrors it to hold off the auto-hide.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                loading.setVisibility(View.VISIBLE);
                isLoading = true;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                loading.setVisibility(View.INVISIBLE);
                isLoading = false;
                break;
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With looping enabled, this mainly matters if playback does end; the icon falls back to
        // play.
        currentState = PLAYBACK_COMPLETED;
        updateStartImage();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // No gating check accepts ERROR, so the buttons stop working until the player is rebuilt,
        // and the icon shows the error image.
        currentState = ERROR;
        updateStartImage();
        // Returning true marks the error handled, so MediaPlayer does not call onCompletion after
        // it.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // On a first play currentPosition is 0, so the seek goes to the start; after onStop or a
        // restore it resumes from the stored point.
        currentState = PREPARED;
        updateStartImage();
        //当前播放到哪个位置
        if (currentPosition >= 0) {
            mediaPlayer.seekTo(currentPosition);
        }
        changeVideoSize();
        // start only queues the call on the executor, so the player starts asynchronously with
        // respect to the rest of this method.
        start();

        // 设置显示视频显示在SurfaceView上
        mediaPlayer.setDisplay(surfaceHolder);
        // 播放时保持屏幕常亮
        mediaPlayer.setScreenOnWhilePlaying(true);
        // 让surfaceHolder在播放时也保持Screen On
        surfaceHolder.setKeepScreenOn(true);

        seekBar.setProgress(Math.max(currentPosition, 0));
        // The maximum is the duration in milliseconds, so every progress value is a position in
        // milliseconds.
        seekBar.setMax(mediaPlayer.getDuration());
        String showTime = getShowTime(mediaPlayer.getDuration());
        tvTotalTime.setText(showTime);
        // The listener is attached after the initial progress is set, so that first setProgress
        // does not reach onProgressChanged.
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());

        startProgressThread();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }

    /**
     * Each pass reads the shared fields afresh. The bar follows the player only while it plays,
     * and the controls hide once 5000 ms have passed since the last showControlView while not
     * loading. Any exception ends the thread after printing its stack trace.
     */
    private void startProgressThread() {
        seekBarAutoFlag = true;
        final FullscreenPlayerActivity activity = this;
        //开启线程循环数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (seekBarAutoFlag) {
                        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                        // 控制栏显示超过5秒后自动隐藏
                        if (!isLoading && controlShow && (System.currentTimeMillis()-controlShowTime)>=5000){
                            activity.runOnUiThread(() -> {
                                rlControl.setVisibility(View.GONE);
                                controlShow = false;
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressLint("SimpleDateFormat")
    public String getShowTime(long milliseconds) {
        // 获取日历函数
        Calendar calendar = Calendar.getInstance();

        // 将毫秒转换为日历格式
        calendar.setTimeInMillis(milliseconds);

        SimpleDateFormat sdf = null;
        // Durations of 60 whole minutes or more get an hour field. 125000 ms becomes "02:05".
        if ((milliseconds / (1000 * 60)) >= 60) {
            sdf = new SimpleDateFormat("hh:mm:ss");
        } else {
            sdf = new SimpleDateFormat("mm:ss");
        }
        // 时长按UTC格式化，避免时区偏移影响
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The duration is formatted as a GMT time after the epoch, so the clock fields equal the
        // elapsed time: 3725000 ms is 62 minutes, takes the hour pattern and prints 01:02:05.
        return sdf.format(calendar.getTime());
    }

    /**
     * Only drags by the user seek the player. Updates from the progress loop just refresh the
     * elapsed-time label, since the loop sets the progress from the player's position.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress >= 0) {
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
                //修改时间
                tvPlayTime.setText(getShowTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Touching the bar keeps the controls visible and resets their timer, both at the
            // start and at the end of a drag.
            showControlView();
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            showControlView();
        }
    }

    /**
     * The timestamp is refreshed on every call, so each interaction extends the five-second
     * window; visibility changes only when the bar is hidden.
     */
    final void showControlView(){
        controlShowTime = System.currentTimeMillis();
        if (!controlShow){
            rlControl.setVisibility(View.VISIBLE);
            controlShow = true;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存当前播放进度和静音状态
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || currentState == PAUSED)){
            currentPosition = mediaPlayer.getCurrentPosition();
        }
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
        outState.putBoolean(KEY_VOICE_QUITE, voiceQuite);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys read as 0 and false. The values feed the next playVideo and the seek in
        // onPrepared.
        currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION);
        voiceQuite = savedInstanceState.getBoolean(KEY_VOICE_QUITE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs when the activity handles the rotation itself. It refits the surface to the new
        // bounds and shows only the play button that matches the orientation.
        super.onConfigurationChanged(newConfig);
        changeVideoSize();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            ivPlayLand.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
        }else{
            ivPlayLand.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
        }
    }
}
