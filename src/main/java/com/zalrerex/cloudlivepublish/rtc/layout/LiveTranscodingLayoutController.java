/*
 * Keeps the list of regions composited into the outgoing stream and the layout object that exposes
 * them. Construction builds that object from the video profile, seeds the list with
 * RtcConfig.ZHUBO_ID and picks a strategy by stream mode. Adding and removing users change the
 * list, park anything past nine entries in a waiting queue and promote from it when a slot opens.
 * Each change reruns the strategy, which rewrites the regions' positions and sizes in place;
 * callers read the result through getLiveTranscoding.
 */
package com.zalrerex.cloudlivepublish.rtc.layout;

import com.zalrerex.cloudlivepublish.rtc.consts.RtcConfig;
import com.zalrerex.cloudlivepublish.rtc.entity.VideoProfile;
import com.zalrerex.rtc.openlive.model.RtcVideoCompositingLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LiveTranscodingLayoutController {
    /**
     * Matches the nine cells of the grid layout; further users wait in tempQueue.
     */
    private static final int MAX_NUM = 9;

    /**
     * Users beyond MAX_NUM, in arrival order; removeUser moves the head into userList when a
     * listed user leaves.
     */
    private ConcurrentLinkedQueue<RtcVideoCompositingLayout.Region> tempQueue;
    private ArrayList<RtcVideoCompositingLayout.Region> userList = new ArrayList<>(MAX_NUM);
    private RtcVideoCompositingLayout transcoding;
    private TranscodingLayoutStrategy transcodingLayoutStrategy;
    private int width;
    private int height;

    private String rtcType;

    /**
     * Holds the TransCodingLayoutFactory or STREAM_MODE_ constant that chose the current strategy;
     * both sets use 1 and 2 for the multi and double modes.
     */
    private int streamMode = TransCodingLayoutFactory.MULTI;

    public LiveTranscodingLayoutController(VideoProfile videoProfile, int videoMode, String type) {
        tempQueue = new ConcurrentLinkedQueue<>();
        this.streamMode = videoMode;
        rtcType = type;
        initProfile(videoProfile);
    }

    /**
     * 添加用户，需要放入平铺合流
     *
     * @param uid
     */
    public synchronized void addUser(int uid) {
        if (transcoding == null) {
            return;
        }
        // A uid already shown or already waiting is ignored, so neither collection holds
        // duplicates.
        if (isContains(userList, uid) || isContains(tempQueue, uid)) {
            return;
        }
        // With nine regions listed, e.g. when a tenth uid arrives, the new region waits in the
        // queue instead of being shown.
        if (userList.size() >= MAX_NUM) {
            tempQueue.add(createTranscodingUser(uid));
        } else {
            userList.add(createTranscodingUser(uid));
        }

        updateLayout();
    }

    /**
     * 清空用户
     */
    public void close() {
        // Keeps only the RtcConfig.ZHUBO_ID region, then reruns the layout so a lone remaining
        // region fills the canvas.
        clearUpUser();
        updateLayout();
    }

    /**
     * 获取默认的client配置,客户端
     */
    public RtcVideoCompositingLayout getLiveTranscoding() {
        return transcoding;
    }

    /**
     * 资源释放
     */
    public void release() {
        // Empties both collections without rerunning the layout; the layout object still refers to
        // the now empty list.
        userList.clear();
        tempQueue.clear();
    }


    /**
     * 用户下麦,需要移除平铺合流
     *
     * @param uid
     */
    public synchronized void removeUser(int uid) {
        if (transcoding == null) {
            return;
        }
        // A freed grid slot is refilled from the queue head; a uid that was only waiting is simply
        // dropped from the queue.
        if (remove(userList, uid)) {
            addExtraUser();
        } else {
            remove(tempQueue, uid);
        }
        updateLayout();
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }

    /**
     * 设置合流模式
     *
     * @param streamMode
     */
    public void setStreamMode(int streamMode) {

        // Same mode: keep the current strategy and skip the relayout.
        if (this.streamMode == streamMode) {
            return;
        }
        this.streamMode = streamMode;

        switch (this.streamMode) {
            case TransCodingLayoutFactory.DOUBLE:
            // The auto-up variants share their base mode's strategy, and any unknown mode falls
            // back to the grid.
            case STREAM_MODE_DOUBLE_AUTO_UP:
                transcodingLayoutStrategy = TransCodingLayoutFactory.create(TransCodingLayoutFactory.DOUBLE, rtcType, width, height);
                break;
            case TransCodingLayoutFactory.MULTI:
            case STREAM_MODE_AUTO_UP:
            default:
                transcodingLayoutStrategy = TransCodingLayoutFactory.create(TransCodingLayoutFactory.MULTI, rtcType, width, height);
                break;

        }
        updateLayout();
    }

    /**
     * 设置转码的流名字，纯音频的时候需要设置
     *
     * @param mStreamUrl
     */
    public synchronized void setStreamUrl(String mStreamUrl) {
        if (transcoding == null) {
            return;
        }
        transcoding.mStreamUrl = mStreamUrl;
    }

    /**
     * 设置额外信息，双方约定的信息
     *
     * @param mExtInfos
     */
    public synchronized void setUserConfigExtraInfo(String mExtInfos) {
        if (transcoding == null) {
            return;
        }
        transcoding.mExtInfos = mExtInfos;
    }

    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 360;
    private static final int VIDEO_BITRATE = 200;

    private static final int STREAM_MODE_MULTI = 1;
    private static final int STREAM_MODE_DOUBLE = 2;
    private static final int STREAM_MODE_AUTO_UP = 3;
    private static final int STREAM_MODE_DOUBLE_AUTO_UP = 4;

    private int smallType = STREAM_MODE_AUTO_UP;

    /**
     * 添加额外用户，需要填充平铺合流
     */
    private void addExtraUser() {
        if (userList == null || tempQueue == null || tempQueue.isEmpty()) {
            return;
        }
        userList.add(tempQueue.poll());
    }

    /**
     * 清空用户
     */
    private void clearUpUser() {
        // With zero or one region there is nothing to strip, and the queue is left as it is.
        if (userList == null || userList.isEmpty() || userList.size() == 1) {
            return;
        }

        Iterator<RtcVideoCompositingLayout.Region> iterator = userList.iterator();
        while (iterator.hasNext()) {
            RtcVideoCompositingLayout.Region user = iterator.next();
            if (user.uid != RtcConfig.ZHUBO_ID) {
                iterator.remove();
            }
        }
        tempQueue.clear();
    }

    /**
     * Returns a region with only its uid set; the strategy fills in position and size on the next
     * relayout.
     */
    private RtcVideoCompositingLayout.Region createTranscodingUser(int uid) {
        if (transcoding == null) {
            return null;
        }
        RtcVideoCompositingLayout.Region user = new RtcVideoCompositingLayout.Region();
        user.uid = uid;
        return user;
    }

    private void initProfile(VideoProfile videoProfile) {

        transcoding = new RtcVideoCompositingLayout();
        // Canvas falls back to 480 by 360 when the profile, its aspect ratio or a side is missing
        // or zero; each side is checked on its own.
        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;
        if (videoProfile != null && videoProfile.getAspectRatio() != null && videoProfile.getAspectRatio().getW() != 0) {
            width = videoProfile.getAspectRatio().getW();
        }
        if (videoProfile != null && videoProfile.getAspectRatio() != null && videoProfile.getAspectRatio().getH() != 0) {
            height = videoProfile.getAspectRatio().getH();
        }
        transcoding.mCanvasWidth = width;
        transcoding.mCanvasHeight = height;

        // Bitrate is 200 unless the profile gives a non-zero kbps.
        transcoding.videoBitrate = VIDEO_BITRATE;
        if (videoProfile != null && videoProfile.getKbps() != 0) {
            transcoding.videoBitrate = videoProfile.getKbps();
        }
        // Placed first, so on the grid this region takes the center cell.
        userList.add(createTranscodingUser(RtcConfig.ZHUBO_ID));

        // Must run after width and height are set, since the strategy copies them when it is
        // created.
        switch (streamMode) {
            case STREAM_MODE_DOUBLE:
            case STREAM_MODE_DOUBLE_AUTO_UP:
                transcodingLayoutStrategy = TransCodingLayoutFactory.create(TransCodingLayoutFactory.DOUBLE, rtcType, width, height);
                break;
            case STREAM_MODE_MULTI:
            case STREAM_MODE_AUTO_UP:
            default:
                transcodingLayoutStrategy = TransCodingLayoutFactory.create(TransCodingLayoutFactory.MULTI, rtcType, width, height);
                break;

        }
        updateLayout();
    }

    private boolean isContains(Collection<RtcVideoCompositingLayout.Region> list, int uid) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        boolean contains = false;
        Iterator<RtcVideoCompositingLayout.Region> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().uid == uid) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    private boolean remove(Collection<RtcVideoCompositingLayout.Region> list, int uid) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        Iterator<RtcVideoCompositingLayout.Region> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Stops at the first match. addUser rejects uids already in either list.
            if (iterator.next().uid == uid) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Strategies edit the regions in place, and regionList is pointed at userList itself, so the
     * layout object sees later list changes.
     */
    private void updateLayout() {

        if (transcodingLayoutStrategy != null && userList != null) {
            transcodingLayoutStrategy.updateLayout(userList);
            transcoding.regionList = userList;
        }

    }
}
