/*
 * Lazily created singleton that sends member commands over the SocketManager connection and award
 * requests through ApiService. Both emit overloads check the connection and the payload first.
 * They report every failure, including exceptions from the send itself, as onFail with code -1,
 * and a null callback is allowed. destroy drops the instance, so the next getInstance call builds
 * a fresh one.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.interfaces.Callback;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class MemberCommendSendManager {
    //单例
    private static volatile MemberCommendSendManager mInstance;
    private SocketManager socketManager;

    private MemberCommendSendManager() {
        socketManager = SocketManager.getInstance();
    }

    public static MemberCommendSendManager getInstance() {
        if (mInstance == null) {
            synchronized (MemberCommendSendManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance; volatile makes the finished object visible to the
                // unlocked first check.
                if (mInstance == null) {
                    mInstance = new MemberCommendSendManager();
                }
            }
        }
        return mInstance;
    }

    public void destroy() {
        socketManager = null;
        // A reference obtained earlier still works after this but has no socket, so its emits fail
        // at the connection check.
        mInstance = null;
    }

    public void emit(String commend, String data, Callback callback) {
        if (socketManager == null || !socketManager.connected()) {
            if (null != callback)
                callback.onFail(-1, "sokcet service is disconnect!");
            return;
        }
        // isEmpty rejects both null and the empty string.
        if (TextUtils.isEmpty(data)) {
            if (null != callback) callback.onFail(-1, "数据不能为空");
            return;
        }

        try {
            socketManager.emit(commend, data, new StringCommendAck(this, callback));
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != callback) callback.onFail(-1, e.toString());
        }
    }

    public void emit(String commend, JSONObject data, Callback callback) {
        if (socketManager == null || !socketManager.connected()) {
            if (null != callback)
                callback.onFail(-1, "sokcet service is disconnect!");
            return;
        }
        // Only null is rejected; an empty JSONObject is sent.
        if (data == null) {
            if (null != callback) callback.onFail(-1, "数据不能为空");
            return;
        }
        try {
            socketManager.emit(commend, data, new JsonCommendAck(this, callback));
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != callback) callback.onFail(-1, e.toString());
        }
    }

    public void kickMember(String memberId, Callback callback) {
        emit("member:kick", memberId, callback);
    }

    public void sendAward(String memberId, int type, int awardCount, final Callback callback) {
        // Goes through ApiService rather than the socket, so it skips the connection and payload
        // checks that emit does.
        ApiService.sendAward("award", memberId, type, awardCount, new SendAwardObserver(this, callback));
    }

    public void setMemberChatEnable(String memberId, boolean isEnable, Callback callback) {
        String event = isEnable ? "chat:enable" : "chat:disable";
        emit(event, memberId, callback);
    }
}
