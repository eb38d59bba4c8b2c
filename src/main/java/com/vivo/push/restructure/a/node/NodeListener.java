/*
 * Callbacks a chain reports to: the head IpcNode before running, a failing node with its nonzero
 * code, or success after the last node.
 */
package com.vivo.push.restructure.a.node;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
interface NodeListener<T> {
    void onNodeDone(IpcNode ipcNode);

    // 节点失败
    void onNodeFailed(MessageNode messageNode, T message, int code);

    // 所有节点成功
    void onSuccess(T message);
}
