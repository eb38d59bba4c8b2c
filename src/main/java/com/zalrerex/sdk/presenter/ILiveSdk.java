/*
 * Contract for a live room. It reads course, room and initial live status; fetches members, votes
 * and promotional images; and sends votes, flowers and chat. It registers a listener for each
 * event kind and exposes raw socket events through emit, on and off with socket.io Emitter
 * listeners. Asynchronous results come back through Callback arguments rather than return values.
 */
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ExaminationListener;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchFlowerListener;
import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.event.OnChatPrivateMessageListener;
import com.zalrerex.sdk.event.OnDeleteChatMessageListener;
import com.zalrerex.sdk.event.OnMemberJoinListener;
import com.zalrerex.sdk.event.OnMemberLeaveListener;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.module.VoteDetailEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

import java.util.List;

import org.json.JSONObject;

/**
 * live sdk 接口
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface ILiveSdk {

    /**
     * 获取课程信息
     *
     * @return {@link CourseInfo}
     */
    CourseInfo getCourseInfo();

    /**
     * 获取直播间信息
     *
     * @return {@link RoomInfo}
     */
    RoomInfo getRoomInfo();

    /**
     * 获取在线人员列表
     */
    void getMemberList(Callback<List<User>> callback);

    /**
     * The initial live status is returned as a String, not a typed value.
     */
    String getInitLiveStatus();

    void setLiveListener(LiveInListener liveListener);

    void setHtVoteListener(HtVoteListener htVoteListener);

    void setOnMemberJoinListener(OnMemberJoinListener onMemberJoinListener);

    void setOnMemberLeaveListener(OnMemberLeaveListener onMemberLeaveListener);

    void setHtLotteryListener(HtLotteryListener htLotteryListener);

    /**
     * options is a single String, and the callback is raw, so its result type is not fixed here.
     */
    void sendVote(String voteId, String options, Callback voteCallback);

    void sendFlower();

    void setHtDispatchFlowerListener(HtDispatchFlowerListener htDispatchFlowerListener);

    void setHtDispatchRollAnnounceListener(HtDispatchRollAnnounceListener htDispatchRollAnnounceListener);

    void setHtDispatchRoomMemberNumListener(HtDispatchRoomMemberNumListener htDispatchRoomMemberNumListener);

    void setHtDispatchQuestionListener(HtDispatchQuestionListener htDispatchQuestionListener);

    void setExaminationListener(ExaminationListener examinationListener);

    void setPromotionalImageListener(OnPromotionalImageListener promotionalImageListener);

    void setHtDispatchNoticeListener(HtDispatchNoticeListener htDispatchNoticeListener);

    void setOnChatPrivateMessageListener(OnChatPrivateMessageListener onChatPrivateMessageListener);

    void setOnDeleteChatMessageListener(OnDeleteChatMessageListener onDeleteChatMessageListener);

    void setHtDispatchChatMessageListener(HtDispatchChatMessageListener chatMessageListener);
    /**
     * 推送图片获取
     */
    List<PopupItem> getDispatchedPromotionalImageList();

    void getVoteDetail(String voteId, Callback<VoteDetailEntity> voteDetailCallback);

    /**
     * ids is an int array and the callback is raw, so this signature does not fix the shape of the
     * result.
     */
    void getAllVotes(int[] ids, Callback allVotesCallback);

    void sendChatMessage(String msg, Callback<ChatEntity> chatMessageCallback);

    /**
     * The private target is an int xid, while sendChatMessage takes no recipient; both callbacks
     * are typed to ChatEntity.
     */
    void sendChatPrivate(int xid, String msg, Callback<ChatEntity> chatMessageCallback);

    /**
     * The two emit overloads differ only in payload type, a String or an org.json JSONObject, each
     * with a raw callback.
     */
    void emit(String event, String msg, Callback bundleCallback);

    void emit(String event, JSONObject msg, Callback bundleCallback);

    /**
     * on and off take io.socket Emitter.Listener objects, the socket.io client's listener type;
     * off has overloads for one listener, one event, or no arguments.
     */
    void on(String event, Emitter.Listener listener);

    void off(String event, Emitter.Listener listener);

    void off();

    void off(String event);
}
