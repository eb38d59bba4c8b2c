/*
 * Runs one live room session from setup to teardown. init wires the given dispatchers into the
 * command parsers and a LiveCmdDispatcher, then builds the presenters. initLive then requests the
 * room's init data. On success it copies that data into fields and into the static MtConfig and
 * StatisticalConfig, connects the shared SocketManager, lets the subclass run onDataReady, and
 * pushes the initial flower, chat, broadcast, notice and sign data to the presenters. Later, emit
 * routes outgoing messages through a presenter, an HTTP sign-in check or straight onto the socket,
 * and most setters forward listeners to the matching presenter. init must run before initLive,
 * because initLive uses the model that init creates.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.sdk.consts.MtConsts;
import com.zalrerex.sdk.consts.RtcCourseType;
import com.zalrerex.sdk.consts.RtcStatus;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ExaminationListener;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchFlowerListener;
import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.HtMessageListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnChatPrivateMessageListener;
import com.zalrerex.sdk.event.OnDeleteChatMessageListener;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberJoinListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.event.OnMemberLeaveListener;
import com.zalrerex.sdk.event.OnPrivateChatConversationListener;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.event.OnSocketConnectListener;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.model.GetCommandModel;
import com.zalrerex.sdk.model.LiveInitModel;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.ExtBean;
import com.zalrerex.sdk.module.InitDataBean;
import com.zalrerex.sdk.module.LiveInitInfo;
import com.zalrerex.sdk.module.ModuleConfig;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.presenter.live.AnnouncePresenterImpl;
import com.zalrerex.sdk.presenter.live.BroadcastPresenterImpl;
import com.zalrerex.sdk.presenter.live.ChatPresenterImpl;
import com.zalrerex.sdk.presenter.live.ExaminationPresenterImpl;
import com.zalrerex.sdk.presenter.live.FlowerPresenterImpl;
import com.zalrerex.sdk.presenter.live.LiveCmdDispatcher;
import com.zalrerex.sdk.presenter.live.LotteryPresenterImpl;
import com.zalrerex.sdk.presenter.live.MemberPresenterImpl;
import com.zalrerex.sdk.presenter.live.PrivateChatPresenterImpl;
import com.zalrerex.sdk.presenter.live.PromotionalImagePresenterImpl;
import com.zalrerex.sdk.presenter.live.QuestionPresenterImpl;
import com.zalrerex.sdk.presenter.live.SignPresenterImpl;
import com.zalrerex.sdk.presenter.live.VotePresenterImpl;
import com.zalrerex.sdk.rtc.entity.RtcCtypeInfo;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.CpuUtil;
import com.zalrerex.utils.HandlerUtil;
import com.zalrerex.utils.MemoryUtil;
import com.zalrerex.utils.PreventRepeatedUtil;
import com.zalrerex.utils.StringUtil;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.util.DrawableIDGenerateTool;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播管理类，管理以下业务：
 * <p>
 * 直播数据的加载；
 * <p>
 * 直播指令分发；
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public abstract class BaseLiveManager {
    //socket连接管理
    protected SocketManager socketManager;
    //直播间id，用于加载直播数据
    protected String liveId;
    //初始化直播返回的基本数据
    public LiveInitInfo liveInitInfo;

    /**
     * 视频聊天指令解析类
     */
    protected VideoCmdParser videoCmdParser;

    /**
     * 文档指令解析类
     */
    protected WhiteboardCmdParser whiteboardCmdParser;
    /**
     * 视频聊天分发类
     */
    public VideoDispatcher videoDispatcher;
    /**
     * 白板指令分发类
     */
    protected WhiteboardDispatcher whiteboardDispatcher;
    /**
     * 直播相关业务分发类
     */
    public LiveOperatorsDispatcher liveOperatorsDispatcher;
    //Android上下文
    public Context context;

    //直播指令分发类
    protected LiveCmdDispatcher liveCmdDispatcher;
    //数据加载类
    protected LiveInitModel liveInitModel;

    /**
     * Fetches one page of stored commands for getPageCommand. It is created in init, so
     * getPageCommand does nothing before init has run.
     */
    protected GetCommandModel getCommandModel;

    //弹幕管理类
    protected ChatPresenterImpl chatPresenter;
    //提问管理类
    protected QuestionPresenterImpl questionPresenter;
    //房间管理类
    protected MemberPresenterImpl memberPresenter;
    //视频与桌面分屏指令管理类
    protected VideoWhiteboardCmdPresenterImpl videoWhiteboardCmdPresenter;
    //投票管理类
    protected VotePresenterImpl votePresenter;
    //抽奖管理类
    protected LotteryPresenterImpl lotteryPresenter;
    //送花管理类
    private FlowerPresenterImpl flowerPresenter;
    //公告类
    protected AnnouncePresenterImpl announcePresenter;
    //广播管理类
    protected BroadcastPresenterImpl broadcastPresenter;
    //签到管理类
    protected SignPresenterImpl signPresenter;

    //考试管理类
    protected ExaminationPresenterImpl examinationPresenter;
    /**
     * Used by the private chat methods. Like the other presenters it stays null until
     * initPresenters runs, so each caller checks it first.
     */
    private PrivateChatPresenterImpl privateChatPresenter; //私聊

    /**
     * Handles promotional image events. It is exposed through getPromotionalImagePresenter and
     * destroyed in release.
     */
    protected PromotionalImagePresenterImpl promotionalImagePresenter;

    private IExaminationOperator examinationOperator;

    /**
     * roomInfo, courseInfo and lifeConfig are filled from the init data in onInitSuccess. release
     * sets roomInfo and courseInfo back to null; reset leaves all three as they are.
     */
    protected RoomInfo roomInfo;
    protected CourseInfo courseInfo;
    protected LifeConfig lifeConfig;
    //直播初始化状态
    public String initLiveStatus = "wait";
    //是否为重新加载，重新加载时不再分发初始列表数据
    public boolean isReload = false;

    /**
     * Only stores the context. Socket manager, parsers and presenters stay null until init is
     * called, which is why most public methods below null-check them.
     */
    public BaseLiveManager(Context context) {
        this.context = context;
    }

    /**
     * 初始化socket连接
     *
     * @param liveInitInfo 初始化数据
     */
    private void initSocket(LiveInitInfo liveInitInfo) {
        // Runs inside onInitSuccess after applyMtConfig. That order matters because the socket
        // options read MtConfig.sessionid and MtConfig.xid, which applyMtConfig has just copied
        // from the room's user.
        ZalreRexLogger.i("初始化socket");
        this.liveInitInfo = liveInitInfo;

        Map<String, String> opts = new HashMap<>();
        opts.put("sessionid", MtConfig.sessionid);
        opts.put("xid", MtConfig.xid);
        // Connects to the room identified by liveId at the websocket address from the init data,
        // with the session and xid options built above.
        socketManager.init(liveId, opts, liveInitInfo.getWebsocket());
        socketManager.setUserAgent(MtConfig.userAgent);
        // The reset limit of 4 and the user agent are set before connect() so they apply to this
        // connection.
        socketManager.setMaxResetCount(4);
        socketManager.connect();
    }

    /**
     * 添加socket连接监听
     *
     * @param listener
     */
    public void addOnSocketConnectionListener(OnSocketConnectListener listener) {
        // socketManager is null before init and after release, so the listener is only added while
        // a manager exists.
        if (null != socketManager) {
            socketManager.addOnConnectionListener(listener);
        }
    }

    /**
     * <pre>
     * 签到处理
     * 注意：该处理会提出请求并且反馈结果，所以需要使用
     * Ack来反馈请求结果，ack中的对象为json{"code":int, "msg":string}
     * </pre>
     *
     * @param args
     * @throws JSONException
     */
    private void signIn(Object... args) throws JSONException {
        // Scans every argument. An Ack becomes the reply channel and any other argument is cast to
        // JSONObject; if several match, the last one wins. emit passes exactly the sign object
        // followed by an Ack.
        int len = args.length;
        final Ack ackCallback;
        JSONObject signJson = null;
        Ack tempCallback = null;
        for (int i = 0; i < len; i++) {
            if (args[i] instanceof Ack) {
                tempCallback = (Ack) args[i];
            } else {
                // A null argument fails instanceof Ack and casts to a null JSONObject. So
                // emit("sign:in", null, cb) leaves signJson null and takes the -1001 branch below.
                signJson = (JSONObject) args[i];
            }
        }
        // Copied into a final local because the anonymous HttpObserver below captures it.
        ackCallback = tempCallback;

        // A missing object or an empty "sign_id" is answered through the ack with code -1001. The
        // Ack built in emit recognises that code and reports it as a failure.
        if (null == signJson || TextUtils.isEmpty(signJson.optString("sign_id"))) {
            if (null != ackCallback) {
                JSONObject callBackData = new JSONObject();
                callBackData.put("code", -1001);
                callBackData.put("msg", "sign id is null");
                ackCallback.call(callBackData);
            }
            return;
        }

        String signId = signJson.optString("sign_id");
        // The sign id is checked over HTTP rather than sent on the socket; the observer turns the
        // HTTP result into an ack call.
        ContextInitializer.verifySignId(liveId, signId, new HttpObserver<ResponseBody>() {
            @Override
            public void onError(Throwable t) {
                // Transport errors are reported as code -1000 carrying the throwable's message,
                // the second error code that emit turns into callback.failed.
                JSONObject callBackData = new JSONObject();
                try {
                    callBackData.put("code", -1000);
                    callBackData.put("msg", t.getMessage());

                    if (null != ackCallback) {
                        ackCallback.call(callBackData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(ResponseBody result) {
                try {
                    // The body is read once as a string and parsed as JSON. The parsed object goes
                    // to the ack unchanged, so the server's own code and msg reach the caller.
                    String data = result.string();
                    JSONObject json = new JSONObject(data);
                    if (null != ackCallback) {
                        ackCallback.call(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分发直播初始化返回的数据（聊天，提问，广播，公告）
     */
    private void dispatchInitData() {
        //加载送花列表
        if (flowerPresenter != null) {
            // The flower list is applied on every load, including reloads. The lists below are
            // only dispatched on the first load.
            flowerPresenter.initFlower(liveInitInfo.getFlower());
        }
        // When isReload is true, the question, chat, broadcast, notice and scrolling announcement
        // lists are skipped so they are not dispatched twice.
        if (!isReload) {
            //加载提问列表
            if (null != roomInfo && "start".equals(roomInfo.getAction())) {
                // The question list is requested only when the room's action is "start".
                // getQuestionList also returns early on reload.
                getQuestionList();
            }

            // Each presenter is null-checked because this can run when initPresenters did not
            // create it, for example if a subclass overrides initPresenters.
            if (chatPresenter != null)
                chatPresenter.dispatchChatList(liveInitInfo.getChatList());
            //加载广播列表
            if (broadcastPresenter != null)
                broadcastPresenter.sendBroadcasts(liveInitInfo.getBroadcastList());
            //加载公告列表
            if (roomInfo != null && announcePresenter != null) {
                // The notice and the scrolling announcement are dispatched independently; either
                // may be absent.
                if (roomInfo.getNotice() != null) {
                    announcePresenter.dispatchNotice(roomInfo.getNotice());
                }
                if (roomInfo.getRoll() != null) {
                    announcePresenter.dispatchRollAnnounce(roomInfo.getRoll());
                }
            }
        }

        //初始化签到数据，以sign:new事件分发第一条签到
        JSONArray signJsonArr = liveInitInfo.getSignListJsonArr();
        // Only the first entry of the sign list is used. It is wrapped as
        // {"cmd":"sign:new","args":{"data":<first entry>}} and handed to the socket manager's
        // dispatchEvent under "sign:new". An empty or missing list dispatches nothing.
        if (signJsonArr != null && signJsonArr.length() > 0) {
            JSONObject dataJson = signJsonArr.optJSONObject(0);
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            try {
                json.put("cmd", "sign:new");
                data.put("data", dataJson);
                json.put("args", data);
                socketManager.dispatchEvent("sign:new", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将初始化数据写入全局配置
     */
    private void applyMtConfig() {
        // The chained assignment gives MtConfig and WBConfig the same host group value.
        MtConfig.hostGroup = WBConfig.hostGroup = liveInitInfo.getHostGroup();
        // The avatar host and default avatar are only overwritten when the init data carries an
        // ext object; otherwise the previous static values remain.
        ExtBean ext = liveInitInfo.getExt();
        if (ext != null) {
            MtConfig.avatarHost = ext.getAvatarHost();
            MtConfig.defaultAvatar = ext.getDefaultAvatar();
        }
        // roomInfo and its user must be non-null here, since every line below dereferences
        // roomInfo.getUser() without a check.
        MtConfig.roomInfoBean = roomInfo;
        MtConfig.courseInfo = courseInfo;
        // The numeric room id is turned into a string by concatenating it with an empty string.
        MtConfig.rid = "" + roomInfo.getUser().getRoomid();
        MtConfig.pid = roomInfo.getUser().getPid();
        MtConfig.xid = roomInfo.getUser().getXid();
        MtConfig.uid = roomInfo.getUser().getUid();
        MtConfig.modeType = roomInfo.getModeType();
        MtConfig.sessionid = roomInfo.getUser().getSessionid();
        MtConfig.whiteBoradUrl = liveInitInfo.getWhiteBoardUrl();
        MtConfig.h265 = liveInitInfo.getH265();
        // Any h265 value other than 1 turns H.265 off in MediaUrlConfig, while MtConfig keeps the
        // raw value.
        MediaUrlConfig.getInstance().setH265(liveInitInfo.getH265() == 1);
    }

    /**
     * 初始化统计信息
     */
    private void applyStatisticalConfig() {
        // Reads the ids that applyMtConfig just wrote, so it must run after applyMtConfig, as
        // onInitSuccess does.
        StatisticalConfig.rid = MtConfig.rid;
        StatisticalConfig.pid = MtConfig.pid;
        StatisticalConfig.xid = MtConfig.xid;
        StatisticalConfig.uid = MtConfig.uid;
        StatisticalConfig.modeType = MtConfig.modeType;
        StatisticalConfig.ctype = liveInitInfo.getCtype();
        StatisticalConfig.heartbeatInterval = liveInitInfo.getHeartbeatInterval();
        StatisticalConfig.statsQuery = liveInitInfo.getStatsQuery();
        // Everything inside this block depends on the camera info. When it is absent, rtcVideoWH,
        // rtcDesktopWH, rtcWH and rtcup keep whatever was set before.
        UserCameraInfo userCameraInfo = liveInitInfo.getUserCameraInfo();
        if (userCameraInfo != null) {
            StatisticalConfig.smallType = userCameraInfo.getSmallType();
            VideoProfile videoProfile = userCameraInfo.getVideoProfile();
            VideoProfile desktopProfile = userCameraInfo.getDesktopProfile();
            if (videoProfile != null) {
                // The resolution is stored as width and height joined by "x". For example, an
                // aspect ratio with W 16 and H 9 gives "16x9".
                StatisticalConfig.rtcVideoWH = videoProfile.getAspectRatio().getW() + "x"
                        + videoProfile.getAspectRatio().getH();
            }
            if (desktopProfile != null) {
                StatisticalConfig.rtcDesktopWH = desktopProfile.getAspectRatio().getW() + "x"
                        + desktopProfile.getAspectRatio().getH();
            }
            RtcCtypeInfo rtcCtypeInfo = userCameraInfo.getRtcCtypeInfo();
            StatisticalConfig.rtcCtypeInfo = rtcCtypeInfo;
            //根据课程类型选择桌面或视频的分辨率
            if (StatisticalConfig.ctype == rtcCtypeInfo.getDesktop()) {
                StatisticalConfig.rtcWH = StatisticalConfig.rtcDesktopWH;
            } else if (StatisticalConfig.ctype != rtcCtypeInfo.getDefaultX()) {
                StatisticalConfig.rtcWH = null;
            } else {
                StatisticalConfig.rtcWH = StatisticalConfig.rtcVideoWH;
            }
            // Records whether the current user is up, as RTC_UP or RTC_DOWN.
            StatisticalConfig.rtcup = userCameraInfo.isCurrentUserUp() ? RtcStatus.RTC_UP : RtcStatus.RTC_DOWN;
        }
        // In mode 6, a user who has no camera info or is not up gets ctype MIX_SMALL_NOT_APPLY and
        // no resolution. This overrides the values chosen above.
        if (StatisticalConfig.modeType == 6 && (userCameraInfo == null || !userCameraInfo.isCurrentUserUp())) {
            StatisticalConfig.ctype = RtcCourseType.MIX_SMALL_NOT_APPLY;
            StatisticalConfig.rtcWH = null;
        }
    }

    /**
     * 由数据加载器回调执行，当数据初始化完毕后调用
     */
    protected abstract void onDataReady() throws IllegalAccessException, JSONException;

    //数据加载完毕后发送开始指令，继续直播
    protected void sendStartCommands() throws IllegalAccessException {
        // Without initData there are no step commands to replay.
        if (liveInitInfo.getInitData() == null) {
            return;
        }
        // Commands are replayed only when the init data's action is "start".
        if (TextUtils.equals("start", liveInitInfo.getInitData().getAction())) {
            ZalreRexLogger.i("发送开始直播指令");

            InitDataBean initDataBean = liveInitInfo.getInitData();
            // Reflection collects every declared field of the init data object. setAccessible lets
            // the code read private fields.
            Field[] declaredFields = initDataBean.getClass().getDeclaredFields();
            for (int i = 0; i < declaredFields.length; i++) {
                Field field = declaredFields[i];
                field.setAccessible(true);
                //当变量名包含step字样时执行step命令
                if (field.getName().contains("step")) {
                    String cmd = (String) field.get(initDataBean);
                    // Empty or null step fields are skipped.
                    if (TextUtils.isEmpty(cmd)) {
                        continue;
                    }
                    //将指令中的"hd":"f"替换为"hd":"t"
                    if (cmd.contains("\"hd\":\"f\"")) {
                        cmd = cmd.replace("\"hd\":\"f\"", "\"hd\":\"t\"");
                    }
                    liveCmdDispatcher.receiverCmd(cmd, false, false);
                }
            }
        }
    }

    /***
     *  移除socket连接监听
     */
    public void clearOnSocketConnectionListener() {
        // Does nothing before init or after release, when socketManager is null.
        if (null != socketManager) {
            socketManager.clearOnConnectionListener();
        }
    }

    /**
     * 向服务端发送消息
     *
     * @param event    远程事件
     * @param str      参数字符串
     * @param callback 发送回调
     */
    public void emit(String event, String str, final Callback callback) {
        try {
            // Checks run in order: an empty message fails first, then a missing or disconnected
            // socket. Each failure message goes to the callback.
            if (TextUtils.isEmpty(str) && callback != null) {
                callback.failed("消息不能为空");
                return;
            }

            if ((socketManager == null || !socketManager.connected()) && callback != null) {
                callback.failed("服务未连接");
                return;
            }

            // JSON text is parsed and handed to the JSONObject overload, so events such as
            // "sign:in" also work when passed as a string. Plain text is handled only for
            // "chat:send" and "question:ask".
            if (StringUtil.isJson(str)) {
                emit(event, new JSONObject(str), callback);
            } else if ("chat:send".equals(event) && chatPresenter != null) {
                // An interval of -1 means sending is allowed now. Any other value is appended to
                // the failure text; a value of 5 gives "聊天间隔5".
                int interval = getChatInterval();
                if (interval == -1) {
                    chatPresenter.sendMessage(str, callback);
                } else if (callback != null) {
                    callback.failed("聊天间隔" + interval);
                }
            } else if ("question:ask".equals(event) && questionPresenter != null) {
                // Questions follow the same rule as chat, using the Q&A module's interval and the
                // "question" key.
                int interval = getQuestionInterval();
                if (interval == -1) {
                    questionPresenter.send(str, callback);
                } else if (callback != null) {
                    callback.failed("问答间隔" + interval);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.failed(e.getMessage());
            }
        }
    }

    /**
     * @param event    the remote event for query.
     * @param obj      the object to send.
     * @param callback callback after sent.
     */
    public void emit(String event, JSONObject obj, final Callback callback) {
        // Unlike the string overload, this only checks that a socket manager exists, not that it
        // is connected.
        if (socketManager == null && callback != null) {
            callback.failed("服务未连接");
            return;
        }
        try {
            // "sign:in" is not emitted on the socket. signIn verifies the id over HTTP and answers
            // through the Ack built here.
            if ("sign:in".equals(event)) {
                signIn(obj, new Ack() {
                    @Override
                    public void call(final Object... args) {
                        if (callback == null) return;

                        if (args != null && args.length > 0) {
                            // The reply is posted to the UI thread before the callback runs.
                            HandlerUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A single JSON reply whose code is -1000 or -1001 becomes
                                    // callback.failed with its "msg", falling back to "emit
                                    // failed". Any other reply, such as a server response with
                                    // code 0, is passed to success.
                                    if (args.length == 1 && args[0] instanceof JSONObject) {//签到触发错误
                                        JSONObject jsonObject = (JSONObject) args[0];

                                        int code = jsonObject.optInt("code");
                                        if (code == -1000 || code == -1001) {
                                            String msg = jsonObject.optString("msg", "emit failed");
                                            callback.failed(msg);
                                            return;
                                        }

                                    }
                                    //返回执行结果
                                    callback.success(args[0]);
                                }
                            });
                        }
                    }
                });
            } else {
                // All other events go straight to the socket. The first ack argument goes to
                // success without posting to the UI thread, unlike the sign:in path.
                socketManager.emit(event, obj, new Ack() {
                    @Override
                    public void call(final Object... args) {
                        if (callback == null) return;

                        if (args != null && args.length > 0) {
                            callback.success(args[0]);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.failed(e.getMessage());
            }
        }
    }

    /**
     * Closes the connection but keeps the manager, so a later initLive can connect again.
     */
    public void socketDisconntect() {
        if (socketManager != null) {
            socketManager.disConnect();
        }
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    /**
     * 获取当前播放总时长（毫秒）
     *
     * @return
     */
    public long getCurrentPlayTotalTime() {
        // No room info means no elapsed time, so 0 is returned.
        if (getRoomInfo() == null) {
            return 0L;
        }
        long nowTime = getRoomInfo().getNowTime();
        long startTime = getRoomInfo().getStartTime();
        // A start time of 0 is treated as not started; liveStop sets this through resetStartTime.
        if (startTime == 0) {
            return 0;
        }
        // The room times are multiplied by 1000 to give milliseconds. With nowTime 1000 and
        // startTime 940 the result is (1000 - 940) * 1000 = 60000.
        long duration = (nowTime - startTime) * 1000L;
        return duration;
    }

    /**
     * Returns the examination presenter itself through its IExaminationOperator interface, or null
     * before init.
     */
    public IExaminationOperator getExaminationOperator() {
        return examinationPresenter;
    }

    /**
     * 获取初始化直播结果
     *
     * @return
     */
    public String getInitLiveStatus() {
        // Holds "wait" until initLive finishes. It becomes "stop" on the stop reply or through
        // liveStop, and "start" through liveStart.
        return initLiveStatus;
    }

    /**
     * 获取生命周期配置类
     *
     * @return
     */
    public LifeConfig getLifeConfig() {
        return lifeConfig;
    }

    public int getLikeTotal() {
        // Returns 0 before the init data arrives and after reset clears it.
        return liveInitInfo == null ? 0 : liveInitInfo.getLikeTotal();
    }

    /**
     * 获取房间成员列表
     *
     * @param callback
     */
    public void getMemberList(Callback<List<User>> callback) {
        // Before init the callback is not invoked at all.
        if (memberPresenter != null) {
            memberPresenter.getMemberList(callback);
        }
    }

    /**
     * 功能开关配置对象
     *
     * @return 直播间对应功能开启状态匹配对象
     * @Deprecated please use {@link #getModuleConfigHelper()}
     */
    @Deprecated
    public ModuleConfig getModuleConfig() {
        // Returns null until the init data is loaded and again after reset.
        return liveInitInfo != null ? liveInitInfo.getModuleConfig() : null;
    }

    /**
     * 功能开关匹配对象
     *
     * @return 直播间对应功能开启状态
     */
    public ModuleConfigHelper getModuleConfigHelper() {
        // getChatInterval and getQuestionInterval read their interval settings from this helper.
        return liveInitInfo != null ? liveInitInfo.getModuleConfigHelper() : null;
    }

    public void getPageCommand(int page) {
        // getCommandModel is only created by init, so this is a no-op before then.
        if (getCommandModel == null) {
            return;
        }
        // Requests the page with the global MtConfig.token. Errors are ignored, and a non-empty
        // raw command is replayed through liveCmdDispatcher like any received command.
        getCommandModel.getCommand(MtConfig.token, page, new GetCommandModel.GetCommandListener() {
            @Override
            public void getCommandError(int code, String msg) {
            }

            @Override
            public void getCommandSuccess(String rawCommand) {
                if (liveCmdDispatcher != null && !TextUtils.isEmpty(rawCommand)) {
                    liveCmdDispatcher.receiverCmd(rawCommand, false, false);
                }
            }
        });
    }

    /**
     * 获取私聊会话列表
     */
    public void getPrivateChatConversationList() {
        // The results are delivered through the listener registered with
        // setOnPrivateChatConversationListener.
        if (privateChatPresenter != null) {
            privateChatPresenter.getPrivateChatConversationList();
        }
    }

    /**
     * 获取与某一用户私聊的列表
     */
    public void getPrivateChatList(int receiver, Callback<List<ChatEntity>> callback) {
        // Loads the messages exchanged with one receiver id and returns them to the callback.
        if (privateChatPresenter != null) {
            privateChatPresenter.getPrivateChatList(receiver, callback);
        }
    }

    /**
     * Null until initPresenters runs.
     */
    public PromotionalImagePresenterImpl getPromotionalImagePresenter() {
        return promotionalImagePresenter;
    }

    //获取提问列表
    public void getQuestionList() {
        // On reload the question list is not requested again, matching the skip in
        // dispatchInitData.
        if (isReload) return;
        if (questionPresenter != null) {
            // Questions are requested for the liveId given to initLive.
            questionPresenter.getQuestionList(liveId);
        }
    }

    /**
     * Null before the init data arrives and after release.
     */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public VideoProfile getVideoProfile() {
        // Returns null when there is no init data or no camera info.
        if (liveInitInfo == null || liveInitInfo.getUserCameraInfo() == null) {
            return null;
        }
        return liveInitInfo.getUserCameraInfo().getVideoProfile();
    }

    public void getVoteDetail(String voteId, Callback callback) {
        if (votePresenter != null) {
            // The current liveId is passed along with the vote id.
            votePresenter.getVoteDetail(voteId, liveId, callback);
        }
    }

    //初始化LiveManager
    public void init(WhiteboardDispatcher whiteboardDispatcher,
                     VideoDispatcher videoDispatcher,
                     LiveOperatorsDispatcher liveOperatorsDispatcher) {
        // Each parser wraps its dispatcher, and liveCmdDispatcher combines the operators
        // dispatcher with both parsers.
        ZalreRexLogger.i("初始化LiveManager");
        //直播相关业务分发类
        this.liveOperatorsDispatcher = liveOperatorsDispatcher;
        //白板指令分发类
        this.whiteboardDispatcher = whiteboardDispatcher;
        //视频聊天分发类
        this.videoDispatcher = videoDispatcher;
        //视频聊天指令解析类
        videoCmdParser = new VideoCmdParser(videoDispatcher);
        //文档指令解析类
        whiteboardCmdParser = new WhiteboardCmdParser(whiteboardDispatcher);
        // Built before initPresenters because VideoWhiteboardCmdPresenterImpl receives this
        // dispatcher in its constructor.
        liveCmdDispatcher = new LiveCmdDispatcher(liveOperatorsDispatcher, videoCmdParser, whiteboardCmdParser);
        // initLive uses this model, so init has to be called first.
        liveInitModel = new LiveInitModel();
        getCommandModel = new GetCommandModel();
        //初始化各模块
        initPresenters();

    }

    //初始化直播相关数据
    public void initLive(String liveId) {
        ZalreRexLogger.i("直播初始化，请求数据");
        // liveId is stored before the request because the socket, question list, votes and sign
        // check all reuse it later.
        this.liveId = liveId;
        //初始化直播数据加载状态
        initLiveStatus = "wait";

        // Device details are sent with the init request. The CPU name and OS version are
        // URL-encoded as UTF-8. If any step throws, the remaining entries are left out and the
        // partial map is still sent.
        Map<String, String> deviceInfoMap = new HashMap<>();
        try {
            deviceInfoMap.put("cpuModel", URLEncoder.encode(CpuUtil.getCpuName(), "UTF-8"));
            deviceInfoMap.put("cpuMaxFreq", CpuUtil.getMaxCpuFreq());
            deviceInfoMap.put("cpuMinFreq", CpuUtil.getMinCpuFreq());
            deviceInfoMap.put("ramMemory", String.valueOf(MemoryUtil.getRAMMemory()));
            deviceInfoMap.put("osVersion", URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        liveInitModel.init(liveId, deviceInfoMap, new LiveInitModel.OnLiveInitCallback() {
            @Override
            public void onInitFail(int code, String msg) {
                //直播间状态为结束时视为初始化成功
                if (code == 1262 && StringUtil.isJson(msg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        // The server's "msg" is used as the failure text, with "数据加载失败" as the
                        // fallback.
                        String errorMsg = jsonObject.optString("msg", "数据加载失败");

                        if (dataJson != null) {
                            String action = dataJson.optString("action");
                            if ("stop".equals(action)) {
                                initLiveStatus = action;
                                //回调
                                if (liveOperatorsDispatcher != null) {
                                    liveOperatorsDispatcher.onInitSuccess();
                                }
                                return;
                            }
                        }
                        if (liveOperatorsDispatcher != null) {
                            liveOperatorsDispatcher.onInitFail(errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (liveOperatorsDispatcher != null) {
                            liveOperatorsDispatcher.onInitFail(e.getMessage());
                        }
                    }
                    return;
                }

                // Any other code is logged and reported with the raw message.
                ZalreRexLogger.i(String.format("加载直播数据失败，code:%d,msg:%s", code, msg));
                //回调
                if (liveOperatorsDispatcher != null) {
                    liveOperatorsDispatcher.onInitFail(msg);
                }
            }

            @Override
            public void onInitSuccess(LiveInitInfo liveInitInfo) throws IllegalAccessException, JSONException {
                ZalreRexLogger.i("加载直播数据成功");
                // The outer-class prefix is needed because the callback parameter has the same
                // name as the field.
                BaseLiveManager.this.liveInitInfo = liveInitInfo;
                roomInfo = liveInitInfo.getRoomInfo();
                courseInfo = liveInitInfo.getCourseInfo();
                lifeConfig = liveInitInfo.getLifeConfig();

                //设置接口及聊天区域
                ContextInitializer.setHostGroup(liveInitInfo.getHostGroup());
                //写入全局配置
                applyMtConfig();

                //初始化统计信息
                applyStatisticalConfig();

                //socket连接
                initSocket(liveInitInfo);

                //初始化人数限制配置
                if (lifeConfig != null && lifeConfig.global != null && lifeConfig.global.switchX != null) {
                    // Only applied when the life config has a global switch section.
                    memberPresenter.setMemberNumberConfig(lifeConfig.global.switchX.number);
                }

                //发起连接后子类需要做的数据处理
                onDataReady();

                //加载请求到的数据
                dispatchInitData();
            }
        });
    }

    public void liveStart() {
        // Only changes the status string.
        setInitLiveStatus("start");
    }

    public void liveStop() {
        // Clears the duration and the start time first, so getCurrentPlayTotalTime returns 0 after
        // a stop.
        resetDurationTime();
        resetStartTime();
        setInitLiveStatus("stop");
    }

    /**
     * 移除所有socket事件监听
     */
    public void off() {
        // Removes every socket event listener, including those registered through the on methods.
        if (socketManager != null)
            socketManager.off();
    }

    /**
     * Removes all the listeners for an event namespace.
     *
     * @param ns the namespace
     */
    public void off(String ns) {
        // Removes all listeners under one event name.
        if (socketManager != null)
            socketManager.off(ns);
    }

    /**
     * remove an event listener
     *
     * @param ns       the namesapce
     * @param callback the callback needs to remove
     */
    public void off(String ns, Emitter.Listener callback) {
        // Removes only the given listener from that event.
        if (socketManager != null)
            socketManager.off(ns, callback);
    }

    /**
     * listen on a event
     *
     * @param cmd  特定的命令字
     * @param hl   口令监听对象
     */
    @Deprecated
    public void on(String cmd, final HtMessageListener hl) {
        // Each non-null argument is cast to JSONObject and delivered to the listener in its own
        // UI-thread post. A non-JSONObject argument would throw ClassCastException inside the
        // socket callback.
        if (socketManager == null) return;
        socketManager.on(cmd, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args == null || args.length == 0 || hl == null) return;

                for (int i = 0; i < args.length; i++) {
                    final JSONObject obj = (JSONObject) args[i];
                    if (obj == null) continue;

                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != hl) {
                                hl.receiveBroadcast(obj);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * listen on a event
     *
     * @param ns       the namespace
     * @param callback callback after event recieved
     *                 事件广播
     */
    public void on(String ns, Emitter.Listener callback) {
        // Registers the raw listener with no thread switch or cast.
        if (socketManager == null) return;
        socketManager.on(ns, callback);
    }

    //初始化各个Presenter
    protected void initPresenters() {
        ZalreRexLogger.i("初始化socket广播监听");
        // Uses the process-wide SocketManager instance, so every manager that calls this shares
        // one connection object.
        socketManager = SocketManager.getInstance();
        //弹幕Presenter
        chatPresenter = new ChatPresenterImpl(context);
        //提问Presenter
        questionPresenter = new QuestionPresenterImpl();
        //房间Presenter
        memberPresenter = new MemberPresenterImpl(context);
        //视频与桌面分屏指令Presenter
        videoWhiteboardCmdPresenter = new VideoWhiteboardCmdPresenterImpl(liveCmdDispatcher);
        //投票Presenter
        votePresenter = new VotePresenterImpl(context);
        //抽奖Presenter
        lotteryPresenter = new LotteryPresenterImpl(context);
        //送花Presenter
        flowerPresenter = new FlowerPresenterImpl();
        //公告Presenter
        announcePresenter = new AnnouncePresenterImpl();
        //广播Presenter
        broadcastPresenter = new BroadcastPresenterImpl(context);
        //签到Presenter
        signPresenter = new SignPresenterImpl();

        //考试Presenter
        examinationPresenter = new ExaminationPresenterImpl();
        //私聊Presenter
        privateChatPresenter = new PrivateChatPresenterImpl(context);
        //图片推广
        promotionalImagePresenter = new PromotionalImagePresenterImpl();
    }

    /**
     * 释放所有占用的的内存资源
     * 不可再使用改对象
     */
    public void release() {
        // reset runs first: it disconnects the socket and clears the session state before the
        // socket manager is released and set to null.
        reset();

        DrawableIDGenerateTool.release();
        if (null != socketManager) {
            socketManager.release();
            socketManager = null;
        }
        // These presenters and liveCmdDispatcher are destroyed without a null check, so release
        // must only be called after init.
        chatPresenter.destroy();
        memberPresenter.destroy();
        votePresenter.destroy();
        videoWhiteboardCmdPresenter.destroy();
        liveCmdDispatcher.release();
        flowerPresenter.destroy();

        roomInfo = null;
        courseInfo = null;

        if (signPresenter != null) {
            signPresenter.destroy();
        }
        if (privateChatPresenter != null) {
            privateChatPresenter.destroy();
        }
        if(promotionalImagePresenter!=null){
            promotionalImagePresenter.destroy();
        }
    }

    /**
     * 移除socket连接监听
     */
    public void removeOnSocketConnectionListener(OnSocketConnectListener listener) {
        if (null != socketManager) {
            socketManager.removeOnConnectionListener(listener);
        }
    }

    /**
     * 重置LiveManager，可继续进行初始化
     */
    public void reset() {
        // Afterwards initLive can be called again. Clearing liveInitInfo makes the getters for the
        // module config, like total and video profile return their empty values.
        isReload = false;
        initLiveStatus = "wait";//reset后初始化状态置为等待状态
        liveInitInfo = null;

        //还原统计数据渠道
        MtConsts.CHANNEL = MtConsts.DEFAULT;
        //断开socket
        socketDisconntect();
        //重置指令管理
        if (liveCmdDispatcher != null) {
            // Skipped before init, when no dispatcher exists yet.
            liveCmdDispatcher.reset();
        }
    }

    public void resetDurationTime() {
        if (liveInitInfo != null) {
            // Only changes the duration stored in the init data, if any is loaded.
            liveInitInfo.setDuration(0);
        }
    }

    public void resetStartTime() {
        if (getRoomInfo() == null) {
            return;
        }
        // A start time of 0 makes getCurrentPlayTotalTime return 0.
        getRoomInfo().setStartTime(0);
    }

    /**
     * 发送群聊消息
     */
    public void sendChatMessage(String msg, final Callback<ChatEntity> callback) {
        // Unlike emit, there is no interval check or null check here. chatPresenter and callback
        // must both be non-null, so this may only be called after init.
        chatPresenter.sendMessage(msg, false, new Callback<JSONObject>() {
            @Override
            public void failed(String msg) {
                callback.failed(msg);
            }

            @Override
            public void success(JSONObject result) {
                // The server reply's "data" object is parsed by chatPresenter into a ChatEntity
                // before it is handed back.
                JSONObject data = result.optJSONObject("data");
                ChatEntity entity = chatPresenter.parseChatMessage(data);
                callback.success(entity);
            }
        });
    }

    /**
     * 发送私聊消息
     */
    public void sendChatPrivate(int receiver, String msg, Callback<ChatEntity> callback) {
        if (privateChatPresenter != null) {
            // Results and errors reach the callback only when the presenter exists; before init
            // the callback is not invoked.
            privateChatPresenter.sendChatPrivate(receiver, msg, callback);
        }
    }

    public void sendFlower() {
        if (flowerPresenter != null) {
            // Sends with no callback; results come back through the flower listener.
            flowerPresenter.sendFlower();
        }
    }

    /*
     * 对外提供的处理图文推广跳转和点击的方法
     */
    public void setPromotionalImageClick(String id, int clickType, int jumpType, String title, String link, Callback<String> callback) {
        if (promotionalImagePresenter != null) {
            // Forwards the click details unchanged, with the callback receiving the presenter's
            // string result.
            promotionalImagePresenter.setPromotionalImageClick(id, clickType, jumpType, title, link, callback);
        }
    }


    // 设置考试监听
    public void setExaminationListener(ExaminationListener examinationListener) {
        if (examinationPresenter != null) {
            // The setters below share one pattern: each forwards the listener to one presenter and
            // does nothing before init, when that presenter is null.
            examinationPresenter.setExaminationListener(examinationListener);
        }
    }

    /**
     * 设置公告监听
     */
    public void setHtDispatchNoticeListener(HtDispatchNoticeListener htDispatchNoticeListener) {
        if (announcePresenter != null) {
            announcePresenter.setHtDispatchNoticeListener(htDispatchNoticeListener);
        }
    }

    /**
     * 设置房间人数监听
     */
    public void setHtDispatchRoomMemberNumListener(HtDispatchRoomMemberNumListener listener) {
        if (memberPresenter != null) {
            memberPresenter.setHtDispatchRoomMemberNumListener(listener);
        }
    }

    /**
     * 设置签到监听
     */
    public void setHtDispatchSignListener(HtDispatchSignListener htDispatchSignListener) {
        if (signPresenter != null) {
            signPresenter.setHtDispatchSignListener(htDispatchSignListener);
        }
    }

    public void setInitLiveStatus(String initLiveStatus) {
        // Sets the status directly; liveStart and liveStop go through this setter.
        this.initLiveStatus = initLiveStatus;
    }

    public void setLiveTitle(String title) {
        // Only changes the title held in the local room info; nothing is sent to the server.
        if (roomInfo != null) {
            roomInfo.setLiveTitle(title);
        }
    }

    /**
     * 设置私聊监听
     */
    public void setOnChatPrivateMessageListener(OnChatPrivateMessageListener onChatPrivateMessageListener) {
        if (privateChatPresenter != null) {
            // Incoming private messages reach this listener; the conversation list goes to the
            // separate conversation listener.
            privateChatPresenter.setOnChatPrivateMessageListener(onChatPrivateMessageListener);
        }
    }

    public void setOnDeleteChatMessageListener(OnDeleteChatMessageListener onDeleteChatMessageListener) {
        // Reports chat messages that were removed.
        if (chatPresenter != null) {
            chatPresenter.setOnDeleteChatMessageListener(onDeleteChatMessageListener);
        }
    }

    /**
     * 设置公告、推送监听
     */
    public void setOnDispatchAnnounceListener(HtDispatchRollAnnounceListener onDispatchAnnounceListener) {
        if (announcePresenter != null) {
            announcePresenter.setHtDispatchRollAnnounceListener(onDispatchAnnounceListener);
        }
    }

    /**
     * 设置弹幕监听
     */
    public void setOnDispatchChatListener(HtDispatchChatMessageListener onDispatchChatListener) {
        if (chatPresenter != null) {
            // Receives live chat, including the initial list dispatched by dispatchInitData on the
            // first load.
            chatPresenter.setOnDispatchChatListener(onDispatchChatListener);
        }
    }

    /**
     * 设置送花监听
     */
    public void setOnDispatchFlowerListener(HtDispatchFlowerListener onDispatchFlowerListener) {
        if (flowerPresenter != null) {
            flowerPresenter.setHtDispatchFlowerListener(onDispatchFlowerListener);
        }
    }

    /**
     * 设置抽奖监听
     */
    public void setOnDispatchLotteryListener(HtLotteryListener onDispatchLotteryListener) {
        if (lotteryPresenter != null) {
            // Lottery events go to this listener.
            lotteryPresenter.setHtLotteryListener(onDispatchLotteryListener);
        }
    }

    /**
     * 设置提问监听
     */
    public void setOnDispatchQuestionListener(HtDispatchQuestionListener onDispatchQuestionListener) {
        if (questionPresenter != null) {
            // Receives questions, including the list fetched when the room has started.
            questionPresenter.setHtDispatchQuestionListener(onDispatchQuestionListener);
        }
    }

    /**
     * 设置投票监听
     */
    public void setOnDispatchVoteListener(HtVoteListener onDispatchVoteListener) {
        if (votePresenter != null) {
            // Vote events go to this listener; vote() and getVoteDetail use the same presenter.
            votePresenter.setHtVoteListener(onDispatchVoteListener);
        }
    }

    public void setOnMemberForceoutListener(OnMemberForceoutListener listener) {
        if (memberPresenter != null) {
            // Member force-out, join, kick and leave listeners all go to the member presenter.
            memberPresenter.setOnMemberForceoutListener(listener);
        }
    }

    /**
     * 监听房间成员加入
     */
    public void setOnMemberJoinListener(OnMemberJoinListener listener) {
        if (memberPresenter != null) {
            memberPresenter.setOnMemberJoinListener(listener);
        }
    }

    public void setOnMemberKickListener(OnMemberKickListener listener) {
        if (memberPresenter != null) {
            memberPresenter.setOnMemberKickListener(listener);
        }
    }

    //房间成员离开
    public void setOnMemberLeaveListener(OnMemberLeaveListener listener) {
        if (memberPresenter != null) {
            memberPresenter.setOnMemberLeaveListener(listener);
        }
    }

    //设置私聊会话监听
    public void setOnPrivateChatConversationListener(OnPrivateChatConversationListener onPrivateChatConversationListener) {
        if (privateChatPresenter != null) {
            // Receives the result of getPrivateChatConversationList.
            privateChatPresenter.setOnPrivateChatConversationListener(onPrivateChatConversationListener);
        }
    }

    //设置私聊已读
    public void setPrivateChatRead(String id) {
        if (privateChatPresenter != null) {
            // Passes the id to the private chat presenter.
            privateChatPresenter.setPrivateChatRead(id);
        }
    }

    //设置图片推广监听
    public void setPromotionalImageListener(OnPromotionalImageListener listener) {
        // Receives promotional image events.
        if (promotionalImagePresenter != null) {
            promotionalImagePresenter.setPromotionalImageListener(listener);
        }
    }


    public void vote(String msg, String voteId, Callback callback) {
        if (votePresenter != null) {
            // Sends the vote with the current liveId and hands the presenter's result to the
            // callback.
            votePresenter.vote(msg, voteId, liveId, callback);
        }
    }

    /**
     * 获取聊天间隔d时长，若无需间隔，则返回-1
     */
    private int getChatInterval() {
        // Returns -1, meaning no waiting is needed, when there is no module config or no chat
        // module entry.
        ModuleConfigHelper moduleConfigHelper = getModuleConfigHelper();
        if (moduleConfigHelper == null) {
            return -1;
        }
        JSONObject chatObj = moduleConfigHelper.getModuleObject(ModuleConfigHelper.KEY_MOD_TEXT_LIVE_CHAT);
        if (chatObj == null) {
            return -1;
        }

        // A missing "interval" key passes -1 to PreventRepeatedUtil. Its result is what emit
        // compares with -1.
        int min = chatObj.optInt("interval", -1);
        return PreventRepeatedUtil.chatInterval("chat", min);
    }

    private int getQuestionInterval() {
        // Mirrors getChatInterval, using the Q&A module entry and the "question" key.
        ModuleConfigHelper moduleConfigHelper = getModuleConfigHelper();
        if (moduleConfigHelper == null) {
            return -1;
        }
        JSONObject qaObj = moduleConfigHelper.getModuleObject(ModuleConfigHelper.KEY_MOD_TEXT_LIVE_QA);
        if (qaObj == null) {
            return -1;
        }

        // A missing "interval" key again passes -1.
        int min = qaObj.optInt("interval", -1);
        return PreventRepeatedUtil.questionInterval("question", min);
    }
}
