/*
 * Receiver of a message together with a string describing the chain's nodes.
 */
package com.vivo.push.restructure.a.node;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
interface OfflineHandler<T> {
    void accept(T message, String nodeInfo);
}
