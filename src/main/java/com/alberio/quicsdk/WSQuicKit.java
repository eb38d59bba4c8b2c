/*
 * Wraps the engine kit for QUIC messaging and app-key validation. setAppKey starts validation, and
 * the engine answers through onAuthResponse. That callback caches code, ids, message, expiry and
 * token, moves validState out of 0, and notifies the validation listener. Later setAppKey calls
 * replay the cached outcome instead of contacting the engine. checkValid persists or clears the
 * stored auth result according to validState. Incoming messages go to the optional kit listener,
 * and outgoing ones pass an authentication check first.
 */
package com.alberio.quicsdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alberio.muf.MUFCrashKit;
import com.alberio.muf.MUFEngine;
import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFKitConfig;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.tuproxy.MUFTUProxyKit;
import com.alberio.quicsdk.msg.send.QuicKitMsg;
import com.alberio.quicsdk.msg.send.WSQuicAuthentication;
import com.alberio.quicsdk.utils.FileUtil;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class WSQuicKit extends MUFKit {
    public static final int RESULT_VALID_FAILED = -1;
    public static final int RESULT_VALIDATING = 0;
    public static final int RESULT_VALID_SUCCESS = 1;
    /**
     * Starts at 0 (validating); only onAuthResponse moves it to 1 or -1, and nothing here resets
     * it.
     */
    private int validState = RESULT_VALIDATING;
    private WSQuicKitListener kitListener;
    private ValidListener validListener;
    /**
     * These cached fields stay at defaults (0, null) until onAuthResponse fills them.
     */
    private int code;
    private String message;
    private long expireTime;
    private String token;
    private String authId;
    private String authInfo;

    protected WSQuicKit(@NonNull Context context, MUFKitConfig config) {
        super(context, config);
    }

    // Report events
    public void reportLog(String data, String timestamp, String domain, boolean ctrl, boolean ctrl2) {
        super.report(data, timestamp, domain, ctrl, ctrl2);
    }

    // Send message if authenticated
    public int sendkitMsg(QuicKitMsg msg) {
        // Returns -1 and drops the message when authentication fails; 1 only means it was handed
        // to the engine.
        int state = -1;
        if(WSQuicAuthentication.checkAuthentication()) {
            Log.i("WSQuicKit", "sendMsg : " + msg.toKitMsg());
            sendToKit(msg);
            state = 1;
        }
        return state;
    }

    // Send message to MUFEngine
    private void sendToKit(QuicKitMsg msg) {
        // A null message is silently ignored.
        if(msg == null) {
            return;
        }

        super.sendMsg(msg.toKitMsg());
    }

    // Receive message and forward it to the listener
    @Override
    protected void recvMsg(String msg) {
        Log.i("WSQuicKit", "recvMsg : " + msg);

        if (kitListener != null) {
            kitListener.onRecvMsg(msg);
        }
    }

    // Store authentication result and notify the listener
    @Override
    protected void onAuthResponse(Boolean result, int code, String authId, String authInfo, String message, long expireTime,  String token) {
        Log.i("WSQuicKit", "onAuthResponse : (" + result + ", " + code+ ", " + authId + ", " + authInfo + ", " + message + ")");
        this.code = code;
        this.authId = authId;
        this.authInfo = authInfo;
        this.message = message;
        this.expireTime = expireTime;
        this.token = token;
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("code:");
        msgBuilder.append(this.code);
        msgBuilder.append("->");
        msgBuilder.append(this.message);
        String resultStr = msgBuilder.toString();
        if(result) {
            validState = RESULT_VALID_SUCCESS;
            if (validListener != null) {
                validListener.onComplete(RESULT_VALID_SUCCESS, resultStr);
            }
        }
        else {
            validState = RESULT_VALID_FAILED;
            if (validListener != null) {
                validListener.onError(RESULT_VALID_FAILED, resultStr);
            }
        }
    }

    // Regist the QUIC, crash and TU proxy kits
    public static void registKit(Context context) {
        // The three registrations are independent: a nonzero return is only logged and the next
        // kit is still registered.
        int iRet = MUFEngine.registKit(context, WSQuicKit.class);
        if (iRet == 0) {
            Log.i("WSQuicKit", "WSQuicKit regist success");
        } else {
            Log.e("WSQuicKit", "WSQuicKit regist failed : " + iRet);
        }

        iRet = MUFEngine.registKit(context, MUFCrashKit.class);
        if (iRet == 0) {
            Log.i("WSQuicKit", "MUFCrashKit regist success");
        } else {
            Log.e("WSQuicKit", "MUFCrashKit regist failed : " + iRet);
        }

        iRet = MUFEngine.registKit(context, MUFTUProxyKit.class);
        if (iRet == 0) {
            Log.i("WSQuicKit", "MUFTUProxyKit regist success");
        } else {
            Log.e("WSQuicKit", "MUFTUProxyKit regist failed : " + iRet);
        }
    }

    /**
     * The summary here concatenates authId, authInfo and message with no separators, so before any
     * response it reads "code:0->nullnullnull".
     */
    public void setAppKey(Context context, String authId, String authorization, ValidListener validListener) {
        this.validListener = validListener;
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("code:");
        msgBuilder.append(code);
        msgBuilder.append("->");
        msgBuilder.append(this.authId);
        msgBuilder.append(authInfo);
        msgBuilder.append(message);
        String resultStr = msgBuilder.toString();
        // "".equals(null) is false, so null ids count as present; only empty strings take the
        // replay-only path below.
        if((!"".equals(authId) && !"".equals(authorization))) {
            switch (validState) {
                // Clears any stored result and asks the engine to validate; the outcome arrives
                // later through onAuthResponse, not here.
                case RESULT_VALIDATING: {
                    Log.i("WSQuicKit", "MUFEngine.setAppKey");
                    FileUtil.deleteAuthRes();
                    MUFEngine.setAppKey(context, authId, authorization);
                    break;
                }
                case RESULT_VALID_FAILED: {
                    Log.i("WSQuicKit", "mValidListener.onError");
                    if (this.validListener != null) {
                        this.validListener.onError(RESULT_VALID_FAILED, resultStr);
                    }
                    break;
                }
                case RESULT_VALID_SUCCESS: {
                    Log.i("WSQuicKit", "mValidListener.onComplete");
                    if (this.validListener != null) {
                        this.validListener.onComplete(RESULT_VALID_SUCCESS, resultStr);
                    }
                    break;
                }
            }
            return;
        }
        // With an empty id or key, a decided result is replayed, but while still validating the
        // listener gets nothing.
        if(validState != RESULT_VALIDATING) {
            if (RESULT_VALID_SUCCESS == validState) {
                if (this.validListener != null) {
                    this.validListener.onComplete(RESULT_VALID_SUCCESS, resultStr);
                }
            } else {
                if (this.validListener != null) {
                    this.validListener.onError(RESULT_VALID_FAILED, resultStr);
                }
            }
        }
    }

    // Set receive message listener
    public void setQuicKitListener(WSQuicKitListener listener) {
        kitListener = listener;
    }

    // Get the registered WSQuicKit instance
    public static WSQuicKit getKit() {
        // Looks up the instance the engine created when registKit registered this class.
        return MUFEngine.getKit(WSQuicKit.class);
    }

    /**
     * Returns 1, 0 or -1 from validState, or -1 if saving a successful result fails.
     */
    public int checkValid() {
        return persistAuthResult();
    }

    /**
     * Any state other than success, including 0 before a response, deletes the stored result; for
     * example, calling this before onAuthResponse clears storage and returns 0.
     */
    private int persistAuthResult() {
        if (validState == RESULT_VALID_SUCCESS) {
            if(!FileUtil.saveAuthRes(true, code, expireTime, token))
                return -1;
        }
        else {
            FileUtil.deleteAuthRes();
        }
        return validState;
    }

    @Override
    public String getVersion() {
        return "v2.5.0.20190621";
    }
}
