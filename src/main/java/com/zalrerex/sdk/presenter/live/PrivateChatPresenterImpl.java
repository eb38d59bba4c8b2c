/*
 * Keeps a private-chat conversation list in step with the room's admin members and carries private
 * messages over a socket. When the socket connects, it subscribes to "chat:private" events, loads
 * the member list to fill adminUsers, and attaches the member join and leave listeners. Incoming
 * events pass through messageHandler to onPrivateMessage, which notifies the message listener on
 * the UI thread and updates the sender's conversation. Conversations are fetched from the model
 * once. After that, refreshConversations merges them with adminUsers, marks matches online, sorts
 * online entries first and pushes the whole list to conversationListener.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnChatPrivateMessageListener;
import com.zalrerex.sdk.event.OnMemberJoinListener;
import com.zalrerex.sdk.event.OnMemberLeaveListener;
import com.zalrerex.sdk.event.OnPrivateChatConversationListener;
import com.zalrerex.sdk.event.OnSocketConnectListener;
import com.zalrerex.sdk.model.PrivateChatModel;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.PrivateChatConversationInfo;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.AvatarUtil;
import com.zalrerex.utils.HandlerUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class PrivateChatPresenterImpl {


    /**
     * Receives each incoming private message. It is set by setOnChatPrivateMessageListener and
     * cleared in destroy.
     */
    private OnChatPrivateMessageListener chatMessageListener;
    /**
     * Supplies the member list and the join and leave events. Its listeners are attached only in
     * onConnectSuccess.
     */
    final MemberPresenterImpl memberPresenter;
    private SocketManager socketManager;
    private final PrivateChatModel privateChatModel;

    /**
     * When this is null, onPrivateMessage, sendChatPrivate and setPrivateChatRead leave the
     * conversation item itself unchanged, not just unreported.
     */
    OnPrivateChatConversationListener conversationListener;

    /**
     * Admins currently known to be in the room, matched by xid.
     */
    final List<User> adminUsers = new ArrayList<>();
    /**
     * Conversation rows, including offline users whose conversation still has a message.
     */
    final List<PrivateChatConversationInfo> conversationList = new ArrayList<>();

    /**
     * Set only by a successful model load. After that, getPrivateChatConversationList re-merges
     * local state instead of fetching again.
     */
    boolean conversationLoaded = false;

    final OnMemberJoinListener memberJoinListener = new OnMemberJoinListener() {
        @Override
        public void OnMemberJoinOther(User user) {
            // Joins by members whose role is not "admin" are ignored entirely.
            if (TextUtils.equals(user.getRole(), "admin")) {
                User u = findAdmin(user.getXid());
                // An admin not seen before gets both an admin entry and a new online conversation.
                // Because the conversation is already in the list, refreshConversations finds it
                // by xid and does not add it again.
                if (u == null) {
                    adminUsers.add(user);

                    conversationList.add(createConversation(user));
                } else {
                    // A known admin is replaced by the newer User object at the same position, so
                    // the refresh picks up its current nickname.
                    int index = adminUsers.indexOf(u);
                    if (index >= 0) {
                        adminUsers.set(index, user);
                    }
                }
                // Runs for known admins too, so their conversation is marked online again and
                // renamed.
                refreshConversations();
            }
        }
    };

    final OnMemberLeaveListener memberLeaveListener = new OnMemberLeaveListener() {
        @Override
        public void onMemberLeave(User user) {
            // 从用户列表中清除
            Iterator<User> it = adminUsers.iterator();
            // Removing through the iterator lets entries be dropped during the traversal, and
            // every entry with the leaving xid is removed.
            while (it.hasNext()) {
                User u = it.next();
                if (user.getXid().equals(u.getXid())) {
                    it.remove();
                }
            }

            Iterator<PrivateChatConversationInfo> it1 = conversationList.iterator();
            while (it1.hasNext()) {
                PrivateChatConversationInfo item = it1.next();
                if (item.getXid().equals(user.getXid())) {
                    // Conversations with message history are kept and marked offline, so the sort
                    // moves them below the online ones.
                    if (TextUtils.isEmpty(item.getMsg())) {
                        // 没有消息的会话直接删除
                        it1.remove();
                    } else {
                        item.setOnline(false);
                    }
                }
            }

            if (conversationListener != null) {
                sortConversations();
                conversationListener.onPrivateChatConversation(conversationList);
            }
        }
    };

    /**
     * The connection listener is added before the model is built, but it does nothing until the
     * socket reports a successful connect.
     */
    public PrivateChatPresenterImpl(Context context) {
        this.socketManager = SocketManager.getInstance();

        memberPresenter = new MemberPresenterImpl(context);

        listenConnection();

        privateChatModel = new PrivateChatModel();
    }

    private PrivateChatConversationInfo createConversation(User user) {
        PrivateChatConversationInfo conversationInfo = new PrivateChatConversationInfo();
        conversationInfo.setXid(user.getXid());
        conversationInfo.setUid(user.getUid());
        conversationInfo.setNickname(user.getNickname());
        conversationInfo.setRole(user.getRole());
        conversationInfo.setAvatar(user.getAvatar());
        conversationInfo.setA(user.getA());
        conversationInfo.setOnline(true); // 从用户列表创建，肯定在线
        return conversationInfo;
    }

    /**
     * Linear scan that returns the first conversation with the given xid, or null.
     */
    private PrivateChatConversationInfo findConversation(String xid) {
        for (PrivateChatConversationInfo conversationInfo : conversationList) {
            if (conversationInfo.getXid().equals(xid)) {
                return conversationInfo;
            }
        }
        return null;
    }

    /**
     * Returns early once destroy has nulled socketManager. Otherwise it subscribes the single
     * privateChatListener instance that unregister later removes.
     */
    final void register() {
        if (socketManager == null) {
            return;
        }
        socketManager.on("chat:private", privateChatListener);
    }


    /**
     * Leaves any avatar that is already set. When rn is not negative and the room's robot list has
     * more than rn entries, the robot's avatar is used: rn = 2 with 5 robots gives
     * robotList.get(2). Every other case builds a path from a, xid, role and the configured host
     * and default.
     */
    private void fillAvatar(ChatEntity chatEntity) {
        if (chatEntity == null || !TextUtils.isEmpty(chatEntity.getAvatar())) {
            return;
        }
        String avatar;
        int rn = chatEntity.getRn();
        if (rn > -1 && MtConfig.roomInfoBean != null) {
            List<User> robotList = MtConfig.roomInfoBean.getRobotList();
            if (robotList != null && robotList.size() > rn) {
                avatar = robotList.get(rn).getAvatar();
            } else {
                avatar = AvatarUtil.getAvatarPath(chatEntity.getA(), chatEntity.getXid(), chatEntity.getRole(), MtConfig.avatarHost, MtConfig.defaultAvatar);
            }
        } else {
            avatar = AvatarUtil.getAvatarPath(chatEntity.getA(), chatEntity.getXid(), chatEntity.getRole(), MtConfig.avatarHost, MtConfig.defaultAvatar);
        }

        chatEntity.setAvatar(avatar);
    }

    /**
     * Forwards raw socket event arguments to messageHandler.
     */
    private final Emitter.Listener privateChatListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            messageHandler(args);
        }
    };

    private void onPrivateMessage(JSONObject jsonObject) {
        ChatEntity chatEntity = parseEntity(jsonObject);
        if (chatEntity == null) {
            return;
        }

        // The sender xid is turned into a string to compare it with the configured own xid.
        if (!TextUtils.isEmpty(MtConfig.xid) && MtConfig.xid.equals(String.valueOf(chatEntity.getXid()))) {
            // 丢弃自己发过去的消息的通知
            return;
        }

        if (chatMessageListener != null) {
            // The listener is called through HandlerUtil on the UI thread, not on the socket
            // callback's thread.
            HandlerUtil.runOnUiThread(() -> notifyReceive(chatEntity));
        }

        // The sender's conversation takes the message text and time, and its unread count grows by
        // one, for example from 2 to 3.
        PrivateChatConversationInfo conversationInfo = findConversation(String.valueOf(chatEntity.getXid()));
        if (conversationInfo != null) {
            if (conversationListener != null) {
                conversationInfo.setMsg(chatEntity.getMsg());
                conversationInfo.setTime(chatEntity.getTime());
                conversationInfo.setUnReadNum(conversationInfo.getUnReadNum() + 1);
                conversationListener.updatePrivateChatItem(conversationInfo);
            }
        }
    }

    /**
     * Returns null for null JSON. A parsed entity always passes through fillAvatar.
     */
    private ChatEntity parseEntity(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        ChatEntity data = ChatEntity.objectFromData(jsonObject);
        if (data != null) {
            fillAvatar(data);
        }
        return data;
    }

    private User findAdmin(String xid) {
        for (User user : adminUsers) {
            if (user.getXid().equals(xid)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Removes the same listener object that register added.
     */
    private void unregister() {
        if (socketManager == null) {
            return;
        }
        socketManager.off("chat:private", privateChatListener);
    }

    private void notifyReceive(ChatEntity chatEntity) {
        if (chatMessageListener != null) {
            chatMessageListener.onReceiveChatPrivate(chatEntity);
        }
    }

    /**
     * Only onConnectSuccess acts. The other connection states are ignored.
     */
    private void listenConnection() {
        socketManager.addOnConnectionListener(new OnSocketConnectListener() {
            @Override
            public void onConnect() {

            }

            @Override
            public void onConnectSuccess() {
                // Subscribing, loading admins and attaching the member listeners all happen on
                // each successful connect.
                register();

                loadAdmins();

                memberPresenter.setOnMemberJoinListener(memberJoinListener);
                memberPresenter.setOnMemberLeaveListener(memberLeaveListener);
            }

            @Override
            public void onReconnecting() {

            }

            @Override
            public void onReconnectFailed() {

            }

            @Override
            public void onConnectFailed() {

            }
        });
    }

    /**
     * Failure is only logged. On success, the admin-role members are added to adminUsers without
     * refreshing the conversations.
     */
    final void loadAdmins() {
        memberPresenter.getMemberList(new Callback<List<User>>() {
            @Override
            public void failed(String errMsg) {
                Log.d("PrivateChatPresenter", "failed: " + errMsg);
            }

            @Override
            public void success(List<User> response) {
                if (response == null || response.isEmpty()) {
                    return;
                }

                int size = response.size();
                for (int i = 0; i < size; i++) {
                    User user = response.get(i);
                    if (TextUtils.equals(user.getRole(), "admin")) {
                        adminUsers.add(user);
                    }
                }
            }
        });
    }

    /**
     * The stable sort that follows keeps the relative order within the online group and within the
     * offline group. Shuffling first therefore randomises the order inside each group.
     */
    final void refreshConversations() {
        // 先打乱
        Collections.shuffle(adminUsers);
        Collections.shuffle(conversationList);

        // Maps xid to conversation so each admin is looked up without rescanning the list. If an
        // xid appears twice, the later entry wins.
        HashMap<String, PrivateChatConversationInfo> conversationInfoHashMap = new HashMap<>();
        for (PrivateChatConversationInfo item : conversationList) {
            conversationInfoHashMap.put(item.getXid(), item);
        }

        for (User admin : adminUsers) {
            PrivateChatConversationInfo item = conversationInfoHashMap.get(admin.getXid());
            // An admin without a conversation gets a new online one appended at the end.
            if (item == null) {
                conversationList.add(createConversation(admin));
            } else {
                // set stores the same object back at its index, so the visible effect is the
                // nickname update on that item.
                int index = conversationList.indexOf(item);
                if (index >= 0) {
                    item.setNickname(admin.getNickname());
                    conversationList.set(index, item);
                }
                // Only admins present are forced online. Conversations of anyone else keep their
                // current flag.
                item.setOnline(true);
            }
        }

        if (conversationListener != null) {
            sortConversations();
            conversationListener.onPrivateChatConversation(conversationList);
        }
    }

    /**
     * Boolean.compare(o2, o1) is positive when only o2 is online, so online entries come first.
     */
    final void sortConversations() {
        Collections.sort(conversationList, new Comparator<PrivateChatConversationInfo>() {
            @Override
            public int compare(PrivateChatConversationInfo o1, PrivateChatConversationInfo o2) {
                return Boolean.compare(o2.isOnline(), o1.isOnline());
            }
        });
    }

    /**
     * The handler is removed while socketManager still exists. socketManager is then nulled, so
     * later register and unregister calls return early.
     */
    public void destroy() {
        unregister();

        this.chatMessageListener = null;
        this.conversationListener = null;

        if (socketManager != null) {
            socketManager.release();
            socketManager = null;
        }

        if (memberPresenter != null) {
            memberPresenter.destroy();
        }
    }

    /**
     * Once the load has succeeded, calls only re-merge and re-sort local data. A failed load
     * leaves conversationLoaded false, so the next call fetches again.
     */
    public void getPrivateChatConversationList() {
        if (conversationLoaded) {
            refreshConversations();
            return;
        }

        if (privateChatModel == null) {
            return;
        }
        privateChatModel.getPrivateChatConversationList(new Callback<List<PrivateChatConversationInfo>>() {
            @Override
            public void failed(String errMsg) {
            }

            @Override
            public void success(List<PrivateChatConversationInfo> response) {
                conversationLoaded = true;
                // Replaces local conversations, including any created by earlier joins, with the
                // server list. refreshConversations then adds back a row for every known admin.
                conversationList.clear();
                conversationList.addAll(response);
                refreshConversations();
            }
        });
    }

    /**
     * 获取私聊历史消息
     */
    public void getPrivateChatList(int page, Callback<List<ChatEntity>> callback) {
        // Passes model failures through and fills the avatar of each history entry before calling
        // success.
        if (privateChatModel == null) {
            callback.failed("数据加载失败");
            return;
        }
        privateChatModel.getPrivateChatList(page, new Callback<List<ChatEntity>>() {
            @Override
            public void failed(String errMsg) {
                if (callback != null) {
                    callback.failed(errMsg);
                }
            }

            @Override
            public void success(List<ChatEntity> response) {
                if (callback != null) {
                    for (ChatEntity entity : response) {
                        fillAvatar(entity);
                    }
                    callback.success(response);
                }
            }
        });
    }

    /**
     * Each argument is read as a JSON object with "cmd" and an "args" object. Entries without
     * "args" are skipped, and only "chat:private" is handled.
     */
    public void messageHandler(Object... args) {
        if (args == null || args.length == 0) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            JSONObject jsonObject = (JSONObject) args[i];
            String cmd = jsonObject.optString("cmd");
            JSONObject arguments = jsonObject.optJSONObject("args");

            if (arguments == null) {
                continue;
            }

            switch (cmd) {
                case "chat:private":
                    onPrivateMessage(arguments);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param xid 接收者id
     * @param msg 发送消息
     */
    public void sendChatPrivate(int xid, final String msg, final Callback callback) {
        // Sends {msg, xid}. The ack callback reports the outcome to callback on the UI thread.
        JSONObject params = new JSONObject();
        try {
            params.put("msg", msg);
            params.put("xid", xid);
            socketManager.emit("chat:private", params, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args == null || args.length < 0) {
                        return;
                    }

                    // The first ack argument carries the server response, and a null response is
                    // reported as a send failure.
                    JSONObject jsonObject = (JSONObject) args[0];
                    if (jsonObject == null) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.failed("发送失败");
                                }
                            }
                        });
                        return;
                    }
                    // A missing code reads as -1, so only an explicit 0 counts as success. The
                    // failure text comes from "msg", with a default when absent.
                    final int code = jsonObject.optInt("code", -1);

                    if (code != 0) {
                        // 异常
                        final String failMsg = jsonObject.optString("msg", "发送失败");
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.failed(failMsg);
                                }
                            }
                        });
                        return;
                    }

                    JSONObject data = jsonObject.optJSONObject("data");
                    // The echoed message is parsed with its avatar filled and then passed to
                    // success.
                    final ChatEntity chatEntity = parseEntity(data);

                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.success(chatEntity);
                            }
                        }
                    });

                    // The recipient's conversation is looked up by the xid as a string. It takes
                    // the sent text and time, and its unread count is not increased.
                    PrivateChatConversationInfo conversationInfo = findConversation(String.valueOf(xid));
                    if (conversationInfo != null) {
                        if (conversationListener != null) {
                            conversationInfo.setMsg(chatEntity.getMsg());
                            conversationInfo.setTime(chatEntity.getTime());
                            conversationListener.updatePrivateChatItem(conversationInfo);
                        }
                    }
                }
            });
        } catch (final Throwable e) {
            e.printStackTrace();
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.failed(e.getMessage());
                    }
                }
            });
        }

    }

    public void setOnChatPrivateMessageListener(OnChatPrivateMessageListener listener) {
        this.chatMessageListener = listener;
    }

    public void setOnPrivateChatConversationListener(OnPrivateChatConversationListener listener) {
        this.conversationListener = listener;
    }

    /**
     * Resets the unread count to 0 only when the conversation exists and a conversation listener
     * is set.
     */
    public void setPrivateChatRead(String sId) {
        PrivateChatConversationInfo conversationInfo = findConversation(sId);
        if (conversationInfo != null) {
            if (conversationListener != null) {
                conversationInfo.setUnReadNum(0);
                conversationListener.updatePrivateChatItem(conversationInfo);
            }
        }
    }
}
