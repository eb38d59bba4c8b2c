/*
 * Chain step that hands a received message to a callback. It builds the callback by reflection and
 * forwards request messages to RequestManager. It drops alias or topic messages whose target this
 * client does not hold and schedules an AliasTopicTask to clear that target. Every other message
 * has its intent dispatched by PushClientManager.
 */
package com.vivo.push.restructure.a.node;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.push.PushClientManager;
import com.vivo.push.restructure.PushRuntime;
import com.vivo.push.restructure.message.ReceivedMessage;
import com.vivo.push.restructure.request.RequestManager;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.ExecutorUtil;
import com.vivo.push.util.LogUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
final class ClientDispatchNode extends MessageNode<ReceivedMessage> {
    public ClientDispatchNode(ReceivedMessage message, ChainListener chainListener) {
        super("ClientDispatchNode", message, chainListener);
    }

    @Override
    protected final int handle(ReceivedMessage message) {
        return dispatch(message);
    }

    private int dispatch(ReceivedMessage message) {
        PushMessageCallback callback = getCallback(message);
        // Any failure building the callback ends here with 2804, including a null message, because
        // getIntent throws inside the try; past this check the message is non-null.
        if (callback == null) {
            return 2804;
        }
        if (message != null && message.isRequest()) {
            RequestManager.getInstance().handleMessage(message);
            return 0;
        }
        int errorCode = 0;
        if (message != null) {
            int type = message.getTargetType();
            String target = message.getTarget();
            if (type == 3) {
                String alias = PushClientManager.getInstance().getAlias();
                // Example: stored alias "a" and target "b" give 2810, as does an empty stored
                // alias, and the task then unbinds "b".
                if (TextUtils.isEmpty(alias) || !TextUtils.equals(alias, target)) {
                    errorCode = 2810;
                }
            } else if (type == 4) {
                PushClientManager.getInstance();
                if (!PushClientManager.getTopics().contains(target)) {
                    errorCode = 2811;
                }
            }
            // The cleanup task runs on the executor, so the error code is returned without waiting
            // for the unbind or topic delete.
            if (errorCode != 0) {
                ExecutorUtil.getExecutor().execute(new AliasTopicTask(this, type, target));
                return errorCode;
            }
        }
        int result = 2808;
        try {
            result = PushClientManager.getInstance().dispatchMessage(message.getIntent(), callback);
        } catch (Exception exception) {
            // a failed dispatch keeps the 2808 result
        }
        return result;
    }

    private static PushMessageCallback getCallback(ReceivedMessage message) {
        try {
            Context context = PushRuntime.getInstance().getContext();
            Intent intent = message.getIntent();
            // The class name comes from the runtime's resolver for the intent action; the class
            // needs a public no-argument constructor, and a new instance is made for each message.
            return (PushMessageCallback) Class.forName(PushRuntime.getInstance().getCallbackResolver().resolveClassName(context, intent.getAction())).getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception exception) {
            LogUtil.logError("DispatchNode", "reflect e: ", exception);
            return null;
        }
    }
}
