/*
 * Contract for binding a received message to a message node; NodeChainBuilder supplies a
 * DefaultNodeBinder to the chain listener.
 */
package com.vivo.push.restructure.a.node;

import com.vivo.push.restructure.message.ReceivedMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
interface NodeBinder {
    void bind(ReceivedMessage message, MessageNode messageNode);
}
