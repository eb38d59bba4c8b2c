/*
 * Drives a stream publisher through an authenticated start sequence with fallbacks. startStream
 * may first fetch "ngb" IPs, then startPublish authenticates the push URL through
 * LiveStreamAuthModel, caching results in authedUrls. publishToUrl then picks a KcpManager proxy,
 * a QuicProxy proxy or a direct push, and each path ends in pushToUrl. When a stream fails to
 * open, onStreamOpenFail steps the push mode from ip to ngb to dns and then switches CDN,
 * rescheduling startStream after 2000 ms. Every asynchronous callback checks the shared
 * streamState so that results arriving after stopStream are dropped.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.TextureView;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.configs.VODConfig;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.interfaces.Callback;
import com.zalrerex.cloudlivepublish.interfaces.IPublishStream;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.LiveStreamAuthModel;
import com.zalrerex.cloudlivepublish.model.MediaConfig;
import com.zalrerex.cloudlivepublish.model.SelectProxyModel;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.SpeedLine;
import com.zalrerex.cloudlivepublish.model.gson.LiveGson;
import com.zalrerex.cloudlivepublish.proxy.KcpManager;
import com.zalrerex.cloudlivepublish.proxy.QuicProxy;
import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.livestreaming.model.VideoConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 开始推流前会向后台请求推流鉴权，根据鉴权信息开始推流或重连
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class AdvPublishStreamPresenterImpl extends PublishStreamPresenterImpl implements IPublishStream.AdvStreamPresenter {

    /**
     * Stream state: 0 is stopped, 2 is set by startStream while a start is in progress, and 1 is
     * set by onStreamOpenSuccess once the stream is open; async callbacks test only for 0.
     */
    int streamState = 0;
    /**
     * Bound to the main looper; auth success results and the proxy start delays are posted here.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a raw RTMP push URL to the authenticated URL returned for it, so a repeated push skips
     * auth; cleared only in stopStream.
     */
    HashMap<String, String> authedUrls = new HashMap<>();
    /**
     * A single shared instance, so removeCallbacks can cancel a pending retry before a new one is
     * posted.
     */
    private Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            startStream();
        }
    };
    /**
     * Set by onStreamReconnecting and restartStream; decides whether open results are reported as
     * reconnect events, and makes startStream keep the current stream instead of stopping it.
     */
    private boolean reconnecting = false;
    LiveStreamAuthModel authModel = new LiveStreamAuthModel();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter.
     */
    private Handler retryHandler = new Handler();
    /**
     * The in-flight NGB IP request, kept so startStream and stopStream can cancel it; nulled once
     * it completes.
     */
    Call<ResponseBody> ngbIpCall;

    public AdvPublishStreamPresenterImpl(@NonNull Context context, @NonNull TextureView textureView) {
        this(context, textureView, 1);
    }

    /**
     * Fixes the channel argument at 1 and forwards sampleRate.
     */
    public AdvPublishStreamPresenterImpl(Context context, TextureView texture, int sampleRate) {
        this(context, texture, 1, sampleRate);
    }

    public AdvPublishStreamPresenterImpl(Context context, TextureView texture, int channel, int sampleRate) {
        super(context, texture, channel, sampleRate);
    }

    /**
     * Each missing input (publisher, line, media config, current RTMP server data) fails the
     * callback with -1. Otherwise SelectProxyModel is asked for proxy JSON for the line type, and
     * the result is applied only when a stream is running. The callback reports success as soon as
     * the switch is started, before any auth reply arrives.
     */
    @Override
    public void changeSpeedLine(final SpeedLine line, final Callback callback) {
        if (publisher == null || line == null) {
            if (callback != null) {
                callback.onFail(-1, "the value is null");
            }
            return;
        }

        final MediaConfig config = DataRepository.getMediaConfig();
        if (config == null) {
            if (callback != null) {
                callback.onFail(-1, "the mediaConfig is null");
            }
            return;
        }
        LiveGson.LiveData.NewRtmpServerData serverData = config.getCurrentRtmpServerData();
        if (serverData == null) {
            if (callback != null) {
                callback.onFail(-1, "the rtmpServerData is null");
            }
            return;
        }
        SelectProxyModel.selectProxy(serverData.type, line.type, serverData.host, serverData.cdn, new SelectProxyModel.OnCallback() {
            @Override
            public void onSuccess(final String proxyJsonStr) {
                // With nothing streaming there is nothing to reroute, so success is reported
                // without touching the publisher.
                if (streamState == 0) {
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                    return;
                }
                // Only an open stream (state 1) is stopped; in state 2 the proxies are still reset
                // below.
                if (streamState == 1) {
                    publisher.setRecordPath(getRecordPath());
                    publisher.stopStreaming();
                }
                // Both proxies are shut down so that applySpeedLine can start only the one the new
                // line needs.
                KcpManager.shutDown();
                QuicProxy.pause();
                final MediaConfig mediaConfig = DataRepository.getMediaConfig();
                final String rtmpPushUrl = mediaConfig.getRtmpPushUrl(line.type);
                // The cache is keyed by the line-specific push URL, so every line type is
                // authenticated on its own.
                String authedUrl = authedUrls.get(rtmpPushUrl);
                if (!TextUtils.isEmpty(authedUrl)) {
                    applySpeedLine(authedUrl, mediaConfig, line, proxyJsonStr);
                } else {
                    authModel.liveStreamAuth(rtmpPushUrl, new LiveStreamAuthModel.Callback() {

                        @Override
                        public void onSuccess(final String url) {
                            // Auth success is re-posted to the main looper, and state is checked
                            // again there because stopStream may have run during auth.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (streamState == 0) {
                                        return;
                                    }
                                    authedUrls.put(rtmpPushUrl, url);//将鉴权成功的地址缓存起来，下次再推流时无需再次鉴权
                                    ZalreRexLogger.i("auth success");
                                    applySpeedLine(url, mediaConfig, line, proxyJsonStr);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            ZalreRexLogger.i("code:%d,msg:%s", i, s);
                            // An auth failure during an active stream enters the same fallback
                            // chain as a failed open.
                            if (streamState == 0) {
                                return;
                            }
                            onStreamOpenFail();
                        }

                    });
                }
                // Reached on both the cached and the async path, so success here means only that
                // the switch began.
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public int getStreamState() {
        return streamState;
    }

    /**
     * Without a publisher the failure is passed straight to the base class. If the stream had
     * already opened, no fallback is tried: it ends as a reconnect failure or an open failure.
     * Otherwise the push mode or CDN is advanced, and startStream is scheduled in 2000 ms.
     */
    @Override
    public void onStreamOpenFail() {
        ZalreRexLogger.i("onStreamOpenFail");
        if (publisher == null) {
            super.onStreamOpenFail();
            return;
        }
        // Timestamp sending stops before any retry or final failure report.
        stopSendTimestamp();

        // isStreamOpened is set true only in onStreamOpenSuccess and cleared in startStream, so
        // true here means the failure came after a successful open.
        if (publisher.isStreamOpened()) {
            ZalreRexLogger.i("失败");
            if (reconnecting) {
                reconnecting = false;
                super.onStreamReconnectFail();
                return;
            } else {
                // Setting state 0 makes any auth or proxy callback still pending return early.
                streamState = 0;
                super.onStreamOpenFail();
                return;
            }
        }
        MediaConfig mediaConfig = DataRepository.getMediaConfig();
        if (mediaConfig == null) {
            if (reconnecting) {
                reconnecting = false;
                super.onStreamReconnectFail();
                return;
            } else {
                streamState = 0;
                super.onStreamOpenFail();
                return;
            }
        }

        // Example: an "ip" failure switches to "ngb" on the no-proxy CDN and retries; startStream
        // then fetches NGB IPs if none are held. A later failure with no further NGB IP switches
        // to "dns", and a failure in "dns" switches CDN or stops.
        if ("ip".equals(mediaConfig.getPushMode())) {//如果是ip推流失败，则切到ngb
            mediaConfig.setPushMode("ngb");
            mediaConfig.changeNoProxyCDN();
        } else if ("ngb".equals(mediaConfig.getPushMode()) && TextUtils.isEmpty(mediaConfig.toNextNgbIP())) {//如果ngb推流失败，并且没有ngb备用ip了，则切到dns
            mediaConfig.setPushMode("dns");
            mediaConfig.changeNoProxyCDN();
        } else if ("dns".equals(mediaConfig.getPushMode())) {//如果dns推流失败，则切换CDN
            // While reconnecting, the CDN is always switched and the stream is never given up
            // here.
            if (reconnecting || mediaConfig.isProxyed() || mediaConfig.hasNextCDN()) {
                switchCdn(mediaConfig);
            } else {//没有可切换的CDN，停止推流
                ZalreRexLogger.e("推流失败");
                streamState = 0;
                super.onStreamOpenFail();
                return;
            }
        }
        // Removing before posting keeps at most one retry queued.
        retryHandler.removeCallbacks(restartRunnable);
        retryHandler.postDelayed(restartRunnable, 2000);
    }

    /**
     * A proxied config falls back first to the no-proxy CDN, and only an unproxied one moves on to
     * the next backup CDN.
     */
    private static void switchCdn(MediaConfig mediaConfig) {
        if (mediaConfig.isProxyed()) {//使用代理推流失败，切换无代理的CDN
            mediaConfig.changeNoProxyCDN();
        } else {//切换到备用CDN
            mediaConfig.changeNextCDN();
        }
    }

    /**
     * Marks the publisher opened, which changes how a later onStreamOpenFail is handled, sets
     * state 1, and reports either reconnect success or open success, clearing the reconnecting
     * flag.
     */
    @Override
    public void onStreamOpenSuccess() {
        ZalreRexLogger.i("onStreamOpenSuccess");
        if (publisher == null) {
            return;
        }
        publisher.setStreamOpened(true);
        streamState = 1;
        if (reconnecting) {
            reconnecting = false;
            super.onStreamReconnectSuccess();
        } else {
            super.onStreamOpenSuccess();
        }
    }

    @Override
    public void onStreamReconnecting() {
        // getRecordPath embeds the current time, so the reconnected segment is recorded to a new
        // file.
        ZalreRexLogger.i("onStreamReconnecting");
        publisher.setRecordPath(getRecordPath());//录制重连后的视频
        // Set before the base callback, so the next open success or failure is reported as a
        // reconnect result.
        reconnecting = true;
        super.onStreamReconnecting();
    }

    /**
     * 推流模式下 设置一个新的编码配置
     */
    @Override
    public boolean resetVideoConfig(VideoConfig config) {
        // An open stream is stopped around the reconfiguration, with a new record file, and
        // restarted only if the base class accepted the config; in other states the config is only
        // applied.
        if (streamState == 1) {
            publisher.setRecordPath(getRecordPath());//录制新编码配置下的视频
            publisher.stopStreaming();
        }
        boolean succ = super.resetVideoConfig(config);
        if (streamState == 1 && succ) {
            publisher.startStreaming();
        }
        return succ;
    }

    /**
     * 重启推流，是在推流建立后尝试重新连接服务器的操作
     */
    public void restartStream() {
        // Forces a reconnect from the current config; unlike onStreamOpenFail it restarts at once
        // rather than after 2000 ms, and in dns mode it always switches CDN.
        ZalreRexLogger.i("restartStream");
        // Set first so startStream skips its teardown and the outcome is reported as a reconnect.
        reconnecting = true;
        MediaConfig mConfig = DataRepository.getMediaConfig();
        // This counter on the config is advanced on every restart.
        mConfig.currentCameraVideIndex++;
        if ("ip".equals(mConfig.getPushMode())) {
            mConfig.setPushMode("ngb");
            mConfig.changeNoProxyCDN();
        } else if ("ngb".equals(mConfig.getPushMode()) && TextUtils.isEmpty(mConfig.toNextNgbIP())) {//修改推流模式为dns
            mConfig.setPushMode("dns");
            mConfig.changeNoProxyCDN();
        } else if ("dns".equals(mConfig.getPushMode())) {
            switchCdn(mConfig);
        }
        startStream();
    }

    /**
     * A running stream is torn down first unless reconnecting: timestamps, the pending retry, the
     * NGB request and the publisher are all stopped. In ngb mode with no IPs held, startPublish
     * runs only after the NGB request finishes; in every other case it runs directly.
     */
    @Override
    public void startStream() {//开启推流
        if (publisher == null) {
            return;
        }

        if (streamState != 0 && !reconnecting) {
            ZalreRexLogger.i("stopStreaming");
            stopSendTimestamp();
            retryHandler.removeCallbacks(restartRunnable);
            if (ngbIpCall != null && !ngbIpCall.isCanceled()) {
                ngbIpCall.cancel();
            }
            publisher.stopStreaming();
        }
        ZalreRexLogger.i("startStream");

        // Set before any async work so that callbacks pass their state checks until stopStream
        // sets 0.
        streamState = 2;

        // Cleared so that a failure before the next open success goes through the fallback chain
        // in onStreamOpenFail.
        publisher.setStreamOpened(false);

        MediaConfig mediaConfig = DataRepository.getMediaConfig();
        if (mediaConfig == null) {
            // No config means nothing to push; the listener is told directly, without the retry
            // logic.
            streamState = 0;
            if (streamListener != null) {
                streamListener.onStreamOpenFail();
            }
            return;
        }

        if ("ngb".equals(mediaConfig.getPushMode()) && mediaConfig.ngbIPIsEmpty()) {//优先请求NGB地址再推流
            String requestNGBIPUrl = mediaConfig.getRequestNGBIPUrl();
            if (!TextUtils.isEmpty(requestNGBIPUrl)) {
                Map<String, String> reqestNGBHeads = mediaConfig.getReqestNGBHeads();
                // Request headers are optional; the two-argument request is used only when the
                // config supplies them.
                ngbIpCall = reqestNGBHeads == null ? ApiService.commonGetRequest(requestNGBIPUrl)
                        : ApiService.commonGetRequest(requestNGBIPUrl, reqestNGBHeads);
                ngbIpCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Cancellation from stopStream or from a restarting startStream ends here
                        // without calling startPublish.
                        if (call.isCanceled()) {
                            return;
                        }
                        MediaConfig mediaConfig = DataRepository.getMediaConfig();
                        if (mediaConfig != null) {
                            PushLogSender.getInstance().sendPushLog();
                            // A failed NGB fetch falls back to dns mode, but the publish still
                            // proceeds.
                            mediaConfig.setPushMode("dns");
                        }
                        ngbIpCall = null;
                        startPublish();
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        ngbIpCall = null;
                        try {
                            ResponseBody responseBody = response.body();
                            // A null body is treated as empty, which also switches to dns.
                            String body = responseBody == null ? "" : responseBody.string();
                            MediaConfig mediaConfig = DataRepository.getMediaConfig();
                            if (mediaConfig != null) {
                                if (!TextUtils.isEmpty(body)) {
                                    mediaConfig.parseNGBResult(body);
                                } else {
                                    PushLogSender.getInstance().sendPushLog();
                                    mediaConfig.setPushMode("dns");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            MediaConfig mediaConfig = DataRepository.getMediaConfig();
                            if (mediaConfig != null) {
                                PushLogSender.getInstance().sendPushLog();
                                mediaConfig.setPushMode("dns");
                            }
                        } finally {
                            // Runs after a parsed result, an empty body or an IOException alike;
                            // startPublish itself returns if the stream was stopped meanwhile.
                            startPublish();
                        }
                    }
                });
                return;
            }
            // With no URL to fetch NGB IPs from, the mode drops straight to dns.
            mediaConfig.setPushMode("dns");
        }

        startPublish();

    }

    /**
     * 正式开始推流
     */
    void startPublish() {
        // State 0 here means stopStream ran while the NGB request was pending.
        if (streamState == 0) {
            return;
        }
        final MediaConfig mConfig = DataRepository.getMediaConfig();
        if (mConfig == null) {
            streamState = 0;
            if (streamListener != null) {
                streamListener.onStreamOpenFail();
            }
            return;
        }

        //发送推流报告
        PushLogSender.getInstance().sendPushLog();

        // Reuses a cached authenticated URL when present; otherwise authenticates and caches the
        // result on the main looper.
        final String rtmpPushUrl = mConfig.getRtmpPushUrl();
        String authedUrl = authedUrls.get(rtmpPushUrl);
        if (!TextUtils.isEmpty(authedUrl)) {//若此推流地址已鉴权成功，则无需再次鉴权
            publishToUrl(authedUrl);
            return;
        }
        authModel.liveStreamAuth(rtmpPushUrl, new LiveStreamAuthModel.Callback() {
            @Override
            public void onSuccess(final String url) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again after the post, since a stop can land between auth
                        // completion and this run.
                        if (streamState == 0) {
                            return;
                        }
                        authedUrls.put(rtmpPushUrl, url);//将鉴权成功的地址缓存起来，下次再推流时无需再次鉴权
                        publishToUrl(url);
                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {
                if (streamState == 0) {
                    return;
                }
                onStreamOpenFail();
            }

        });
    }

    /**
     * Both proxies are shut down before one is chosen: KcpManager if the config enables it,
     * otherwise QuicProxy if enabled, otherwise a direct push. A null config also leads to a
     * direct push.
     */
    private void publishToUrl(String url) {
        if (publisher == null) {
            return;
        }
        KcpManager.shutDown();
        QuicProxy.pause();

        final MediaConfig mediaConfig = DataRepository.getMediaConfig();
        if (mediaConfig != null && mediaConfig.isStartKcpProxy()) {
            startKcpProxy(url, mediaConfig.getRtmpProxy());
        } else if (mediaConfig != null && mediaConfig.isStartWSProxy()) {
            startWsProxy(url, mediaConfig.getCurrentQuic(), mediaConfig.getDomains());
        } else {
            pushToUrl(url);
        }
    }

    /**
     * Line type 1 reads the "rtmpProxy" field, itself a JSON string, into an RtmpProxy with Gson
     * and starts KcpManager. Type 2 passes the "quic" field to startWsProxy, and any other type or
     * a null config pushes directly. A JSONException is only logged, and no push is made.
     */
    void applySpeedLine(String authedUrl, MediaConfig mediaConfig, SpeedLine speedLine, String proxyJsonStr) {
        if (mediaConfig != null && speedLine.type == 1) {
            try {
                JSONObject jsonObject = new JSONObject(proxyJsonStr);
                String rtmpProxy = jsonObject.optString("rtmpProxy", "");
                Gson gson = new Gson();
                LiveGson.LiveData.RtmpProxy proxy = gson.fromJson(rtmpProxy, LiveGson.LiveData.RtmpProxy.class);
                startKcpProxy(authedUrl, proxy);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mediaConfig != null && speedLine.type == 2) {
            try {
                JSONObject jsonObject = new JSONObject(proxyJsonStr);
                String quic = jsonObject.optString("quic", "");
                startWsProxy(authedUrl, quic, mediaConfig.getDomains());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            pushToUrl(authedUrl);
        }
    }

    /**
     * Waits 1000 ms on the main looper after starting the proxy before pushing, and skips the push
     * if the stream was stopped in between.
     */
    private void startKcpProxy(final String url, LiveGson.LiveData.RtmpProxy rtmpProxy) {
        KcpManager.start(rtmpProxy);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (streamState == 0) {
                    return;
                }
                pushToUrl(url);
            }
        }, 1000);
    }

    /**
     * A non-empty quic value is decrypted with the helper's decryptAes, keyed by the user's bid
     * and the built user agent; an empty one is passed as "". If proxy init fails, the URL is
     * pushed directly without the proxy.
     */
    private void startWsProxy(final String rtmpUrl, String quic, final String[] domains) {
        QuicProxy.init(context.getApplicationContext(),
                TextUtils.isEmpty(quic) ? "" : ZalreRexHelper.decryptAes(quic, String.valueOf(DataRepository.getUser().bid), ZalreRexHelper.buildUserAgent(context)),
                new QuicProxy.InitCallback() {
                    @Override
                    public void success() {
                        if (streamState == 0) {
                            return;
                        }
                        // Domains are set before start2, then the push waits 1000 ms, as in
                        // startKcpProxy.
                        QuicProxy.setDomains(domains);
                        QuicProxy.start2(rtmpUrl);
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (streamState == 0) {
                                    return;
                                }
                                pushToUrl(rtmpUrl);
                            }
                        }, 1000);
                    }

                    @Override
                    public void failed(int i, String s) {
                        if (streamState == 0) {
                            return;
                        }
                        ZalreRexLogger.e(s);
                        pushToUrl(rtmpUrl);
                    }

                });
    }

    /**
     * Builds "<dir>/<cameraRecordID>_<millis>.mp4" in the VOD resource folder for the current
     * course and live ID; for example, record ID "c1" at 12345 ms gives ".../c1_12345.mp4". A null
     * course or config, or an IOException, yields null.
     */
    static String getRecordPath() {
        CourseBean course = DataRepository.getLiveCourse();
        MediaConfig mediaConfig = DataRepository.getMediaConfig();
        File dir = null;
        try {
            dir = VODConfig.getLiveVODResFold(course.courseId, mediaConfig.getLiveId());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (dir != null) {
            // mediaConfig is non-null here, since a null one would have thrown in getLiveId and
            // left dir null.
            return dir.getAbsolutePath() + File.separator + mediaConfig.getCameraRecordID() + "_" + System.currentTimeMillis() + ".mp4";
        }
        return null;
    }

    /**
     * Sets the URL and a fresh record path on every push, so each attempt records to its own file.
     */
    void pushToUrl(String url) {
        if (publisher == null) {
            return;
        }
        publisher.setPushUrl(url);
        publisher.setRecordPath(getRecordPath());//录制此次推流的视频
        publisher.startStreaming();
    }

    /**
     * Cancels pending work, drops cached auth, sets state 0 so that any in-flight callback returns
     * early, clears reconnecting, and then stops the publisher.
     */
    @Override
    public void stopStream() {
        ZalreRexLogger.i("stopStream");
        if (publisher == null) {
            streamListener.onStreamCloseSuccess();
            return;
        }
        stopSendTimestamp();
        retryHandler.removeCallbacks(restartRunnable);
        // Cancelling delivers onFailure asynchronously, which then returns without calling
        // startPublish.
        if (ngbIpCall != null && !ngbIpCall.isCanceled()) {
            ngbIpCall.cancel();
        }
        // Cached authenticated URLs are dropped, so the next start authenticates again.
        authedUrls.clear();
        streamState = 0;
        reconnecting = false;
        publisher.stopStreaming();
    }

}
