/*
 * Subclasses the NIM Huawei push service. Only a new token is acted on, by logging it under the
 * "HWPush" tag. The sent, deleted, received and send-error callbacks have empty bodies and do not
 * call super, so the parent's handling of them does not run.
 */
package cn.sylarel.lib.nim.push;

import com.huawei.hms.push.RemoteMessage;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class HWPushMessageService extends com.netease.nimlib.sdk.mixpush.HWPushMessageService {
    private final static String TAG = "HWPushMessageService";

    @Override
    public void onNewToken(String token) {
        //获取 Token
        Logger.t("HWPush").d("onNewToken = " + token);
    }

    @Override
    public void onMessageSent(String msgId) {
    }

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }

    @Override
    public void onSendError(String msgId, Exception e) {

    }

}
