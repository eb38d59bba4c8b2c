/*
 * Receives video:whiteboard socket events, takes the metadata string from each payload's args and,
 * when WhiteboardMessageHandler says it is a draw message, posts it to the main thread to be
 * parsed with queueing on. The parser and the main-looper Handler are created after the base
 * constructor has already registered the listener, so an event arriving during construction finds
 * them null and is ignored. destroy clears pending posts before unregistering, so no parse runs
 * after teardown.
 */
package com.zalrerex.cloudlivepublish.rtc.sockets;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.whiteboard.DrawDataListener;
import com.zalrerex.cloudlivepublish.whiteboard.WhiteboardMessageHandler;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class WhiteboardCmdPresenterImpl extends BaseEmitter {
    private WhiteboardMessageHandler whiteboardParser;
    private Handler handler;

    public WhiteboardCmdPresenterImpl(DrawDataListener drawDataListener) {
        super();
        whiteboardParser = new WhiteboardMessageHandler(drawDataListener);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void addEventListener() {
        if (socketManager == null) {
            return;
        }
        socketManager.on("video:whiteboard", this);
    }

    @Override
    public void call(Object... objects) {
        if (objects == null || objects.length == 0 || whiteboardParser == null) {
            return;
        }
        if (handler == null) {
            return;
        }

        for (int i = 0; i < objects.length; i++) {
            JSONObject data = (JSONObject) objects[i];
            if (data == null) {
                continue;
            }
            JSONObject json = data.optJSONObject("args");
            // A payload without args ends the whole loop, so later arguments in the same call are
            // not examined, whereas a null element only skips itself.
            if (json == null) {
                return;
            }

            final String metadata = json.optString("metadata");
            if (TextUtils.isEmpty(metadata)) {
                continue;
            }

            if (whiteboardParser == null || !whiteboardParser.isDrawMessage(metadata)) {
                continue;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    parse(metadata, true);
                }
            });
        }
    }

    /**
     * Also callable directly, letting the caller choose whether the message is queued; does
     * nothing once destroy has cleared the parser.
     */
    public void parse(String drawMessage, boolean addIntoQueue) {
        if (whiteboardParser != null) {
            whiteboardParser.handleMessage(drawMessage, addIntoQueue);
        }
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeEventListener();
        socketManager = null;
        whiteboardParser = null;
    }

    @Override
    public void removeEventListener() {
        if (socketManager == null) {
            return;
        }
        socketManager.off("video:whiteboard", this);
    }

}
