/*
 * Base for socket event listeners: the constructor takes the shared SocketManager instance and
 * immediately calls the subclass's addEventListener, so registration runs before any subclass
 * constructor body or field initializer, and destroy unregisters and then drops the manager
 * reference.
 */
package com.zalrerex.cloudlivepublish.rtc.sockets;

import com.zalrerex.cloudlivepublish.presenter.SocketManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public abstract class BaseEmitter implements Emitter.Listener {
    protected SocketManager socketManager;

    public BaseEmitter() {
        socketManager = SocketManager.getInstance();
        addEventListener();
    }

    /**
     * 添加相应的socket事件监听者
     *
     */
    protected abstract void addEventListener();

    public void destroy() {
        removeEventListener();
        socketManager = null;
    }

    /**
     * 移除socket事件
     */
    protected abstract void removeEventListener();

}
