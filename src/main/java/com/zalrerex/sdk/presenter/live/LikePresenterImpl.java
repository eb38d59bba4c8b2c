/*
 * Batches local likes and passes the room's like totals on to the UI. sendLikePut adds to a
 * pending count, answers at once with the known total plus the pending count, and restarts a
 * 2-second main-thread timer; when the timer fires, flushTask sends the whole batch through
 * LikeModel. Totals arrive from the socket "like:put" event or from dispatchLikeTotal, are stored
 * in totalLikes, and are forwarded on the UI thread to the registered OnLikeListener. destroy
 * unhooks the socket listener and cancels the timer.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.OnLikeListener;
import com.zalrerex.sdk.model.LikeModel;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

/**
 * 用来处理点赞事宜
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LikePresenterImpl implements ILikePresenter {
    /**
     * Likes tapped since the last flush; it is set back to 0 only after a send.
     */
    int pendingLikeCount = 0;
    LikeModel likeModel;
    private SocketManager socketManager;
    private int totalLikes = 0;
    String likeTarget;

    public LikePresenterImpl() {
        likeModel = new LikeModel();
        socketManager = SocketManager.getInstance();
        registerListener();
    }

    private void registerListener() {
        if (socketManager == null) {
            return;
        }
        socketManager.on("like:put", likeListener);
    }

    final Emitter.Listener likeListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Each argument is cast to a JSONObject, and its "times" field under "args" is taken
            // as the new total; arguments without "args" are skipped.
            if (args == null || args.length == 0) return;
            OnLikeListener l = (OnLikeListener) ListenerManager.getInstance().getListener(16385);
            if (l == null) {
                return;
            }
            for (int i = 0; i < args.length; i++) {
                JSONObject jsonObject = (JSONObject) args[i];
                JSONObject body = jsonObject.optJSONObject("args");
                if (body != null) {
                    final int times = body.optInt("times", 0);
                    notifyLikeTotal(times, l);
                }
            }
        }
    };

    final void notifyLikeTotal(final int total, final OnLikeListener l) {
        if (l == null) {
            return;
        }
        totalLikes = total; //更新点赞数使得下一次点赞后可获取到正确的点赞总数
        // A zero total is stored but not shown to the listener.
        if (total > 0) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l.onReceiveLikeTotal(total);
                }
            });
        }
    }

    @Override
    public void destroy() {
        HandlerUtil.getMainHandler().removeCallbacks(flushTask);
        if (socketManager != null) {
            socketManager.off("like:put", likeListener);
            socketManager = null;
        }
        if (likeModel != null) {
            likeModel.release();
            likeModel = null;
        }
    }

    @Override
    public void dispatchLikeTotal(int total) {
        OnLikeListener l = (OnLikeListener) ListenerManager.getInstance().getListener(16385);
        if (l == null) {
            return;
        }
        notifyLikeTotal(total, l);
    }

    /**
     * 点赞，叠加后延迟 2 秒一并发送
     *
     * @param count 点赞数
     */
    @Override
    public void sendLikePut(String roleName, int count, Callback<Integer> callback) {
        pendingLikeCount += count;
        likeTarget = roleName;

        if (callback != null) {
            callback.success(totalLikes + pendingLikeCount);
        }

        // Removing before posting makes this a debounce: with totalLikes at 100 and three taps of
        // 1 within 2 seconds, the callbacks report 101, 102 and 103, and one request for 3 goes
        // out 2 seconds after the last tap, addressed to the last roleName given.
        HandlerUtil.getMainHandler().removeCallbacks(flushTask);
        HandlerUtil.getMainHandler().postDelayed(flushTask, 2000L);
    }

    Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            if (pendingLikeCount > 0 && likeModel != null) {
                likeModel.sendLikePut(likeTarget, pendingLikeCount, null);
                pendingLikeCount = 0;
            }
        }
    };
}
