/*
 * Forwards each Huawei push callback to two delegate handlers, one from the com.netease.nimlib SDK
 * and one from the com.igexin SDK, so both receive the same messages, tokens and errors. The
 * delegates are created once per service instance. Every callback calls them in the same order,
 * NetEase first. Only onMessageReceived and onNewToken also call the superclass, whose methods are
 * empty.
 */
package cn.sylarel.merchants.app.main.service;

import com.huawei.hms.push.RemoteMessage;
import com.igexin.sdk.HmsPushMessageService;
import com.netease.nimlib.mixpush.hw.HWPushService;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public class HuaWeiPushService extends HWPushMessageService{

    private HWPushService neteasyService;
    private HmsPushMessageService getuiHwPushService;

    {
        // These delegates are created with new rather than started by the system, and serve only
        // as targets for the forwarded calls.
        neteasyService = new HWPushService();
        getuiHwPushService = new HmsPushMessageService();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.d("huawei token onReceiveClientId -> onMessageReceived  ");
        // The superclass call comes before both delegates.
        super.onMessageReceived(message);
        neteasyService.onMessageReceived(message);
        getuiHwPushService.onMessageReceived(message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.d("huawei token onReceiveClientId -> clientid = " + token);
        neteasyService.onNewToken(token);
        getuiHwPushService.onNewToken(token);
    }

    @Override
    public void onMessageSent(String msgId) {
        neteasyService.onMessageSent(msgId);
        getuiHwPushService.onMessageSent(msgId);
    }

    @Override
    public void onSendError(String msgId, Exception e){
        neteasyService.onSendError(msgId, e);
        getuiHwPushService.onSendError(msgId, e);
    }

    @Override
    public void onDeletedMessages() {
        neteasyService.onDeletedMessages();
        getuiHwPushService.onDeletedMessages();
    }
}
