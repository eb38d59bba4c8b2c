/*
 * Builds a fresh chain for each received message: IpcNode, then CheckNode, InitNode and
 * ClientDispatchNode. All four share one ChainListener holding the node binder, offline handler
 * and runtime config.
 */
package com.vivo.push.restructure.a.node;

import com.vivo.push.restructure.PushRuntime;
import com.vivo.push.restructure.message.ReceivedMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
public final class NodeChainBuilder {
    private NodeBinder nodeBinder = new DefaultNodeBinder();
    private OfflineHandler offlineHandler = new DefaultOfflineHandler();

    public final void build(ReceivedMessage message) {
        ChainListener chainListener = new ChainListener(nodeBinder, offlineHandler, PushRuntime.getInstance().getConfig());
        IpcNode ipcNode = new IpcNode(message, chainListener);
        CheckNode checkNode = new CheckNode(message, chainListener);
        InitNode initNode = new InitNode(message, chainListener);
        ClientDispatchNode clientDispatchNode = new ClientDispatchNode(message, chainListener);
        ipcNode.setNext(checkNode);
        checkNode.setNext(initNode);
        initNode.setNext(clientDispatchNode);
        // The listener receives the head node before any node runs.
        chainListener.onNodeDone(ipcNode);                       //第一个链
        // Runs the chain synchronously on this thread; a failure at any node skips the nodes after
        // it.
        ipcNode.execute();                                       //节点运行起来
    }
}
