// Stand-in for the NetEase NIM SDK: the in-process IM. It keeps each account's messages and recent
// contacts in memory, logs in without a server, and tells the observers the app registered.
package com.netease.nimlib.local;

import android.content.Context;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.mixpush.MixPushServiceObserve;
import com.netease.nimlib.sdk.mixpush.model.MixPushToken;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalNim implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        MixPushService, MixPushServiceObserve, SdkLifecycleObserver {

    private static final LocalNim INSTANCE = new LocalNim();

    /** One account's history. */
    private static final class Store {
        final List<IMMessage> messages = new ArrayList<>();
        final Map<String, LocalRecentContact> recents = new LinkedHashMap<>();
    }

    private final Map<String, Store> stores = new HashMap<>();
    /** User profiles by account, as the app's backend registers its users with the IM service. */
    private final Map<String, Profile> profiles = new HashMap<>();
    private SDKOptions options;
    private boolean initialized;
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;
    private boolean notificationEnabled = true;
    private StatusBarNotificationConfig notificationConfig;
    private MsgAttachmentParser attachmentParser;
    private final List<IMMessageFilter> filters = new ArrayList<>();

    private final List<Observer<StatusCode>> onlineObservers = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private final List<Observer<RevokeMsgNotification>> revokeObservers = new ArrayList<>();
    private final List<Observer<MixPushToken>> tokenObservers = new ArrayList<>();
    private final List<Observer<Boolean>> initObservers = new ArrayList<>();

    private LocalNim() {
    }

    public static LocalNim get() {
        return INSTANCE;
    }

    // ---- user profiles (the service's user info) ----

    /** One account's name and avatar. */
    private static final class Profile implements UserInfo {
        final String name;
        final String avatar;

        Profile(String name, String avatar) {
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }

    /** Registers or updates an account's name and avatar, as the app's backend does with the service. */
    public synchronized void updateUserInfo(String account, String name, String avatar) {
        profiles.put(account, new Profile(name, avatar));
    }

    /** The account's profile; null when nobody registered it. */
    public synchronized UserInfo getUserInfo(String account) {
        return profiles.get(account);
    }

    // ---- client ----

    public synchronized void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        this.options = options;
        if (options != null && options.statusBarNotificationConfig != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        initialized = true;
        if (valid(loginInfo)) {
            // a stored login logs in again at start, as the SDK's auto login does
            account = loginInfo.getAccount();
            // Auto login goes straight to LOGINED, with no LOGINING event and no token check,
            // unlike the SDK, which checks the stored login with its server.
            setStatus(StatusCode.LOGINED);
        }
        notifyAll(initObservers, Boolean.TRUE);
    }

    public SDKOptions getOptions() {
        return options;
    }

    public synchronized String getAccount() {
        return account;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public synchronized void toggleNotification(boolean on) {
        // The switch and the config are only stored; nothing here ever posts a status bar
        // notification, unlike the SDK, which notifies of incoming messages.
        notificationEnabled = on;
    }

    public synchronized void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    /**
     * Only UNLOGIN, LOGINING and LOGINED are ever set here, unlike the SDK, which also reports
     * states such as being kicked out or losing the network.
     */
    private void setStatus(StatusCode code) {
        status = code;
        notifyAll(onlineObservers, code);
    }

    private static boolean valid(LoginInfo info) {
        return info != null && info.getAccount() != null && !info.getAccount().isEmpty()
                && info.getToken() != null && !info.getToken().isEmpty();
    }

    // ---- AuthService ----

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account and token log in; only an empty one fails, with RES_EPASSWORD,
        // unlike the SDK, which checks them with its server.
        if (!valid(info)) {
            return LocalFuture.failed(ResponseCode.RES_EPASSWORD);
        }
        // Both status events reach the observers synchronously, before the future is returned, so
        // observers see LOGINED before the caller's callback runs.
        setStatus(StatusCode.LOGINING);
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return LocalFuture.success(info);
    }

    @Override
    public synchronized void logout() {
        account = null;
        chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(onlineObservers, observer, register);
    }

    // ---- MsgService ----

    private Store store() {
        String key = account == null ? "" : account;
        Store store = stores.get(key);
        if (store == null) {
            store = new Store();
            stores.put(key, store);
        }
        return store;
    }

    private static String key(String contactId, SessionTypeEnum type) {
        return type + "/" + contactId;
    }

    /** Puts the message in the store, or replaces the stored copy with the same uuid. */
    private void keep(IMMessage message) {
        List<IMMessage> messages = store().messages;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isTheSame(message)) {
                messages.set(i, message);
                return;
            }
        }
        messages.add(message);
    }

    private void updateRecent(IMMessage message, boolean countUnread) {
        String key = key(message.getSessionId(), message.getSessionType());
        LocalRecentContact contact = store().recents.get(key);
        if (contact == null) {
            contact = new LocalRecentContact(message.getSessionId(), message.getSessionType());
            store().recents.put(key, contact);
        }
        if (contact.getRecentMessageId() == null || message.getTime() >= contact.getTime()
                || message.isTheSame(findMessage(contact.getRecentMessageId()))) {
            contact.takeLast(message);
        }
        if (countUnread) {
            contact.unreadCount++;
        }
        notifyAll(recentObservers, Collections.<RecentContact>singletonList(contact));
    }

    private IMMessage findMessage(String uuid) {
        for (IMMessage m : store().messages) {
            if (m.getUuid().equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    private boolean isChatting(String contactId, SessionTypeEnum type) {
        return MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                || (contactId != null && contactId.equals(chattingAccount) && type == chattingType);
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        message.setDirect(MsgDirectionEnum.Out);
        if (account == null) {
            message.setStatus(MsgStatusEnum.fail);
        } else {
            message.setFromAccount(account);
            // The send succeeds at once with a single status event and no sending phase. The
            // message goes only into the sender's own store, so no other account's store receives
            // it, unlike the service, which delivers it to the recipient.
            message.setStatus(MsgStatusEnum.success);
        }
        keep(message);
        updateRecent(message, false);
        notifyAll(statusObservers, message);
        return account == null ? LocalFuture.<Void>failed(ResponseCode.RES_UNLOGIN) : LocalFuture.<Void>success(null);
    }

    /**
     * Stores a message as it stands. A received message (direction In) counts as unread unless its config
     * turns that off, its conversation is open, or a registered filter ignores it (then it is dropped);
     * with notify the receive observers get it.
     */
    @Override
    public synchronized InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        boolean incoming = message.getDirect() == MsgDirectionEnum.In;
        if (incoming) {
            for (IMMessageFilter filter : filters) {
                if (filter.shouldIgnore(message)) {
                    return LocalFuture.success(null);
                }
            }
            if (message.getMsgType() == MsgTypeEnum.custom && attachmentParser != null && message.getAttachment() != null) {
                // what the other side sent arrives as JSON and goes through the app's parser
                MsgAttachment parsed = attachmentParser.parse(message.getAttachment().toJson(false));
                if (parsed != null) {
                    message.setAttachment(parsed);
                }
            }
        }
        keep(message);
        boolean countUnread = incoming && (message.getConfig() == null || message.getConfig().enableUnreadCount)
                && !isChatting(message.getSessionId(), message.getSessionType());
        updateRecent(message, countUnread);
        if (notify) {
            notifyAll(receiveObservers, Collections.singletonList(message));
        }
        return LocalFuture.success(null);
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        Store store = store();
        IMMessage stored = findMessage(message.getUuid());
        if (stored == null) {
            return;
        }
        store.messages.remove(stored);
        String key = key(message.getSessionId(), message.getSessionType());
        LocalRecentContact contact = store.recents.get(key);
        if (contact != null && message.getUuid().equals(contact.getRecentMessageId())) {
            List<IMMessage> left = sessionMessages(message.getSessionId(), message.getSessionType());
            if (left.isEmpty()) {
                store.recents.remove(key);
            } else {
                contact.takeLast(left.get(left.size() - 1));
                notifyAll(recentObservers, Collections.<RecentContact>singletonList(contact));
            }
        }
    }

    /**
     * Takes back a message of one's own: it leaves the store (the store is also the "server", so the
     * other side no longer has it). The revoke observers hear of revokes by others, which never happen here.
     */
    @Override
    public synchronized InvocationFuture<Void> revokeMessage(IMMessage message) {
        // No time limit is checked here, unlike the service, which refuses a revoke once its
        // allowed time has passed.
        if (account == null) {
            return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
        }
        if (message.getDirect() != MsgDirectionEnum.Out || findMessage(message.getUuid()) == null) {
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        deleteChattingHistory(message);
        return LocalFuture.success(null);
    }

    private List<IMMessage> sessionMessages(String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : store().messages) {
            if (m.getSessionType() == type && m.getSessionId() != null && m.getSessionId().equals(sessionId)) {
                list.add(m);
            }
        }
        return list;
    }

    private List<IMMessage> query(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> all = sessionMessages(anchor.getSessionId(), anchor.getSessionType());
        int at = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).isTheSame(anchor)) {
                at = i;
            }
        }
        List<IMMessage> side = new ArrayList<>();
        long time = anchor.getTime();
        for (int i = 0; i < all.size(); i++) {
            IMMessage m = all.get(i);
            boolean take;
            if (at >= 0) {
                take = direction == QueryDirectionEnum.QUERY_OLD ? i < at : i > at;
            } else if (direction == QueryDirectionEnum.QUERY_OLD) {
                take = time == 0 || m.getTime() <= time;
            } else {
                take = m.getTime() >= time;
            }
            if (take) {
                side.add(m);
            }
        }
        if (limit > 0 && side.size() > limit) {
            side = direction == QueryDirectionEnum.QUERY_OLD
                    ? new ArrayList<>(side.subList(side.size() - limit, side.size()))
                    : new ArrayList<>(side.subList(0, limit));
        }
        if (!asc) {
            Collections.reverse(side);
        }
        return side;
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return LocalFuture.success(query(anchor, direction, limit, asc));
    }

    /** The in-process store is also the "server" history: the newest messages before the anchor, newest first. */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return LocalFuture.success(query(anchor, QueryDirectionEnum.QUERY_OLD, limit, false));
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return LocalFuture.success(queryRecentContactsBlock());
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<RecentContact>(store().recents.values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact o1, RecentContact o2) {
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        return list;
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (LocalRecentContact contact : store().recents.values()) {
            total += contact.unreadCount;
        }
        return total;
    }

    @Override
    public synchronized void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        LocalRecentContact contact = store().recents.get(key(contactId, sessionType));
        if (contact != null && contact.unreadCount != 0) {
            contact.unreadCount = 0;
            notifyAll(recentObservers, Collections.<RecentContact>singletonList(contact));
        }
    }

    /** Opening a conversation clears its unread count; while open, received messages there are not counted. */
    @Override
    public synchronized void setChattingAccount(String contactId, SessionTypeEnum sessionType) {
        chattingAccount = contactId == null ? MSG_CHATTING_ACCOUNT_NONE : contactId;
        chattingType = sessionType == null ? SessionTypeEnum.None : sessionType;
        if (!MSG_CHATTING_ACCOUNT_NONE.equals(chattingAccount) && !MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)) {
            clearUnreadCount(chattingAccount, chattingType);
        }
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    @Override
    public synchronized void registerIMMessageFilter(IMMessageFilter filter) {
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
        }
    }

    // ---- MsgServiceObserve ----

    @Override
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public synchronized void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recentObservers, observer, register);
    }

    @Override
    public synchronized void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        register(revokeObservers, observer, register);
    }

    // ---- mix push and lifecycle ----

    /** No vendor push reaches this machine; switching it is accepted and changes nothing. */
    @Override
    public synchronized InvocationFuture<Void> enable(boolean enable) {
        return LocalFuture.success(null);
    }

    @Override
    public synchronized void observeMixPushToken(Observer<MixPushToken> observer, boolean register) {
        // Token observers are kept but never called, because no push token is ever issued here.
        register(tokenObservers, observer, register);
    }

    /** Registered after set-up has finished, the observer hears of it at once. */
    @Override
    public synchronized void observeMainProcessInitCompleteResult(Observer<Boolean> observer, boolean register) {
        register(initObservers, observer, register);
        if (register && initialized) {
            observer.onEvent(Boolean.TRUE);
        }
    }

    // ---- observers ----

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /**
     * Observers run synchronously on the calling thread while the lock is held, unlike the SDK,
     * which delivers events on the main thread. Iterating over a copy lets an observer unregister
     * itself during the event.
     */
    private static <T> void notifyAll(List<Observer<T>> list, T event) {
        for (Observer<T> observer : new ArrayList<>(list)) {
            observer.onEvent(event);
        }
    }
}
