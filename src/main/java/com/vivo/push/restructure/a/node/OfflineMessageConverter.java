/*
 * Packs a message's ID and a node description string into an OfflineMessage.
 */
package com.vivo.push.restructure.a.node;

import android.text.TextUtils;

import com.vivo.push.model.OfflineMessage;
import com.vivo.push.restructure.message.ReceivedMessage;
import com.vivo.push.util.LogUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
final class OfflineMessageConverter {
    private String mMessageID;
    private String mNodeArrayInfo;

    public OfflineMessageConverter(ReceivedMessage message, String nodeArrayInfo) {
        // A null message leaves the ID null, which build then rejects.
        if (message != null) {
            this.mMessageID = message.getMessageId();
        }
        this.mNodeArrayInfo = nodeArrayInfo;
    }

    public final OfflineMessage build() {
        // Both values must be non-empty; otherwise both are logged and null is returned, so
        // callers such as DefaultOfflineHandler must check for null.
        if (!TextUtils.isEmpty(this.mMessageID) && !TextUtils.isEmpty(this.mNodeArrayInfo)) {
            return new OfflineMessage(this.mMessageID, this.mNodeArrayInfo);
        }
        LogUtil.logMessage("convertOffLineMsg() error, mMessageID = " + this.mMessageID + ", mNodeArrayInfo = " + this.mNodeArrayInfo);
        return null;
    }
}
