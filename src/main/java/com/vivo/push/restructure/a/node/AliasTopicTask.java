/*
 * Background job that undoes a target the client does not hold: for target type 3 it asks the push
 * client to unbind the alias in value, and for type 4 to delete that topic.
 */
package com.vivo.push.restructure.a.node;

import com.vivo.push.PushClient;
import com.vivo.push.restructure.PushRuntime;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
final class AliasTopicTask implements Runnable {
    final int type;
    final String value;
    final ClientDispatchNode owner;

    AliasTopicTask(ClientDispatchNode clientDispatchNode, int type, String value) {
        this.owner = clientDispatchNode;
        this.type = type;
        this.value = value;
    }

    @Override
    public final void run() {
        // A null listener is passed, so no result comes back; any other type does nothing.
        if (type == 3) {
            PushClient.getInstance(PushRuntime.getInstance().getContext()).unBindAlias(value, null);
        } else if (type == 4) {
            PushClient.getInstance(PushRuntime.getInstance().getContext()).delTopic(value, null);
        }
    }
}
