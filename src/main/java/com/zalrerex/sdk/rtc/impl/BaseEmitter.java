/*
 * Shared base for socket.io listeners: the constructor fetches the SocketManager singleton and
 * then calls subscribe, and destroy calls unsubscribe and drops the socket.
 */
package com.zalrerex.sdk.rtc.impl;

import com.zalrerex.sdk.socket.SocketManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

/**
 * Socket.io事件订阅封装类
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public abstract class BaseEmitter implements Emitter.Listener{
    protected SocketManager socket;

    public BaseEmitter(){
        socket = SocketManager.getInstance();
        // Runs inside the base constructor, before subclass constructor bodies, so subscribe can
        // rely only on socket.
        subscribe();
    }

    /**
     * 订阅socket.io事件
     */
    protected abstract void subscribe();

    /**
     * 取消订阅socket.io事件
     */
    protected abstract void unsubscribe();

    /**
     * 销毁并取消监听socket.io事件
     */
    public void destroy(){
        // Must come before socket is cleared, since subclass unsubscribe returns early when socket
        // is null.
        unsubscribe();
        socket = null;
    }
}
