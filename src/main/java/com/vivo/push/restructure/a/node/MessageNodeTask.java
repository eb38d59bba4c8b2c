/*
 * Runnable that runs a node's process on an executor thread, so the later nodes and listener
 * callbacks also run there.
 */
package com.vivo.push.restructure.a.node;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
final class MessageNodeTask implements Runnable {
    final MessageNode node;

    MessageNodeTask(MessageNode node) {
        this.node = node;
    }

    @Override
    public final void run() {
        node.process();
    }
}
