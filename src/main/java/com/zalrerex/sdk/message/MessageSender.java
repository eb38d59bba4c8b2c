/*
 * Singleton front end that stamps outgoing messages with the time elapsed since a stored start
 * time and hands them to TaskExecutor. Each send method builds a JSON string through
 * MessageBuilder2 and passes it to sendRequest. sendRequest wraps the string in a SendTask, and
 * results reach an optional ResultCallback through ResponseHandler. setStartTime has to be called
 * first; until then every time stamp is 0.
 */
package com.zalrerex.sdk.message;

import android.text.TextUtils;

import com.zalrerex.sdk.http.TaskExecutor;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class MessageSender {
    private static MessageSender instance = null;

    private long startTime = 0;

    public static float zoomX = 0.625f;
    public static float zoomY = 0.625f;

    public static float offsetX = 0;
    public static float offsetY = 0;
    public static boolean drawingEnabled = false;

    private MessageSender() {
    }

    public static MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    public void setStartTime(long startTime) {
        // The start time is kept in seconds; 0 means now, taken as the current epoch second.
        this.startTime = startTime == 0 ? System.currentTimeMillis() / 1000L : startTime;
    }

    public void sendMessage(String msg) {
        sendRequest(msg, null);
    }

    public void sendWithId(String origin, int pptPage) {
        // Pages above 10001 pass unchanged and all others are raised by one: 4 becomes 5, 10001
        // becomes 10002, and 10002 stays 10002.
        pptPage = pptPage > 10001 ? pptPage : pptPage + 1;
        origin = TextUtils.isEmpty(origin) ? "" : origin;
        float userTime = elapsedTime();
        String msg = MessageBuilder2.buildStatusMessage(pptPage, origin, userTime);
        sendMessage(msg);
    }

    public void sendPageMessage(String origin, int pptPage, int pointerColor) {
        float userTime = elapsedTime();
        String msg = MessageBuilder2.buildPointerMessage(origin, pptPage, pointerColor, userTime, MessageType2.imageType);
        sendMessage(msg);
    }

    public void sendDrawable(String origin, int pptPage, CDrawable m) {
        float userTime = elapsedTime();
        String msg = MessageBuilder2.buildDrawableMessage(origin, pptPage, userTime, m);
        sendMessage(msg);
    }

    public void sendImage(String pic, int pptPage, String origin, float scale, float offsetX, float offsetY) {
        float userTime = elapsedTime();
        String message = MessageBuilder2.buildImageMessage(origin, pic, pptPage, userTime, scale, offsetX, offsetY);
        sendMessage(message);
    }

    public void sendRequest(String msg, ResultCallback callback) {
        SendTask task = new SendTask(this, msg, callback);
        TaskExecutor.getInstance().execute(task);
    }

    public float elapsedTime() {
        float userTime = 0;
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            // Truncates to tenths of a second: 12345 ms gives 123450 / 1000 = 123 by integer
            // division, then 12.3f.
            userTime = (endTime - startTime * 1000L) * 10 / 1000 / 10.0f;
        }
        return userTime;
    }

    public void sendDefault(String origin, int pptPage, int pointerColor) {
        float userTime = elapsedTime();
        String msg = MessageBuilder2.buildPointerMessage(origin, pptPage, pointerColor, userTime, MessageType2.defaultType);
        sendMessage(msg);
    }

    public void reset() {
        // Only drops the shared reference; the next getInstance builds a fresh sender whose start
        // time is 0 until setStartTime is called again.
        instance = null;
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface ResultCallback {
        /**
         * Receives the response body read as a string; onFailure receives the exception's toString
         * text.
         */
        public void onSuccess(String msg);

        public void onFailure(String msg);
    }
}
