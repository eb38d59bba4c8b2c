/*
 * Wraps an RTC engine for one live-publishing session. It tracks the local anchor, users who have
 * applied to go on mic and users currently up, and keeps a transcoding layout in step with them.
 * Builder.create() fetches RTC config with the token through RtcModel. On success it creates the
 * engine, registers this controller as the engine's event listener and builds the layout
 * controller. When the engine init succeeds, it applies a video profile, creates the local view
 * and starts the preview. Signal and media callbacks update applyList and userCacher, then forward
 * to the member, media-status, status or error listeners. release() clears that state and releases
 * the engine.
 */
package com.zalrerex.cloudlivepublish.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.zalrerex.cloudlivepublish.ObjectCache;
import com.zalrerex.cloudlivepublish.error.ErrorMessages;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.RtcModel;
import com.zalrerex.cloudlivepublish.model.bean.RtcApplyEntity;
import com.zalrerex.cloudlivepublish.rtc.consts.RtcConfig;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcEntity;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserCacher;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserEntity;
import com.zalrerex.cloudlivepublish.rtc.entity.VideoProfile;
import com.zalrerex.cloudlivepublish.rtc.interfaces.OnRtcErrorListener;
import com.zalrerex.cloudlivepublish.rtc.interfaces.OnRtcMediaStatusListener;
import com.zalrerex.cloudlivepublish.rtc.interfaces.OnRtcMemberListener;
import com.zalrerex.cloudlivepublish.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.cloudlivepublish.rtc.layout.LiveTranscodingLayoutController;
import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.rtc.RtcEngineFactory;
import com.zalrerex.rtc.RtcEnginePresenter;
import com.zalrerex.rtc.openlive.config.RtcVideoType;
import com.zalrerex.rtc.openlive.event.RtcEventListener;
import com.zalrerex.rtc.openlive.interfaces.RtcInitCallback;
import com.zalrerex.rtc.openlive.model.RTCVideoProfile;
import com.zalrerex.rtc.openlive.model.RtcAudioVolumeInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * rtc控制器
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RtcController implements RtcEventDispatcher.RtcSignalListener, RtcEventDispatcher.RtcMediaListener,
        RtcEventListener {
    /**
     * Receives apply, cancel, up, down, kick and offline events. Every use checks it for null, so
     * events before setOnRtcMemberListener are simply not forwarded.
     */
    private OnRtcMemberListener memberListener;
    private OnJoinChannelListener joinChannelListener;
    /**
     * Package-private so the callbacks inside Builder.create() read it from the controller.
     * release() sets it to null, so an init result that arrives afterwards reaches no one.
     */
    OnInitRtcModelListener initModelListener;
    /**
     * Stays null until the RTC config is fetched and onInitSuccess creates it, and becomes null
     * again after rtcRelease. Most public methods return early while it is null.
     */
    RtcEnginePresenter engine;
    Context context;
    /**
     * Server-side RTC config. joinChannel takes the channel key, channel and xid from it.
     */
    RtcEntity rtcEntity;
    private String token;
    private RtcUserCacher userCacher = new RtcUserCacher();
    /**
     * Pending mic applications. onApply appends, onCancle removes by equality, removeApplyEntity
     * removes by xid, and onClose and release clear it. getApplyRtcList hands out this same list.
     */
    private List<RtcApplyEntity> applyList = new ArrayList<>();
    LiveTranscodingLayoutController layoutController;
    private String publishStreamUrl; //推流地址
    /**
     * Both values go into the LiveTranscodingLayoutController; videoProfile also sets the engine's
     * video profile. streamMode stays 0 unless Builder.setStreamMode is called.
     */
    VideoProfile videoProfile;
    int streamMode = 0;

    /**
     * These three listeners are read from ObjectCache once, in the constructor, so any registered
     * later are not seen. Every use checks for null.
     */
    private OnRtcErrorListener errorListener;
    private OnRtcMediaStatusListener mediaStatusListener;
    private OnRtcStatusListener statusListener;

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface OnJoinChannelListener {
        void onSuccess();
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface OnInitRtcModelListener {
        void onSuccess();

        void onFail(int code, String msg);
    }

    private RtcController() {
        // The no-argument constructor always throws, so the only way to get an instance is
        // Builder.create().
        throw new IllegalArgumentException();
    }

    /**
     * Only fields are copied here. The engine, rtcEntity and layoutController stay null until the
     * init success callback in Builder.create() fills them in.
     */
    private RtcController(Builder builder) {
        this.context = builder.context;
        this.token = builder.token;
        this.videoProfile = builder.videoProfile;
        this.streamMode = builder.streamMode;
        // Seeds the cache with users who are already up, as passed to Builder.rtcUserEntityMap.
        this.userCacher.addUpUserMap(builder.userEntityMap);

        // listeners registered in the object cache under numeric keys
        errorListener = (OnRtcErrorListener) ObjectCache.getInstance().get(4099);
        mediaStatusListener = (OnRtcMediaStatusListener) ObjectCache.getInstance().get(4100);
        statusListener = (OnRtcStatusListener) ObjectCache.getInstance().get(4112);
    }

    /**
     * 显示远程数据
     *
     * @param entity
     */
    private void showRemoteUser(RtcUserEntity entity) {
        // The engine creates a remote SurfaceView for this xid, and the member listener gets it
        // together with the entity.
        if (engine != null) {
            SurfaceView newSurfaceView = engine.setUpVideo(entity.getXid(), RtcVideoType.VIDEO_REMOTE);
            if (memberListener != null && entity != null && newSurfaceView != null) {
                memberListener.onUp(entity, newSurfaceView);
            }
        }
        // The user is added to the composite layout and the new layout is pushed to the engine.
        // setLiveTranscoding does nothing if the engine is gone.
        if (layoutController != null) {
            layoutController.addUser(entity.getXid());
            setLiveTranscoding();
        }
    }

    /**
     * 删除申请列表中的成员
     *
     * @param entity
     */
    private void removeApplyEntity(RtcUserEntity entity) {
        if (applyList == null || applyList.isEmpty())
            return;

        if (entity == null)
            return;

        // Matches by xid and removes only the first match. If the list holds duplicates, the rest
        // stay.
        for (int i = 0; i < applyList.size(); i++) {
            if (applyList.get(i).getXid() == entity.getXid()) {
                applyList.remove(i);
                break;
            }
        }
    }

    /**
     * 初始化申请列表
     *
     * @param list
     */
    public void addApplyList(List<RtcApplyEntity> list) {
        // list must not be null. Entries whose status is "allow" are skipped; every other entry
        // goes through onApply, so the member listener hears about each one. For example, [allow,
        // pending] adds only the second.
        for (RtcApplyEntity entity : list) {
            if ("allow".equals(entity.getStatus()))
                continue;

            onApply(entity);
        }
    }

    /**
     * The URL is stored only when the engine exists and the URL is non-empty.
     * removePublishStream() later removes this stored URL.
     */
    public void addPublishStreamUrl(String publishUrl, boolean isTranscoding) {
        if (engine == null)
            return;
        if (TextUtils.isEmpty(publishUrl))
            return;

        this.publishStreamUrl = publishUrl;

        engine.addPublishStreamUrl(this.publishStreamUrl, isTranscoding);
    }

    /**
     * 添加上麦用户
     *
     * @param entity
     */
    public void addUpUserEntity(RtcUserEntity entity) {
        if (userCacher == null || entity == null)
            return;

        userCacher.addUpUser(entity);
    }

    /**
     * 初始化上麦用户
     *
     * @param map
     */
    public void addUpUserMap(Map<Integer, RtcUserEntity> map) {
        if (userCacher == null || map == null)
            return;

        userCacher.addUpUserMap(map);
    }

    /**
     * 清空上麦用户
     */
    public void clearRtcUpUser() {
        if (userCacher == null)
            return;

        userCacher.clearRtcUpUser();
    }

    /**
     * 清空用户缓存列表
     */
    public void clearRtcUserCacher() {
        if (userCacher != null) {
            userCacher.clearAll();
        }
    }

    public void createLocalVideo(RtcUserEntity entity) {
        if (engine == null)
            return;
        if (entity == null)
            return;

        //创建view
        final SurfaceView surface = engine.createLocalVideo(entity.getXid(), entity.isAudioOpen(), entity
                .isVideoOpen());

        // When a logged-in user exists, the local entity takes that user's nickname before it is
        // cached as the anchor.
        if (DataRepository.getUser() == null)
            new RtcUserEntity();
        else
            entity.setNickname(DataRepository.getUser().nickname);

        userCacher.addZhuboEntity(entity);

        if (surface != null & memberListener != null) {
            memberListener.onUp(entity, surface);
        }
    }

    /**
     * 获取申请上麦列表
     *
     * @return
     */
    public List<RtcApplyEntity> getApplyRtcList() {
        return applyList;
    }

    /**
     * 获取所有上麦用户
     *
     * @return
     */
    public List<RtcUserEntity> getRtcUserEntityList() {
        if (userCacher == null) {
            return new ArrayList<>();
        }

        return userCacher.getRtcUserEntityList();
    }

    /**
     * 获取上麦用户
     *
     * @param xid
     * @return
     */
    public RtcUserEntity getUpUserEntity(final int xid) {
        // userCacher is assigned at construction and never set to null in this class, so no guard
        // is needed here.
        return userCacher.getUpUserEntity(xid);
    }

    public void joinChannel() {
        // Does nothing until init success has set both engine and rtcEntity. The outcome arrives
        // later through onJoinChannelSuccess.
        if (engine != null && rtcEntity != null)
            engine.joinChannel(rtcEntity.getChannelKey(), rtcEntity.getChannel(), rtcEntity.getXid());
    }

    public void leaveChanel() {
        engine.leaveChannel();
    }

    /**
     * Status 11 turns the stream on in switchAudio and switchVideo. This call reopens whichever
     * local track is closed and updates the cache. It also sends the matching open event to the
     * media status listener.
     */
    public void multiMediaReset() {
        if (userCacher == null)
            return;

        RtcUserEntity entity = userCacher.getUpUserEntity(RtcConfig.ZHUBO_ID);
        if (entity == null)
            return;

        if (!entity.isAudioOpen()) {
            // Going through onOpenAudio and onOpenVideo unmutes the engine, updates the cache and
            // notifies the listener in one step.
            onOpenAudio(RtcConfig.ZHUBO_ID, 11);
        }

        if (!entity.isVideoOpen()) {
            onOpenVideo(RtcConfig.ZHUBO_ID, 11);
        }
    }

    @Override
    public void onApply(RtcApplyEntity applyEntity) {
        // No duplicate check, so the same application delivered twice appears twice.
        applyList.add(applyEntity);

        if (memberListener != null)
            memberListener.onApply(applyEntity);
    }

    @Override
    public void onAudioVolumeIndication(int size, RtcAudioVolumeInfo[] speakers) {

    }

    @Override
    public void onCancle(RtcApplyEntity applyEntity) {
        // List.remove(Object) drops the first element equal to applyEntity; if none is equal,
        // nothing changes.
        applyList.remove(applyEntity);

        if (memberListener != null)
            memberListener.onCancle(applyEntity);
    }

    @Override
    public void onClose() {
        // Pending applications are dropped, the layout is closed and the closed layout is pushed
        // to the engine. Only then is the up-user list emptied.
        applyList.clear();
        if (layoutController != null)
            layoutController.close();
        setLiveTranscoding();

        clearRtcUpUser(); //关闭rtc 清空上麦成员列表
    }

    @Override
    public void onCloseAudio(int xid, int status) {
        if (userCacher == null)
            return;

        // The engine's local audio is switched only for the anchor's own xid. The cache is updated
        // for any xid, and the listener is notified only if updateAudio returned an entity.
        if (xid == RtcConfig.ZHUBO_ID) {
            switchAudio(status);
        }
        RtcUserEntity rtcUserEntity = userCacher.updateAudio(xid, status);
        if (rtcUserEntity == null)
            return;

        if (mediaStatusListener != null)
            mediaStatusListener.onAudioClose(rtcUserEntity);
    }

    @Override
    public void onCloseVideo(int xid, int status) {
        if (userCacher == null)
            return;

        // Same pattern as onCloseAudio: the local video is switched only for the anchor, and the
        // cache is updated for all users.
        if (xid == RtcConfig.ZHUBO_ID) {
            switchVideo(status);
        }
        RtcUserEntity rtcUserEntity = userCacher.updateVideo(xid, status);
        if (rtcUserEntity == null)
            return;

        if (mediaStatusListener != null)
            mediaStatusListener.onVideoClose(rtcUserEntity);
    }

    @Override
    public void onConnectionInterrupted() {
        if (statusListener != null)
            statusListener.onConnectionInterrupted();
    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onDown(RtcUserEntity entity) {
        if (entity == null)
            return;

        // Teardown runs in this order: layout, pending applications, up-user cache. The member
        // listener hears about it last, after the cached state no longer holds the user.
        if (layoutController != null) { //移除合流布局中的用户
            layoutController.removeUser(entity.getXid());
            setLiveTranscoding();
        }

        //取消后去除申请列表中的成员
        removeApplyEntity(entity);

        removeUpUserEntity(entity.getXid());

        if (memberListener != null) {
            memberListener.onDown(entity);
        }
    }

    @Override
    public void onError(int errCode) {
        // Turns the numeric code into a message through ErrorMessages before passing both on.
        if (errorListener != null)
            errorListener.onError(errCode, ErrorMessages.getErrorMessage(errCode));
    }

    @Override
    public void onFirstLocalVideoFrame() {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int xid, int elapsed) {
        // Joins by remote users also arrive through this engine callback, but only the anchor's
        // own join fires the listener.
        if (joinChannelListener != null && xid == RtcConfig.ZHUBO_ID)
            joinChannelListener.onSuccess();
    }

    @Override
    public void onKicked(RtcUserEntity rtcUserEntity) {
        if (rtcUserEntity == null)
            return;

        // Same cleanup as onDown; the only difference is that the member listener gets onKick.
        if (layoutController != null) {
            layoutController.removeUser(rtcUserEntity.getXid());
            setLiveTranscoding();
        }

        removeApplyEntity(rtcUserEntity);

        removeUpUserEntity(rtcUserEntity.getXid());

        if (null != memberListener) {
            memberListener.onKick(rtcUserEntity);
        }
    }

    @Override
    public void onNetworkQuality(int quality) {

    }

    @Override
    public void onOpenAudio(int xid, int status) {
        if (userCacher == null)
            return;

        // The status goes to switchAudio, where 11 or 1 unmutes. For example,
        // onOpenAudio(ZHUBO_ID, 1) leads to muteLocalAudioStream(false), and the cached user is
        // then marked open.
        if (xid == RtcConfig.ZHUBO_ID) {
            switchAudio(status);
        }
        RtcUserEntity rtcUserEntity = userCacher.updateAudio(xid, status);
        if (rtcUserEntity == null)
            return;

        if (mediaStatusListener != null)
            mediaStatusListener.onAudioOpen(rtcUserEntity);
    }

    @Override
    public void onOpenVideo(int xid, int status) {
        if (userCacher == null)
            return;

        // Same as onOpenAudio, but the anchor's local video is switched with enableLocalVideo.
        if (xid == RtcConfig.ZHUBO_ID) {
            switchVideo(status);
        }
        RtcUserEntity rtcUserEntity = userCacher.updateVideo(xid, status);
        if (rtcUserEntity == null)
            return;

        if (mediaStatusListener != null)
            mediaStatusListener.onVideoOpen(rtcUserEntity);
    }

    @Override
    public void onRejoinChannelSuccess() {
        if (statusListener != null)
            statusListener.onReConnectSuccess();
    }

    @Override
    public void onStreamPublish(int errCode) {
        // A code of 0 means success and is not reported. Any other code goes to the error listener
        // with a fixed text instead of an ErrorMessages lookup.
        if (errCode != 0 & errorListener != null)
            errorListener.onError(errCode, ":onStreamPublish");
    }

    @Override
    public void onUp(RtcUserEntity rtcUserEntity) {
        if (rtcUserEntity == null || userCacher == null)
            return;

        // The user leaves the application list and enters the up-user cache. The remote view is
        // shown only if the cache then reports the xid as up.
        removeApplyEntity(rtcUserEntity);

        addUpUserEntity(rtcUserEntity);

        if (userCacher.isUserUp(rtcUserEntity.getXid())) {
            showRemoteUser(rtcUserEntity);
        }
    }

    @Override
    public void onUserJoined(int xid, int elapsed) {
        // Every xid that joins the channel is recorded, even users who are not up. onUp and
        // onUserJoined both check isUserUp, so either event can be the one that shows the remote
        // view.
        userCacher.addRtcCmd(xid); //缓存所有加入频道的用户

        //存在 则显示远程用户
        if (userCacher.isUserUp(xid)) {
            //显示远程用户画面
            RtcUserEntity entity = userCacher.getUpUserEntity(xid);
            if (entity == null)
                return;
            showRemoteUser(entity);
        }
    }

    @Override
    public void onUserMuteAudio(int xid, boolean mute) {

    }

    @Override
    public void onUserMuteVideo(int xid, String channel, boolean mute) {

    }

    @Override
    public void onUserMuteVideo(int xid, boolean mute) {

    }

    @Override
    public void onUserOffline(int xid, int reason) {
        // Forwarded only for xids the cache contains; other users going offline are ignored.
        if (memberListener != null && userCacher.contains(xid)) {
            memberListener.onOffline(userCacher.getUpUserEntity(xid), reason);
        }

    }

    @Override
    public void onWarning(int warningCode) {
    }

    /**
     * The apply list, layout and user cache are cleared before the engine is released. After
     * rtcRelease the engine is null, so the engine-guarded methods do nothing.
     */
    public void release() {
        // Cleanup runs before rtcRelease, so nothing here depends on the engine still being alive.
        initModelListener = null;
        applyList.clear();

        if (layoutController != null) {
            layoutController.release();
        }
        layoutController = null;

        clearRtcUserCacher();
        rtcRelease();
    }

    /**
     * This closes the layout but does not push a new transcoding layout to the engine.
     */
    public void removePublishStream() {
        if (layoutController != null)
            layoutController.close();
        // Only a URL stored by addPublishStreamUrl is removed; after rtcRelease it is null, and
        // this step is skipped.
        if (engine != null && !TextUtils.isEmpty(publishStreamUrl))
            engine.removePublishStreamUrl(this.publishStreamUrl);
    }

    /**
     * 删除上麦用户中的成员
     *
     * @param xid
     */
    public RtcUserEntity removeUpUserEntity(int xid) {
        // Returns whatever the cache removed for this xid, so callers can see which entity left.
        return userCacher.remove(xid);
    }

    /**
     * The publish URL is cleared so a later removePublishStream does not try to remove a URL from
     * a released engine. The engine leaves the channel before it is released.
     */
    public void rtcRelease() {
        if (engine == null)
            return;

        this.publishStreamUrl = null;

        engine.leaveChannel();
        engine.release();
        engine = null;
    }

    public void setJoinChannelListener(OnJoinChannelListener joinChannelListener) {
        this.joinChannelListener = joinChannelListener;
    }

    public void setLiveTranscoding() {
        // Sends the full current layout, not a change. It is called after each addUser, removeUser
        // or close of the layout.
        if (engine != null && layoutController != null)
            engine.setRtcVideoCompositingLayout(layoutController.getLiveTranscoding());
    }

    public void setOnRtcMemberListener(OnRtcMemberListener listener) {
        this.memberListener = listener;
    }

    public void setStreamUrl(String url) {
        // Ignored before init success, because layoutController is created in onInitSuccess and
        // set to null by release.
        if (layoutController == null)
            return;
        layoutController.setStreamUrl(url);
    }

    public void setUserConfigExtraInfo(String extraInfo) {
        if (engine != null && layoutController == null) {
        }
    }

    /**
     * Any status other than 11 or 1, for example 0, mutes local audio.
     */
    public void switchAudio(int open) {
        if (engine != null) {
            // statuses 11 and 1 mean the stream is on
            boolean audio = open == 11 || open == 1;
            engine.muteLocalAudioStream(!audio);
        }
    }

    public void switchCamera() {
        if (engine == null)
            return;

        engine.switchCamera();
    }

    /**
     * Any status other than 11 or 1 turns the local camera stream off through
     * enableLocalVideo(false).
     */
    public void switchVideo(int open) {
        if (engine != null) {
            // statuses 11 and 1 mean the stream is on
            boolean video = open == 11 || open == 1;
            engine.enableLocalVideo(video);
        }
    }

    public RtcUserEntity updateDrawPower(int xid, int drawPower) {
        // Delegates to the cache and returns the entity it reports as updated for this xid.
        return userCacher.updateDrawPower(xid, drawPower);
    }

    public RtcUserEntity updatePower(int xid, int power) {
        return userCacher.updateDrawPower(xid, power);
    }

    public void updateScore(int xid, int score) {
        // Delegates to the cache for this xid; nothing is returned.
        userCacher.updateScore(xid, score);
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class Builder {
        private VideoProfile videoProfile;
        private int streamMode;
        private String token;
        private Context context;
        private Map<Integer, RtcUserEntity> userEntityMap;
        private OnRtcMemberListener memberListener;
        private OnJoinChannelListener joinChannelListener;
        private OnInitRtcModelListener initModelListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 创建RTCcontroller，并初始化employee数据
         *
         * @param employee
         * @return
         */
        public RtcController create(final RtcUserEntity employee) {
            // The listeners are attached before initRtcData starts, so init results and early
            // engine events can reach them.
            final RtcController controller = new RtcController(this);
            controller.setJoinChannelListener(joinChannelListener);
            controller.initModelListener = initModelListener;
            controller.setOnRtcMemberListener(memberListener);

            RtcModel rtcModel = new RtcModel();
            // Success and failure come only through the init listener. The controller returned
            // below has a null engine until onInitSuccess runs, so callers should wait for
            // OnInitRtcModelListener.onSuccess before joinChannel.
            rtcModel.initRtcData(controller.token, new RtcModel.OnRtcInitCallback() {
                @Override
                public void onInitFail(int code, String msg) {
                    if (controller.initModelListener != null) {
                        controller.initModelListener.onFail(code, msg);
                    }
                }

                @Override
                public void onInitSuccess(RtcEntity rtcEntity) {
                    if (rtcEntity != null) {
                        //保存从服务器端获取的rtc配置信息
                        controller.rtcEntity = rtcEntity;
                        //记录主播id
                        RtcConfig.ZHUBO_ID = rtcEntity.getXid();
                        // The employee gets the server xid before createLocalVideo uses it as the
                        // local uid.
                        employee.setXid(rtcEntity.getXid());

                        final String rtcType = rtcEntity.getRtcType();
                        // The server's rtcType decides which engine RtcEngineFactory builds, and
                        // the same type goes to the layout controller.
                        controller.engine = new RtcEnginePresenter(RtcEngineFactory.create(controller.context,
                                rtcType));
                        // Registered before init, so events raised during init already reach this
                        // controller.
                        controller.engine.setRtcEventListener(controller);

                        controller.layoutController = new LiveTranscodingLayoutController(controller.videoProfile, controller
                                .streamMode, rtcType);

                        // The engine is initialised with the app ID from the server config; the
                        // profile and preview setup wait for its success callback.
                        controller.engine.init(rtcEntity.getAppID(), new RtcInitCallback() {
                            @Override
                            public void onFail(int code, String msg) {
                                // The engine init failure is logged and then reported through the
                                // same onFail used for a config-fetch failure.
                                ZalreRexLogger.e("code:" + code);

                                if (controller.initModelListener != null) {
                                    controller.initModelListener.onFail(code, msg);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                ZalreRexLogger.i("rtc engine init success");
                                RTCVideoProfile videoProfile = new RTCVideoProfile();
                                // With no custom profile, the defaults are 320x240 at 15 fps and
                                // 200 kbps.
                                if (controller.videoProfile == null) {
                                    videoProfile.width = 320;
                                    videoProfile.height = 240;
                                    videoProfile.fps = 15;
                                    videoProfile.kbps = 200;
                                } else {

                                    // If the custom profile has no aspect ratio, all four fields
                                    // are 0, including fps and kbps.
                                    videoProfile.width = controller.videoProfile.getAspectRatio() == null ? 0 : controller.videoProfile.getAspectRatio().getW();
                                    // For example, an aspect ratio of 640x360 with fps 20 and kbps
                                    // 500 gives width 640, height 360, fps 20 and kbps 500.
                                    videoProfile.height = controller.videoProfile.getAspectRatio() == null ? 0 : controller.videoProfile.getAspectRatio().getH();
                                    videoProfile.fps = controller.videoProfile.getAspectRatio() == null ? 0 : controller.videoProfile.getFps();
                                    videoProfile.kbps = controller.videoProfile.getAspectRatio() == null ? 0 : controller.videoProfile.getKbps();
                                }
                                // The video profile is applied before the local view is created
                                // and the preview started. The init listener is told of success
                                // only after the preview starts.
                                controller.engine.setVideoProfile(videoProfile);
                                controller.engine.configEngine(1);
                                controller.createLocalVideo(employee);
                                // Web SDK interoperability is turned on before the preview starts.
                                controller.engine.enableWebSdkInteroperability(true);
                                controller.engine.startPreview();

                                if (controller.initModelListener != null) {
                                    controller.initModelListener.onSuccess();
                                }
                            }
                        });
                    } else {
                        // A null entity from the server is reported as failure code -1. The engine
                        // is never created in that case.
                        if (controller.initModelListener != null) {
                            controller.initModelListener.onFail(-1, "mRtcEntity is null");
                        }
                    }
                }
            });
            return controller;
        }

        public Builder rtcUserEntityMap(Map<Integer, RtcUserEntity> map) {
            // The map is passed into the controller's cache by the private constructor inside
            // create().
            this.userEntityMap = map;
            return this;
        }

        public Builder setOnInitRtcModelListener(OnInitRtcModelListener listener) {
            this.initModelListener = listener;
            return this;
        }

        public Builder setOnJoinChannelListener(OnJoinChannelListener listener) {
            this.joinChannelListener = listener;
            return this;
        }

        public Builder setOnRtcMemberListener(OnRtcMemberListener listener) {
            this.memberListener = listener;
            return this;
        }

        public Builder setStreamMode(int streamMode) {
            // Passed unchanged to LiveTranscodingLayoutController when the engine is created.
            this.streamMode = streamMode;
            return this;
        }

        /**
         * 设置Token
         *
         * @param token
         * @return
         */
        public Builder token(String token) {
            // Passed to RtcModel.initRtcData to fetch the RTC config, so create() needs it set
            // first.
            this.token = token;
            return this;
        }

        /**
         * 设置自定义视频参数
         *
         * @param videoProfile
         * @return
         */
        public Builder videoProfile(VideoProfile videoProfile) {
            // A null profile means the 320x240, 15 fps, 200 kbps defaults are used.
            this.videoProfile = videoProfile;
            return this;
        }
    }
}
