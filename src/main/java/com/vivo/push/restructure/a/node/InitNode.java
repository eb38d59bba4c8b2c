/*
 * Chain step that initializes PushClientManager with the runtime context and logs the package name
 * with the message's request ID.
 */
package com.vivo.push.restructure.a.node;

import android.content.Context;

import com.vivo.push.PushClientManager;
import com.vivo.push.restructure.PushRuntime;
import com.vivo.push.restructure.message.ReceivedMessage;
import com.vivo.push.util.LogUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
final class InitNode extends MessageNode<ReceivedMessage> {
    public InitNode(ReceivedMessage message, ChainListener chainListener) {
        super("InitNode", message, chainListener);
    }

    @Override
    protected final int handle(ReceivedMessage message) {
        Context context = PushRuntime.getInstance().getContext();
        PushClientManager.getInstance().init(context);
        String requestId = message.getRequestId();
        LogUtil.logDebug("InitNode", "PushMessageReceiver " + context.getPackageName() + " ; requestId = " + requestId);
        // Always returns 0, so the chain moves on to the next node; the message must be non-null
        // here because its request ID is read.
        return 0;
    }
}
