/*
 * Gives each kit a way to send JSON messages to another kit through the router, and to add report
 * data through MufCore. sendMsg passes the text to send, which lazily builds one single-thread
 * executor per instance and validates the message on that thread. A valid message goes through
 * RouterManager to the target kit. A message that fails any check is returned to the sending kit
 * through its own router, with an error code and description added. Subclasses must provide the
 * receive, auth-callback and version methods that the router side uses.
 */
package com.alberio.muf.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alberio.muf.MUFKitConfig;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.thread.NamedThreadFactory;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public abstract class KitMessenger {

    /**
     * Kept for subclasses; this class only stores it.
     */
    protected MUFKitConfig config;

    /**
     * Created on the first send under the instance lock, then reused, so every message from one
     * messenger is validated and routed in submission order.
     */
    private ExecutorService sendThread;
    /**
     * The simple class name doubles as this kit's identity: fromKit must equal it, and its threads
     * and routers are named after it.
     */
    private String clazzName;

    public KitMessenger(Context context, MUFKitConfig config) {

        this.config = config;
        clazzName = getClass().getSimpleName();
    }

    /**
     * 发送消息，经路由转发给目标kit
     *
     * @param message 需要发送的message
     */
    protected void sendMsg(@NonNull String message) {
        send(message);
    }

    /**
     * 上报数据
     *
     * @param key         上报数据key
     * @param value       上报数据value
     * @param valueType   上报数据类型
     * @param isRealTime  是否启用实时上报
     */
    protected void report(String key, String value, String valueType, boolean isRealTime, boolean isPublishEn) {
        // The caller's simple class name is passed as the source of the report; a false result
        // from MufCore is only logged, not thrown.
        if (!MufCore.addDataToReport(key, value, valueType, getClass().getSimpleName(), isRealTime, isPublishEn)) {
            MufLog.logError("add report error : " + key + value);
        }
    }

    /**
     * 上报数据
     *
     * @param hashMap 上报数据
     */
    protected void report(HashMap<String ,Object> hashMap) {
        MufLog.logError("private report");
        // A false result is only logged, so callers get no signal that the map was not queued.
        if (!MufCore.addMapToReport(hashMap)) {
            MufLog.logError("add report error , hashMap: " + hashMap);
        }
    }

    /**
     * 发送信息
     *
     * @param message 此为JSON，包含字段 msgID,timestamp,fromKit,toKit,data
     */
    private void send(String message) {
        // Null or empty text is rejected here, on the caller thread, before any executor is
        // created.
        if (TextUtils.isEmpty(message)) {
            MufLog.logError("sendMsg is empty");
            return;
        }
        // The lock makes sure that two threads racing on the first send still create only one
        // executor.
        synchronized (this) {
            if (sendThread == null) {
                NamedThreadFactory factory = new NamedThreadFactory(clazzName);
                sendThread = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory);
            }
        }
        // Surrounding whitespace is trimmed before parsing; the final copy lets the task capture
        // it.
        final String text = message.trim();
        MufLog.logDebug("sendMsg start" + text);

        sendThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject msgData = new JSONObject(text);
                    Object msgID = msgData.opt("msgID");
                    final Object timestamp = msgData.opt("timestamp");
                    final Object fromKit = msgData.opt("fromKit");
                    final Object toKit = msgData.opt("toKit");
                    final Object data = msgData.opt("data");
                    // Collects only the five known fields that are present, so extra fields are
                    // dropped both from the routed message and from any error reply.
                    JSONObject errorMsg = new JSONObject();
                    if (msgData.has("msgID")) {
                        errorMsg.put("msgID", msgID);
                    }
                    if (msgData.has("timestamp")) {
                        errorMsg.put("timestamp", timestamp);
                    }
                    if (msgData.has("fromKit")) {
                        errorMsg.put("fromKit", fromKit);
                    }
                    if (msgData.has("toKit")) {
                        errorMsg.put("toKit", toKit);
                    }
                    if (msgData.has("data")) {
                        errorMsg.put("data", data);
                    }

                    // A missing or non-numeric timestamp stays at -1, which fails the range check
                    // below and yields 20001.
                    double timeTemp = -1d;
                    if (timestamp instanceof Number) {
                        timeTemp = Double.parseDouble(String.valueOf(timestamp));
                    }
                    int errorCode;
                    // The checks run in this order and the first failure sets the code: msgID
                    // 10001, timestamp 20001, fromKit 30001, toKit 30002, data 40001 or 40002.
                    if (msgID instanceof String && !TextUtils.isEmpty(msgID.toString())) {
                        // The timestamp must be within 0 and the current time; a value one
                        // millisecond in the future also gives 20001.
                        if (!(timeTemp < 0) && !(timeTemp > System.currentTimeMillis())) {
                            // A kit may only send as itself, so a fromKit naming any other class
                            // is refused.
                            if (fromKit instanceof String && TextUtils.equals(clazzName, fromKit.toString())) {
                                if (toKit instanceof String
                                        && !TextUtils.isEmpty(toKit.toString())
                                        && RouterManager.getInstance().hasRouter(toKit.toString())) {
                                    // Null data, or data that is an empty string, gives 40001.
                                    if (data != null && (!(data instanceof String) || !TextUtils.isEmpty(data.toString()))) {
                                        // Non-empty data that is not a JSON object, for example a
                                        // string or an array, gives 40002.
                                        if (data instanceof JSONObject) {

                                            String toKitName = toKit.toString();

                                            MufLog.logDebug(clazzName + " sendMsg  to " + toKitName);

                                            // The routed text is the rebuilt object, so its fields
                                            // come out in the order used to build it rather than
                                            // the sender's layout.
                                            String msg = errorMsg.toString();
                                            RouterManager.getInstance().getRouter(clazzName, toKitName)
                                                    .setMessage(msg)
                                                    .setCallback(new MessageSender.SendCallback() {
                                                        @Override
                                                        public void onSuccess(String toKit) {
                                                            MufLog.logDebug("onArrival " + toKit);
                                                        }

                                                        @Override
                                                        public void onError(String toKit) {
                                                            MufLog.logError("onLost " + toKit);
                                                        }
                                                    })
                                                    .send();

                                            // Returning here skips the error reply; only failed
                                            // checks fall through.
                                            return;
                                        }
                                        errorCode = 40002;
                                    } else {
                                        errorCode = 40001;
                                    }
                                } else {
                                    errorCode = 30002;
                                }
                            } else {
                                errorCode = 30001;
                            }
                        } else {
                            errorCode = 20001;
                        }
                    } else {
                        errorCode = 10001;
                    }

                    // The code and description are added to the same copy of the fields, so the
                    // sender can match the error to its msgID.
                    errorMsg.put("code", errorCode);
                    errorMsg.put("desc", getErrorMsg(errorCode));
                    recvMsgError(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    MufLog.logError("sendMsg data exception : " + text);
                }
            }
        });
    }

    /**
     * Routes the error back to this same kit, with the sender and the target both set to
     * clazzName, and no callback.
     */
    private void recvMsgError(JSONObject errorMsg) {
        String msg = errorMsg.toString();

        MufLog.logError("errorMsg ："+msg);
        RouterManager.getInstance().getRouter(clazzName, clazzName)
                .setMessage(msg)
                .send();
    }

    /**
     * Codes missing from the shared table get a fixed fallback text, so the desc field is always
     * set.
     */
    private String getErrorMsg(int errorCode) {
        if (MufConstants.MSG_ERROR_MESSAGES.containsKey(errorCode)) {
            return MufConstants.MSG_ERROR_MESSAGES.get(errorCode);
        } else {
            return "Undefined error";
        }
    }

    /**
     * 鉴权结果回调
     */
    protected abstract void onAuthResponse(Boolean success, int errorCode, String errorDesc, String appId, String appSecret, long expiration, String customData);

    /**
     * 接收消息
     *
     * @param message 路由转发消息string
     */
    protected abstract void recvMsg(String message);

    /**
     * 获取当前kit sdk 版本号
     *
     * @return sdk 版本号
     */
    public abstract String getVersion();
}
