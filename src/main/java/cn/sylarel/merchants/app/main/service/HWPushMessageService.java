/*
 * Declares the Huawei push callbacks (message received, message sent, new token, send error,
 * deleted messages) as empty methods on a service that cannot be bound. HuaWeiPushService extends
 * it and overrides these callbacks.
 */
package cn.sylarel.merchants.app.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.huawei.hms.push.RemoteMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public class HWPushMessageService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {

    }

    public void onNewToken(String token) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onDeletedMessages() {

    }
}
