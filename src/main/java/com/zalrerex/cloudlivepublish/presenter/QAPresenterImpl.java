/*
 * Keeps the question-and-answer thread of a live session in sync with a socket and sends new
 * answers over it. The constructor subscribes two listeners to the shared SocketManager. Question
 * events parse each payload into a QABean, append it to qaList and index it by qid in qaMap. Reply
 * events look up the parent question by replyId and attach a ReplyBean to it. After each event the
 * live list and that event's item count are posted to the UI thread for updateListener, while
 * sendMessage emits on the same socket, reports the server ack to its callback, and destroy
 * unsubscribes and drops all state.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.interfaces.IQA;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.QABean;
import com.zalrerex.cloudlivepublish.model.bean.ReplyBean;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.common.utils.HandlerUtils;
import com.zalrerex.common.utils.LogUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 提问presenter
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class QAPresenterImpl implements IQA.QAPresenter {
    final static String TAG = QAPresenterImpl.class.getName();
    /**
     * Written on the socket thread and handed by reference to the UI listener; copy-on-write lets
     * the UI iterate it while new questions are appended.
     */
    List<QABean> qaList = new CopyOnWriteArrayList<>();
    /**
     * Index from qid to question, so a reply, which carries its question's id as replyId, can be
     * attached without scanning the list.
     */
    Map<Integer, QABean> qaMap = new ConcurrentHashMap<>();

    private SocketManager socketManager;
    IQA.UpdateQAListener updateListener;
    IQA.SendMessageCallback sendCallback;

    //未读数量
    int unreadCount = 0;

    //收到提问
    private Emitter.Listener askListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.i(TAG, "question:ask");
            if (args == null || args.length <= 0) {
                return;
            }

            // Reset on every event, so the count sent to the UI is the number of questions parsed
            // from this call only, not a running total; e.g. an event with two payloads, one of
            // them lacking an args object, yields 1.
            unreadCount = 0;
            QABean qaBean = null;
            // Taken into locals because destroy sets the fields to null; the null check then stops
            // work on a destroyed presenter.
            final List<QABean> list = qaList;
            final Map<Integer, QABean> map = qaMap;
            if (list == null || map == null) {
                return;
            }
            // Fetched once per event; its avatarHost and defaultAvatar are used to fill in avatars
            // the payload leaves empty.
            UserBean userBean = DataRepository.getUser();
            for (Object object : args) {
                String data = object == null ? null : object.toString();
                if (TextUtils.isEmpty(data)) {
                    continue;
                }

                // The question fields sit under the payload's args key; payloads without it are
                // skipped.
                JSONObject json = ((JSONObject) object).optJSONObject("args");
                if (json == null || TextUtils.isEmpty(json.toString())) {
                    continue;
                }

                try {
                    qaBean = QABean.objectFromData(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    qaBean = null;
                }

                // A payload that fails to parse ends the whole call, so the remaining payloads and
                // this event's UI update are skipped.
                if (qaBean == null) {
                    return;
                }
                Object bean = qaBean;

                // An empty avatar is filled only when a user is cached and has a default avatar;
                // the URL is built from the sender's avatar type, xid and role plus the user's
                // avatar host.
                if (userBean != null && bean != null && (bean instanceof QABean || bean instanceof ReplyBean) && userBean.defaultAvatar != null) {
                    if (bean instanceof QABean) {
                        QABean qaBean1 = (QABean) bean;
                        if (TextUtils.isEmpty(qaBean1.avatar)) {
                            String avatarUrl = ZalreRexHelper.getAvatarUrl(qaBean1.avatarType, qaBean1.xid, qaBean1.role, userBean.avatarHost, userBean.defaultAvatar);
                            qaBean1.avatar = avatarUrl;
                        }
                    } else {
                        ReplyBean replyBean = (ReplyBean) bean;
                        if (TextUtils.isEmpty(replyBean.avatar)) {
                            String avatarUrl = ZalreRexHelper.getAvatarUrl(replyBean.avatarType, replyBean.xid, replyBean.role, userBean.avatarHost, userBean.defaultAvatar);
                            replyBean.avatar = avatarUrl;
                        }
                    }
                }

                list.add(qaBean);
                // A later question with the same qid replaces the map entry but stays in the list
                // as a second item.
                map.put(qaBean.qid, qaBean);
                unreadCount++;
            }
            final int count = unreadCount;
            // Listeners are called on the UI thread; count is copied to a final local because the
            // next event can reset unreadCount before this runnable runs.
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(updateListener != null){
                        updateListener.updateQAList(list, count);
                    }
                }
            });
        }
    };

    //收到回复问答
    private Emitter.Listener replyListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args == null || args.length <= 0) {
                return;
            }

            // As with questions, counting restarts for each event.
            unreadCount = 0;
            final List<QABean> list = qaList;
            final Map<Integer, QABean> map = qaMap;
            if (list == null || map == null) {
                return;
            }
            UserBean userBean = DataRepository.getUser();
            for (Object object : args) {
                JSONObject data = (JSONObject) object;
                if (data == null) {
                    continue;
                }

                JSONObject json = data.optJSONObject("args");
                if (json != null) {
                    // The reply's replyId names the question it answers; a reply whose question is
                    // not in qaMap, e.g. one asked before this presenter subscribed, is dropped.
                    QABean qaBean = map.get(json.optInt("replyId"));
                    if (qaBean != null) {
                        ReplyBean replyBean = ReplyBean.objectFromData(json.toString());
                        if (replyBean == null) {
                            // A reply that fails to parse ends the call without posting an update
                            // for this event.
                            return;
                        }
                        Object bean = replyBean;
                        if (userBean != null && bean != null && (bean instanceof QABean || bean instanceof ReplyBean) && userBean.defaultAvatar != null) {
                            if (bean instanceof QABean) {
                                QABean qaBean1 = (QABean) bean;
                                if (TextUtils.isEmpty(qaBean1.avatar)) {
                                    String avatarUrl = ZalreRexHelper.getAvatarUrl(qaBean1.avatarType, qaBean1.xid, qaBean1.role, userBean.avatarHost, userBean.defaultAvatar);
                                    qaBean1.avatar = avatarUrl;
                                }
                            } else {
                                ReplyBean replyBean1 = (ReplyBean) bean;
                                if (TextUtils.isEmpty(replyBean1.avatar)) {
                                    String avatarUrl = ZalreRexHelper.getAvatarUrl(replyBean1.avatarType, replyBean1.xid, replyBean1.role, userBean.avatarHost, userBean.defaultAvatar);
                                    replyBean1.avatar = avatarUrl;
                                }
                            }
                        }
                        qaBean.addReplyBean(replyBean);
                    }
                    // Counted whenever the payload has args, including replies dropped above for
                    // lacking a known question, so count can exceed the number of replies actually
                    // attached.
                    unreadCount++;
                }
            }
            final int count = unreadCount;
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(updateListener != null){
                        updateListener.updateQAList(list, count);
                    }
                }
            });
        }
    };

    /**
     * Subscribes at once, so events arriving before setUpdateQAListener is called are still stored
     * and appear in the next update.
     */
    public QAPresenterImpl(@NonNull IQA.SendMessageCallback sendCallback) {
        this.sendCallback = sendCallback;
        socketManager = SocketManager.getInstance();
        socketManager.on("question:ask", askListener);
        socketManager.on("question:reply", replyListener);
    }


    @Override
    public void destroy() {
        // The same listener instances that were registered are passed to off; this runs before the
        // fields are nulled.
        socketManager.off("question:ask", askListener);
        socketManager.off("question:reply", replyListener);
        updateListener = null;
        qaMap = null;
        qaList = null;
        sendCallback = null;
        socketManager = null;
    }

    @Override
    public void sendMessage(String msg, String replyId, final IQA.SendMessageCallback callback) {
        // Input errors go to the constructor's sendCallback (-10001 for empty text or id, -10003
        // when the socket is down), while the server's ack result goes to the callback argument.
        if (TextUtils.isEmpty(msg)) {
            sendCallback.onSendMessageFail(-10001, "回复内容不能为空");
            return;
        }

        if (TextUtils.isEmpty(replyId)) {
            sendCallback.onSendMessageFail(-10001, "回复id不能为空");
            return;
        }

        if (!SocketManager.getInstance().connected()) {
            sendCallback.onSendMessageFail(-10003, "socket未连接");
            return;
        }


        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("msg", msg);
            // The answer is emitted under the same question:ask event the presenter listens on,
            // with the target question id as replyid.
            msgJson.put("replyid", replyId);
            SocketManager.getInstance().emit("question:ask", msgJson, new Ack() {
                @Override
                public void call(final Object... args) {
                    // destroy nulls sendCallback, so this drops acks that arrive after the
                    // presenter is destroyed.
                    if (sendCallback == null) {
                        return ;
                    }

                    if (args != null && args.length > 0) {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject json = ((JSONObject) args[0]);
                                if(callback == null){
                                    return;
                                }

                                // Result code: -10001 when the ack carries no JSON object,
                                // otherwise the server's code field, or -1 when that field is
                                // absent; only 0 counts as success.
                                int code = -1;
                                if(json == null){
                                    code = -10001;
                                }else{
                                    code = json.optInt("code", -1);
                                }

                                if (json != null && code == 0) {
                                    callback.onSendMessageSuccess();
                                } else {
                                    callback.onSendMessageFail(code, "发送失败");
                                }
                            }
                        });
                    }
                }
            });
        } catch (Throwable e) {
            // Reached when emit throws, e.g. after the socket was released; neither callback is
            // told.
            e.printStackTrace();
        }
    }

    @Override
    public void setUpdateQAListener(IQA.UpdateQAListener listener) {
        this.updateListener = listener;
    }
}
