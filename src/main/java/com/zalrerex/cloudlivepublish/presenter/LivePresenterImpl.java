/*
 * Runs one live broadcast session by tying a stream presenter, a socket connection and server
 * commands sent through CmdSender to a set of shared state flags. The constructor starts
 * connectivity monitoring and creates an AdvPublishStreamPresenterImpl that reports its stream
 * events back to this object. It also registers socket listeners and loads init data. startLive
 * asks the server for permission, sends the start command, stores the returned MediaConfig and
 * opens the stream. The stream callbacks update living, streamState, resetting, reconnecting and
 * cameraReady, then forward numbered codes through LiveCallbackHandler to weakly held listeners.
 * stopLive closes an open stream first, and onStreamCloseSuccess then sends the stop command, so a
 * session ends through the stream-close path.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.TextureView;

import com.zalrerex.cloudlivepublish.ObjectCache;
import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.common.CmdSender;
import com.zalrerex.cloudlivepublish.interfaces.Callback;
import com.zalrerex.cloudlivepublish.interfaces.ILive;
import com.zalrerex.cloudlivepublish.interfaces.IPublishStream;
import com.zalrerex.cloudlivepublish.interfaces.OnDelayAndPacketLossListener;
import com.zalrerex.cloudlivepublish.interfaces.OnLiveDurationListener;
import com.zalrerex.cloudlivepublish.interfaces.OnSocketConnectListener;
import com.zalrerex.cloudlivepublish.model.CourseModel;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.LiveInitModel;
import com.zalrerex.cloudlivepublish.model.MediaConfig;
import com.zalrerex.cloudlivepublish.model.SelectProxyModel;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.DefinitionBean;
import com.zalrerex.cloudlivepublish.model.bean.LiveInitInfo;
import com.zalrerex.cloudlivepublish.model.bean.SpeedLine;
import com.zalrerex.cloudlivepublish.model.bean.StreamSetting;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.cloudlivepublish.model.gson.LiveGson;
import com.zalrerex.cloudlivepublish.model.gson.RtmpConfig;
import com.zalrerex.cloudlivepublish.network.ConnectivityManager;
import com.zalrerex.cloudlivepublish.network.ConnectivityMonitor;
import com.zalrerex.cloudlivepublish.proxy.KcpManager;
import com.zalrerex.cloudlivepublish.proxy.QuicProxy;
import com.zalrerex.cloudlivepublish.util.LiveDurationTimer;
import com.zalrerex.cloudlivepublish.vod.VODResServiceManager;
import com.zalrerex.common.utils.SPUtils;
import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.livepublish.event.PublishStreamListener;
import com.zalrerex.livestreaming.model.Size;
import com.zalrerex.livestreaming.model.VideoConfig;
import com.zalrerex.livestreaming.tools.BluetoothTools;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LivePresenterImpl implements ConnectivityMonitor.ConnectivityListener, ILive.LivePresenter, PublishStreamListener {
    /**
     * Becomes true only in startLive's success callback, or in onStreamCloseFail when it was
     * false. It is cleared by sendStopLiveCmd before the server replies, and most stream decisions
     * check it first.
     */
    boolean living = false;//是否正在直播
    boolean cameraReady = false;//摄像头是否就绪
    private boolean socketConnected = false;

    /**
     * Runs the delayed camera-open notice from onStreamOpenSuccess; onDestroy removes every
     * pending callback from it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());//主线程
    /**
     * Set before a video reset or a live speed-line change. The next onStreamCloseSuccess consumes
     * it once, so the close that those changes cause does not end the session. Otherwise it stays
     * set until stopLiveSuccess or onDestroy clears it.
     */
    boolean resetting = false;//设置视频配置时是否正在重置流
    /**
     * Kept apart from getStreamState(), which queries the stream presenter. The 0 that stopLive,
     * onPause and onResume test comes from that getter, not from this field. onConnectivityChanged
     * reads this field's 2.
     */
    int streamState = -1;//-1默认 1开启成功 2出错/关闭

    private TextureView textureView;
    private Context context;

    /**
     * Always an AdvPublishStreamPresenterImpl, which is why the restart paths can cast it. It is
     * null after onDestroy.
     */
    IPublishStream.AdvStreamPresenter streamPresenter;

    private int orientation;

    /**
     * Created in the constructor before initSocket, so the socket listeners that use it without a
     * null check never see it unset.
     */
    LiveCallbackHandler callbackHandler;

    /**
     * These strong references keep the listeners alive while the presenter exists, because
     * callbackHandler only holds them weakly.
     */
    private ILive.LiveListener liveListener;
    private PublishStreamListener streamListener;


    private LiveInitModel initModel;

    /**
     * Uses orientation 1 by default.
     */
    public LivePresenterImpl(@NonNull Context context, @NonNull TextureView textureView) {
        this(context, textureView, 1);
    }

    public LivePresenterImpl(@NonNull Context context, @NonNull TextureView textureView, int orientation) {
        this.context = context;
        this.textureView = textureView;
        this.orientation = orientation;
        // The presenter registers itself for network changes, so onConnectivityChanged can restart
        // a failed stream when the connection returns.
        ConnectivityManager.start(this.context.getApplicationContext());
        ConnectivityManager.addListener(this);

        // Server logging is started only when a stored user exists.
        UserBean userBean = DataRepository.getUser();
        if (userBean != null) {
            ZalreRexLogger.initServerLog(userBean.accessToken);
        }

        callbackHandler = new LiveCallbackHandler();

        // Registering this object as the stream listener routes every stream event into the
        // on-stream methods below, which update state before notifying outside listeners.
        streamPresenter = new AdvPublishStreamPresenterImpl(this.context, textureView, orientation);
        streamPresenter.setStreamerListener(this);
        CmdSender.getInstance().senCmdNum(true);
        // Only registers listeners and prepares the URLs here; the connection itself is opened in
        // the first onResume.
        initSocket();
        if (initModel == null) {
            initModel = new LiveInitModel();
        }
        // A successful init publishes the robots JSON under MEMBER_ROBOTS_KEY when it is present;
        // a failure is only logged.
        initModel.init(getAccessToken(), new LiveInitModel.OnLiveInitCallback() {
            @Override
            public void onInitSuccess(LiveInitInfo liveInitInfo) {
                JSONObject robotsJsonObj = liveInitInfo.getRobotsData();
                if (robotsJsonObj != null) {
                    ZalreRexHelper.getInstance().liveDataFor(MemberPresenterImpl.MEMBER_ROBOTS_KEY).setValue(robotsJsonObj);
                }
            }

            @Override
            public void onInitFail(int code, String msg) {
                ZalreRexLogger.i("code:" + code + ",msg:" + msg);
            }
        });
        // Paired with the unregister call at the end of onDestroy.
        BluetoothTools.registerBlueToothConnectReceiver(this.context);
    }

    /**
     * Cached on first use; filled lazily by getAccessToken.
     */
    private String accessToken;

    private String getAccessToken() {
        // Re-reads the stored user while the cache is empty or null, so it returns null if there
        // is no user and picks up the token once one exists.
        if (TextUtils.isEmpty(accessToken)) {
            UserBean userBean = DataRepository.getUser();
            accessToken = userBean != null ? userBean.accessToken : null;
        }
        return accessToken;
    }

    /**
     * 发送回调消息
     */
    final void sendCallbackMessage(int what, Object data) {
        // Copies the field to a local once, so the null check and the send use the same handler;
        // with no handler the event is dropped.
        LiveCallbackHandler handler = callbackHandler;
        if (handler == null) return;

        // The obtained message targets this handler. sendToTarget only queues it, so listeners run
        // later on the handler's looper, not inside this call.
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = data;
        message.sendToTarget();
    }

    /**
     * Turns the numeric codes into listener calls on the looper of the thread that built the
     * presenter. The listeners are held through weak references, so a listener that has been
     * garbage collected simply gets no callbacks.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static class LiveCallbackHandler extends Handler {
        private WeakReference<ILive.LiveListener> liveListenerRef;
        private WeakReference<PublishStreamListener> publishListenerRef;

        /**
         * The no-argument Handler constructor binds to the calling thread's looper; only the outer
         * class can create one.
         */
        private LiveCallbackHandler() {
        }

        public ILive.LiveListener getLiveListener() {
            return liveListenerRef == null ? null : liveListenerRef.get();
        }

        public PublishStreamListener getPublishStreamListener() {
            return publishListenerRef == null ? null : publishListenerRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Both listeners are resolved once per message; if either is unset or collected, its
            // events are skipped.
            ILive.LiveListener listener = getLiveListener();
            PublishStreamListener publishStreamListener = getPublishStreamListener();
            // Codes 17–21 are live-session events and 33–38 are stream events. Any other code
            // falls through to default.
            switch (msg.what) {
                //liveManager
                case 17:
                    /* 开始直播成功 */
                    if (listener != null) listener.onStartLiveSuccess();
                    break;
                // Senders of 18 and 20 pass a String as obj, which these cases cast.
                case 18:
                    /* 开始直播失败 */
                    if (listener != null) listener.onStartLiveFail((String) msg.obj);
                    break;
                case 19:
                    /* 停止直播成功 */
                    if (listener != null) listener.onStopLiveSuccess();
                    break;
                case 20:
                    /* 停止直播失败 */
                    if (listener != null) listener.onStopLiveFail((String) msg.obj);
                    break;
                case 21:
                    /* 主播被踢 */
                    if (listener != null) listener.onKickZhubo();
                    break;

                //streamPresenter
                case 33:
                    /* 流开启成功 */
                    if (publishStreamListener != null)
                        publishStreamListener.onStreamOpenSuccess();
                    break;
                case 34:
                    /* 流开启失败 */
                    if (publishStreamListener != null)
                        publishStreamListener.onStreamOpenFail();
                    break;
                // Case order does not matter here; 36 and 35 are matched by value.
                case 36:
                    /* 流关闭成功 */
                    if (publishStreamListener != null)
                        publishStreamListener.onStreamCloseSuccess();
                    break;
                case 35:
                    /* 流写入失败，推流过程中网络中断引起 */
                    if (publishStreamListener != null)
                        publishStreamListener.onStreamWritFail();
                    break;
                case 37:
                    if (publishStreamListener != null)
                        publishStreamListener.onStreamCloseFail();
                    break;
                case 38:
                    /* 流重连成功 */
                    if (publishStreamListener != null) {
                        publishStreamListener.onStreamReconnectSuccess();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Clears the old reference first, so passing null leaves a cleared reference and
         * getLiveListener returns null.
         */
        public void setLiveListener(ILive.LiveListener liveListener) {
            if (liveListenerRef != null) {
                liveListenerRef.clear();
            }
            if (liveListener == null) return;
            liveListenerRef = new WeakReference<>(liveListener);
        }

        public void setPublishStreamListener(PublishStreamListener listener) {
            if (publishListenerRef != null) {
                publishListenerRef.clear();
            }
            if (listener == null) return;
            publishListenerRef = new WeakReference<>(listener);
        }
    }

    //socket监听
    private Emitter.Listener kickListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            callbackHandler.sendEmptyMessage(21);
        }
    };

    private Emitter.Listener memberTotalListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            //接收member:total消息
            if (args == null || args.length <= 0 || !(args[0] instanceof Integer)) return;

            int memberNum = (int) args[0];
            ZalreRexHelper.getInstance().getLiveData(MemberPresenterImpl.MEMBER_TOTAL_KEY).postValue(memberNum);
        }
    };

    /**
     * Parses the user's websocket field as a JSON array of URLs, keeping their order; for example,
     * a two-element array gives two URLs. If parsing throws, no URL is added, but init still runs
     * with an empty list. If there is no user, the manager is fetched but gets no listeners and no
     * init.
     */
    private void initSocket() {
        List<String> listSocketUrl = new ArrayList<>();

        UserBean user = DataRepository.getUser();
        socketManager = SocketManager.getInstance();

        if (user != null) {
            String socketurl = user.websocket;
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(socketurl);
                for (int i = 0; i < jsonArray.length(); i++) {
                    listSocketUrl.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            socketManager.on("zhubo:kicked", kickListener);
            socketManager.on("member:total", memberTotalListener);
            socketManager.init(listSocketUrl, getAccessToken());
            // Caps the socket manager's reset count at 4.
            socketManager.setMaxResetCount(4);
        }
    }

    @Override
    public void addOnSocketConnectionListener(OnSocketConnectListener listener) {
        // Returns quietly after onDestroy has cleared socketManager.
        if (socketManager == null) return;
        socketManager.addOnConnectionListener(listener);
    }

    @Override
    public void closeCamera() {
        // The server is told only once cameraReady is set, which happens 500 ms after a stream
        // opens. Before that, only the local video is closed.
        if (cameraReady) {
            /**关闭摄像头*/
            CmdSender.getInstance().closeCamera();
        }
        // Read by onStreamOpenSuccess to decide whether to schedule the delayed camera-open
        // notice.
        cameraClosed = true;
        streamPresenter.closeVideo();
    }

    @Override
    public void closeLiveStream() {
        // When not resetting or reconnecting, the resulting onStreamCloseSuccess also sends the
        // stop-live command, so this ends the session.
        streamPresenter.stopStream();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    @Override
    public List<DefinitionBean> getDefinitionList() {
        // Returns an empty list without stream settings. Otherwise it rebuilds the list and the
        // desc lookup that setDefinition depends on.
        if (DataRepository.getStreamSetting() == null) return new ArrayList<>();

        return buildDefinitionList();
    }

    //bitrate desc key
    private HashMap<String, StreamSetting.BitrateConfig> bitrateConfigs;

    private List<DefinitionBean> buildDefinitionList() {
        List<DefinitionBean> list = new ArrayList<>();
        List<StreamSetting.BitrateConfig> bitrateConfigList;
        bitrateConfigs = new HashMap<>();

        bitrateConfigList = DataRepository.getStreamSetting().bitrateConfigList;
        for (StreamSetting.BitrateConfig config : bitrateConfigList) {
            DefinitionBean definition = new DefinitionBean();
            definition.select = config.getSelect();
            definition.desc = config.getDesc();
            list.add(definition);
            bitrateConfigs.put(config.getDesc(), config);
        }

        return list;
    }

    @Override
    public int getOrientation() {
        return streamPresenter.getOrientation();
    }

    @Override
    public int getSendFrameRate() {
        return streamPresenter.getSendFrameRate();
    }

    /**
     * Reads proxy data from the MediaConfig returned by the start command while living, or from
     * the first RTMP config otherwise. Returns an empty list when neither gives a proxy list.
     * Otherwise a main line of type 0 comes first, followed by the proxies.
     */
    @Override
    public List<SpeedLine> getSpeedLineList() {
        List<SpeedLine> proxyList = null;
        int currentPushProxyType = 0;
        String rtmpProxyId = "";
        if (living) {
            MediaConfig mediaConfig = DataRepository.getMediaConfig();
            if (mediaConfig != null) {
                proxyList = mediaConfig.getProxys();

                currentPushProxyType = mediaConfig.getPushProxy();
                rtmpProxyId = mediaConfig.getRtmpProxy() == null ? "" : mediaConfig.getRtmpProxy().id;
            }
        } else {
            List<RtmpConfig> rtmpConfigList = DataRepository.getRtmpConfigList();
            if (null != rtmpConfigList && !rtmpConfigList.isEmpty()) {
                RtmpConfig config = rtmpConfigList.get(0); //默认获取第一条推流配置
                if (null != config) {
                    proxyList = config.getProxys();
                    currentPushProxyType = config.getPushProxy();
                    rtmpProxyId = config.getRtmpProxy() == null ? "" : config.getRtmpProxy().id;
                }
            }
        }

        List<SpeedLine> speedLineList = new ArrayList<>();

        if (proxyList != null) {
            SpeedLine mainLine = new SpeedLine();
            mainLine.index = 0;
            mainLine.type = 0;
            mainLine.name = "主线路";
            speedLineList.add(mainLine);

            // Marks the selection from the push proxy type. With 0 the main line is selected. With
            // 1 only the type-1 line whose id equals the RTMP proxy id is selected. With 2 every
            // type-2 line is selected.
            if (currentPushProxyType == 0) {
                mainLine.select = true;
            }

            if (proxyList != null) {
                for (SpeedLine speedLine : proxyList) {
                    if ((1 == currentPushProxyType && 1 == speedLine.type && TextUtils.equals(speedLine.id, rtmpProxyId)) ||
                            (2 == currentPushProxyType && 2 == speedLine.type)) {
                        speedLine.select = true;
                    }
                    speedLineList.add(speedLine);
                }
            }
        }

        return speedLineList;
    }

    @Override
    public int getStreamState() {
        return streamPresenter.getStreamState();
    }

    @Override
    public float getZoomPercent() {
        return streamPresenter.getZoomPercent();
    }

    @Override
    public boolean isCloseCamera() {
        return streamPresenter.isCloseVideo();
    }

    @Override
    public boolean isMute() {
        return streamPresenter.isMute();
    }

    /**
     * 网络改变回调
     *
     * @param connected 是否连接
     */
    @Override
    public void onConnectivityChanged(boolean connected) {
        // Restarts only a live session whose stream this presenter last saw fail or close (state
        // 2), and only when the network comes back.
        if (living && connected && streamState == 2) {
            ZalreRexLogger.i("网络连接成功，尝试重新推流");
            AdvPublishStreamPresenterImpl presenter = (AdvPublishStreamPresenterImpl) streamPresenter;
            presenter.restartStream();
        }
    }

    /**
     * Clears the flags, removes the socket listeners before destroying the socket, and releases
     * the shared singletons. ObjectCache.clear also drops the duration listener from
     * setLiveDurationListener. Afterwards streamPresenter and socketManager are null, so the
     * instance cannot be used again.
     */
    @Override
    public void onDestroy() {
        cameraReady = false;
        resetting = false;
        living = false;
        ConnectivityManager.stop();

        socketManager.off("zhubo:kicked", kickListener);
        socketManager.off("member:total", memberTotalListener);
        streamPresenter.onDestroy();
        streamPresenter = null;
        LiveDurationTimer.getInstance().release();
        ObjectCache.getInstance().clear();
        socketConnected = false;

        socketManager.destroy();
        MemberCommendSendManager.getInstance().destroy();
        NetWorkDetectionManager.getInstance().cancle();
        socketManager = null;
        textureView = null;
        if (mainHandler != null) {
            // Cancels a pending camera-open notice from onStreamOpenSuccess.
            mainHandler.removeCallbacksAndMessages(null);
        }
        BluetoothTools.unRegisterBlueToothConnectReceiver(context);
    }

    @Override
    public void onPause() {
        streamPresenter.onPause();
    }

    @Override
    public void onPause(boolean flag) {
        streamPresenter.onPause();
        // Passing true also closes a live stream that is not in state 0, which ends the session
        // through onStreamCloseSuccess. It then releases the camera; onResume reopens the camera.
        if (flag) {
            if (living && getStreamState() != 0) {
                //直播中,并且停留时间过长时关闭直播
                closeLiveStream();
            }
            streamPresenter.releaseCamera();
        }
    }

    @Override
    public void onResume() {
        streamPresenter.onResume();
        // Connects the socket only on the first resume; socketConnected is reset only in
        // onDestroy.
        if (!socketConnected) {
            socketManager.conntect();
            socketConnected = true;
        }
        streamPresenter.openCamera();
        // Reopens the stream when the session is still live but the stream presenter reports state
        // 0.
        if (living && getStreamState() == 0) {
            openLiveStream();
        }
    }

    @Override
    public void onStreamCloseFail() {
        // Close events during a reconnect are ignored, so they neither change state nor end the
        // session.
        if (reconnecting) return;
        streamState = 2;
        callbackHandler.sendEmptyMessage(37);
        // If the session was already marked ended, it is marked live again and a stop failure
        // (code 20) is reported, so stopLive can be retried.
        if (!living) {
            living = true;
            sendCallbackMessage(20, "stream close fail.");
        }
    }

    @Override
    public void onStreamCloseSuccess() {
        if (reconnecting) return;
        /* 流关闭成功 */
        if (resetting) {
            resetting = false;
            return;
        }
        KcpManager.shutDown();
        QuicProxy.pause();

        streamState = 2;
        ZalreRexLogger.i("onStreamCloseSuccess");

        callbackHandler.sendEmptyMessage(36);
        // This is the path by which stopLive and closeLiveStream end the session on the server.
        sendStopLiveCmd();
    }

    @Override
    public void onStreamOpenFail() {
        // State 2 lets onConnectivityChanged retry the stream when the network returns.
        streamState = 2;
        ZalreRexLogger.i("onStreamOpenFail");
        callbackHandler.sendEmptyMessage(34);
        PushLogSender.getInstance().stopSendPushPingLog();
        NetWorkDetectionManager.getInstance().cancle();
    }

    @Override
    public void onStreamOpenSuccess() {
        streamState = 1;
        ZalreRexLogger.i("onStreamOpenSuccess");
        // Sends one heartbeat and then reports camera streaming to the server before any listener
        // is notified.
        sendHeartbeat2();//发一条心跳
        CmdSender.getInstance().startCameraStreaming(true);
        // The check happens when the open succeeds; if the camera is not closed then, the open
        // notice is sent 500 ms later and cameraReady becomes true.
        if (!cameraClosed) {
            //摄像头关闭优先级高于正常流程
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CmdSender.getInstance().openCamera();
                        cameraReady = true;
                    }
                }, 500L);
            }
        }


        callbackHandler.sendEmptyMessage(33);

        //记录回放数据
        CourseBean courseBean = DataRepository.getLiveCourse();
        MediaConfig mediaConfig = DataRepository.getMediaConfig();
        // A playback record is built only when both the media config and the course are stored.
        if (mediaConfig != null && courseBean != null) {
            VODResServiceManager.buildVODResRecord(mediaConfig.getLiveId(), courseBean, null, null);
        }

        startPushPingLog();
        NetWorkDetectionManager.getInstance().startDetection();
    }

    /**
     * Uses the user's heartbeat interval, or 60 when there is no stored user. It is called when a
     * stream opens and when a stop succeeds.
     */
    static void sendHeartbeat2() {
        UserBean userBean = DataRepository.getUser();
        int interval = userBean == null ? 60 : userBean.heartbeat;
        CommonPresenterImpl.getInstance().sendHeartbeat(interval);
    }

    @Override
    public void onStreamReconnectFail() {
        ZalreRexLogger.i("onStreamReconnectFail");
        // Only the first failure in a row stops camera streaming; the reconnecting flag suppresses
        // repeats until a reconnect succeeds.
        if (!reconnecting) {
            CmdSender.getInstance().stopCameraStreaming();
        }
        reconnecting = true;
        PushLogSender.getInstance().stopSendPushPingLog();
        //停止网络检测
        NetWorkDetectionManager.getInstance().cancle();
        //上报延时和丢包率
        PushLogSender.getInstance().pingAndSendPushLod(true);

        AdvPublishStreamPresenterImpl advStreamPresenter = (AdvPublishStreamPresenterImpl) streamPresenter;
        advStreamPresenter.restartStream();
    }

    @Override
    public void onStreamReconnectSuccess() {
        //流重连成功
        ZalreRexLogger.i("stream reconnect success");
        // Camera streaming resumes only if an earlier reconnect event stopped it.
        if (reconnecting) {
            CmdSender.getInstance().startCameraStreaming(true);
            reconnecting = false;
        }
        // Calls the stream listener directly on the delivering thread, not through
        // callbackHandler, and does not send code 38.
        if (streamListener != null) {
            streamListener.onStreamReconnectSuccess();
        }

        startPushPingLog();
        NetWorkDetectionManager.getInstance().startDetection();
    }

    /**
     * Requires a stored MediaConfig, which startLive saves before the stream opens, because it is
     * read without a null check. Reporting starts only when both the last push URL and the host
     * are non-empty and stream settings exist.
     */
    private static void startPushPingLog() {
        MediaConfig proxyModel = DataRepository.getMediaConfig();
        String rtmpUrl = proxyModel.getLastRtmpPushUrl();
        String host = proxyModel.getCurrentPushHost();
        if (TextUtils.isEmpty(rtmpUrl) || TextUtils.isEmpty(host)) {
            return;
        }
        StreamSetting streamSetting = DataRepository.getStreamSetting();

        if (streamSetting == null) return;

        //开启定时上报延时
        int pushStatsInterval = streamSetting.pushStatsInterval;
        // A missing or non-positive interval falls back to 60; for example, 0 becomes 60 and 30
        // stays 30.
        if (pushStatsInterval <= 0) {
            pushStatsInterval = 60;
        }
        PushLogSender.getInstance().startSendPushPingLog(pushStatsInterval);
    }

    @Override
    public void onStreamReconnecting() {
        //流重连中
        ZalreRexLogger.i("onStreamReconnecting");
        // Same pause as onStreamReconnectFail, but it only notifies the listener directly and does
        // not restart the stream.
        if (!reconnecting) {
            CmdSender.getInstance().stopCameraStreaming();
        }
        reconnecting = true;
        PushLogSender.getInstance().stopSendPushPingLog();
        NetWorkDetectionManager.getInstance().cancle();
        if (streamListener != null) {
            streamListener.onStreamReconnecting();
        }
    }

    @Override
    public void onStreamWritFail() {
        // Only records the failure and notifies; a restart comes from onConnectivityChanged once
        // the network reports connected.
        streamState = 2;
        callbackHandler.sendEmptyMessage(35);
    }

    @Override
    public void openCamera() {
        // Mirrors closeCamera: the server is told only when cameraReady, and the local video is
        // always reopened.
        if (cameraReady) {
            /**打开摄像头*/
            CmdSender.getInstance().openCamera();
        }
        cameraClosed = false;
        streamPresenter.openVideo();
    }

    private boolean cameraClosed = false;

    @Override
    public void openLiveStream() {
        streamPresenter.startStream();
    }

    @Override
    public boolean prepare() {
        return streamPresenter.prepare();
    }

    @Override
    public void removeSocketConnectionListener(OnSocketConnectListener listener) {
        if (socketManager == null) return;
        socketManager.removeOnConnectionListener(listener);
    }

    @Override
    public boolean resetVideoConfig(VideoConfig videoConfig) {
        // Set before the reset, even when not living, so the close the reset causes is swallowed
        // instead of ending the session.
        resetting = true;
        if (living) {
            //暂停上课消息发送
            CmdSender.getInstance().stopCameraStreaming();
        }
        return streamPresenter.resetVideoConfig(videoConfig);
    }

    @Override
    public boolean setDefinition(String desc) {
        // Fails for an empty desc, before getDefinitionList has built the lookup, or for a desc
        // that is not in it.
        if (TextUtils.isEmpty(desc)) return false;
        if (bitrateConfigs == null || bitrateConfigs.isEmpty()) return false;
        if (bitrateConfigs.get(desc) == null) return false;

        StreamSetting.BitrateConfig config = bitrateConfigs.get(desc);

        // Copies bitrate, fps, width and height from the chosen config. The result is whatever
        // resetVideoConfig returns.
        VideoConfig videoConfig = new VideoConfig();
        videoConfig.setBitrate(config.getBitrate());
        videoConfig.setFps(config.getFps());
        videoConfig.setSize(new Size(config.getWidth(), config.getHeight()));

        configDefinition(config.getDesc());
        return resetVideoConfig(videoConfig);
    }

    /**
     * Saves the chosen desc through SPUtils, passing the current user's xid as both the second and
     * third argument; nothing is saved without a context.
     */
    private void configDefinition(String definition) {
        if (context != null) {
            String xid = UserManager.getInstance().getUserInfo().xid;
            SPUtils.put(context, xid, xid, definition);
        }
    }


    // 网络检测监听器，用于丢包、延时回调；
    @Override
    public void setDelayAndPacketLossListener(OnDelayAndPacketLossListener listener) {
        NetWorkDetectionManager.getInstance().setPingListener(listener);
    }

    @Override
    public void setIsMute(boolean isMute) {
        streamPresenter.setIsMute(isMute);
    }

    @Override
    public void setLiveDurationListener(OnLiveDurationListener onLiveDurationListener) {
        // Stored in ObjectCache under 4104 and removed by the clear in onDestroy.
        ObjectCache.getInstance().put(4104, onLiveDurationListener);
    }

    @Override
    public void setLiveListener(ILive.LiveListener listener) {
        this.liveListener = listener;
        // Replaces the handler's weak reference; this class keeps the strong one.
        callbackHandler.setLiveListener(liveListener);
    }

    @Override
    public void setOrientation(int orientation) {
        this.streamPresenter.setOrientation(orientation);
    }

    @Override
    public void setSkinBlur(boolean openSkinBlur) {
        // Without a stream presenter, for example after onDestroy, the setting is neither saved
        // nor applied.
        if (streamPresenter == null) return;
        SettingManager.setIsOpenSkinBlurFunction(context, openSkinBlur);
        streamPresenter.setSkinBlur(openSkinBlur);
    }

    @Override
    public void setSpeedLine(final SpeedLine speedLine, final Callback callback) {
        // Fails with -1 when the line or the stream presenter is missing.
        if (null == speedLine || null == streamPresenter) {
            if (null != callback) {
                callback.onFail(-1, "proxy is null");
            }
            return;
        }
        // Before going live, this only asks the server to select a proxy for the first RTMP
        // config; success reports an empty string and the stream is left untouched.
        if (!living) {
            List<RtmpConfig> rtmpConfigList = DataRepository.getRtmpConfigList();
            if (null != rtmpConfigList && !rtmpConfigList.isEmpty()) {
                RtmpConfig config = rtmpConfigList.get(0); //默认获取第一条推流配置
                SelectProxyModel.selectProxy(config.getType(), speedLine.type, config.getHost(), config.getCdn(), new SelectProxyModel.OnCallback() {
                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        if (null != callback) {
                            callback.onFail(errorCode, errorInfo);
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (null != callback) {
                            callback.onSuccess("");
                        }
                    }
                });
            } else if (null != callback) {
                callback.onFail(-1, "proxy is null");
            }
            return;
        }
        // While living, resetting makes the close caused by changing the line keep the session.
        // Camera streaming and network detection pause until the stream reopens.
        resetting = true;
        //暂停上课消息发送
        CmdSender.getInstance().stopCameraStreaming();
        NetWorkDetectionManager.getInstance().cancle();
        streamPresenter.changeSpeedLine(speedLine, callback);
    }

    @Override
    public void setStreamerListener(PublishStreamListener listener) {
        streamListener = listener;
        callbackHandler.setPublishStreamListener(streamListener);
    }

    //手动变焦
    @Override
    public void setZoomByPercent(float currentZoomPercent) {
        streamPresenter.setZoomByPercent(currentZoomPercent);
    }

    /**
     * Set by reconnecting and reconnect-failure events and cleared by a reconnect success; while
     * set, close callbacks are ignored.
     */
    private boolean reconnecting = false;

    // 开始直播
    @Override
    public void startLive() {
        // living becomes true only in the success callback, so calls made before that all reach
        // the server. The !living check below lets only the first success start the stream.
        if (living) return;
        // Without stream settings it reports failure (code 18) instead of contacting the server.
        if (DataRepository.getStreamSetting() == null) {
            sendCallbackMessage(18, "开始直播失败,请退出重进");
            return;
        }

        CommonPresenterImpl.getInstance().checkLiving(new CourseModel.checkAllowedToLiveCallback() {
            @Override
            public void onAllowed() {
                CmdSender.getInstance().startLive(new CmdSender.StartLiveCallback<LiveGson.LiveData>() {
                    @Override
                    public void startLiveFail(String errInfo) {
                        ZalreRexLogger.e(errInfo);
                        living = false;
                        sendCallbackMessage(18, "开始直播失败");

                    }

                    @Override
                    public void startLiveSuccess(LiveGson.LiveData data) {

                        if (null == data) {
                            //开始直播失败
                            ZalreRexLogger.e("data is null");
                            sendCallbackMessage(18, "开始直播失败");
                            return;
                        }

                        // The timer starts at 0. The MediaConfig stored here is what
                        // startPushPingLog and getSpeedLineList read while living.
                        if (!living) {
                            //开始计时
                            LiveDurationTimer.getInstance().start(0L);

                            DataRepository.setMediaConfig(new MediaConfig(data));
                            living = true;
                            callbackHandler.sendEmptyMessage(17);
                            streamPresenter.startStream();
                        }
                    }
                });
            }

            @Override
            public void onNotAllowed(int code, String message) {
                living = false;
                sendCallbackMessage(18, message);
            }
        });
    }

    // 停止直播，并返回是否成功回调;
    @Override
    public void stopLive() {
        // Calling it when not live reports code 19, so the listener gets onStopLiveSuccess and the
        // text is ignored.
        if (!living) {
            sendCallbackMessage(19, "未开始直播");
            return;
        }
        ZalreRexLogger.i("stopLive");
        // This local shadows the field and holds the stream presenter's state. Any value other
        // than 0 closes the stream, and onStreamCloseSuccess then sends the stop command.
        int streamState = getStreamState();
        if (streamState != 0) {
            streamPresenter.stopStream();
            return;
        }
        sendStopLiveCmd();
    }

    private void sendStopLiveCmd() {
        ZalreRexLogger.i("sendStopLiveCmd");
        // living is cleared before the server replies. A stop failure sets it back to true, so
        // stopLive can be called again.
        living = false;
        // The camera-close and camera-streaming stop notices are sent before the stop command.
        cameraReady = false;
        CmdSender.getInstance().closeCamera();
        /**停止直播*/
        CmdSender.getInstance().stopCameraStreaming();
        CmdSender.getInstance().stopLive(new CmdSender.StopLiveCallback() {
            @Override
            public void stopLiveFail(String error) {
                living = true;
                sendCallbackMessage(20, error);
            }

            // Clears the session state, stops the timer and reporting, sends a final heartbeat and
            // reports code 19.
            @Override
            public void stopLiveSuccess() {
                living = false;
                streamState = -1;
                resetting = false;
                LiveDurationTimer.getInstance().stop();
                PushLogSender.getInstance().stopSendPushPingLog();
                //关闭网络检测
                NetWorkDetectionManager.getInstance().cancle();
                //发送心跳--结束推流
                LivePresenterImpl.sendHeartbeat2();
                callbackHandler.sendEmptyMessage(19);
            }
        });
    }

    @Override
    public void swapCamera() {
        streamPresenter.swapCamera();
    }

    /**
     * Returns true when the video is now closed. The server is told about the new state only once
     * cameraReady is set.
     */
    @Override
    public boolean toggleCamera() {
        boolean closed = streamPresenter.toggleVideo();
        if (closed) {

            if (cameraReady) {
                /**关闭摄像头*/
                CmdSender.getInstance().closeCamera();
            }
        } else {

            if (cameraReady) {
                /**打开摄像头*/
                CmdSender.getInstance().openCamera();
            }
        }
        cameraClosed = closed;
        return closed;
    }

    @Override
    public boolean toggleMute() {
        return streamPresenter.toggleMute();
    }

    /**
     * Obtained in initSocket and set to null in onDestroy, after which the listener methods return
     * early.
     */
    private SocketManager socketManager;
}
