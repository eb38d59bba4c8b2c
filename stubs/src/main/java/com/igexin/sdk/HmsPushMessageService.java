// Stand-in for the Getui push SDK's HmsPushMessageService (com.igexin.sdk, not served by any
// registry): the app hands Huawei push events on to it; with no Getui service here it drops them.
package com.igexin.sdk;

import com.huawei.hms.push.RemoteMessage;

public class HmsPushMessageService {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onDeletedMessages() {
    }
}
