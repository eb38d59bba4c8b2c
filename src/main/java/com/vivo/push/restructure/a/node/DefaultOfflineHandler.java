/*
 * Turns a message and its node description into an OfflineMessage and submits it to
 * PushClientManager; when the converter returns null because the message ID or description is
 * empty, nothing is submitted.
 */
package com.vivo.push.restructure.a.node;

import com.vivo.push.PushClientManager;
import com.vivo.push.model.OfflineMessage;
import com.vivo.push.restructure.message.ReceivedMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
final class DefaultOfflineHandler implements OfflineHandler<ReceivedMessage> {

    @Override
    public final void accept(ReceivedMessage message, String nodeInfo) {
        OfflineMessage build = new OfflineMessageConverter(message, nodeInfo).build();
        if (build != null) {
            PushClientManager.getInstance().submit(build);
        }
    }
}
