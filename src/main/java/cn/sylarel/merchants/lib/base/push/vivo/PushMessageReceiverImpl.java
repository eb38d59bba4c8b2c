/*
 * Receives vivo push callbacks: a notification click is only logged with its message id and skip
 * content, while a new regId is logged, then stored and uploaded through the VivoPushBizManager
 * singleton.
 */
package cn.sylarel.merchants.lib.base.push.vivo;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 接收 vivo push 回调消息的类。
 */
@ModuleAnnotation("lib.base")
public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    public static final String TAG = "PushMessageReceiverImpl";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String customContentString = msg.getSkipContent();
        String notifyString = "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContentString;
        Log.d(TAG, notifyString);
    }

    // 收到 regId 后保存到本地并上报。
    @Override
    public void onReceiveRegId(Context context, String regId) {
        String responseString = "onReceiveRegId regId = " + regId;
        Log.d(TAG, responseString);
        // The id is stored before the upload starts, so postVivoPushTokenInLogin can re-send this
        // saved copy later whatever the upload's outcome.
        VivoPushBizManager.getInstance().saveLocalVivoToken(regId);
        VivoPushBizManager.getInstance().postVivoPushToken(regId);
    }
}
