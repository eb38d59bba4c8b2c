/*
 * Process-wide holder of one LiveSocket that the presenters share for event listeners, emits and
 * connection state. Every method forwards to the LiveSocket, and most do nothing, or report not
 * connected, once it has been released. destroy releases the socket and clears the singleton, so
 * the next getInstance builds a fresh manager with a new LiveSocket, while references to the old
 * manager keep a null socket.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.interfaces.OnSocketConnectListener;
import com.zalrerex.cloudlivepublish.model.LiveSocket;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class SocketManager {
    private LiveSocket liveSocket;
    /**
     * volatile so that double-checked getInstance never gives another thread a partly built
     * instance.
     */
    private static volatile SocketManager instance;
    private static Object lock = new Object();

    private SocketManager() {
        liveSocket = new LiveSocket();
    }

    /**
     * 获取单例对象
     *
     * @return {@link SocketManager} 对象
     */
    public static SocketManager getInstance() {
        // The unlocked check serves the common case; the second check inside the lock stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SocketManager();
                }
            }
        }

        return instance;
    }

    public void init(List<String> urlList, String jsonString) {
        if (liveSocket != null) {
            // Passes the server URL list and the JSON config string through to LiveSocket.
            liveSocket.init(urlList, jsonString);
        }
    }

    /**
     * 添加自定义监听
     *
     * @param event    事件名
     * @param listener 监听回调函数
     */
    public void on(String event, Emitter.Listener listener) {
        if (liveSocket != null) {
            liveSocket.on(event, listener);
        }
    }

    /**
     * 取消自定义监听
     *
     * @param event    事件名
     * @param listener 监听
     */
    public void off(String event, Emitter.Listener listener) {
        if (liveSocket != null) {
            liveSocket.off(event, listener);
        }
    }

    /**
     * 取消所有监听
     */
    public void off() {
        if (liveSocket != null) {
            liveSocket.off();
        }
    }

    /**
     * 判断是否已经连接
     *
     * @return 是否已连接
     */
    public boolean connected() {
        // A released socket counts as not connected, which QAPresenterImpl checks before emitting.
        return liveSocket == null ? false : liveSocket.connected();
    }

    /**
     * 连接 Socket
     */
    public void conntect() {
        if (liveSocket != null) {
            liveSocket.connect();
        }
    }

    /**
     * 断开 Socket 连接
     */
    public void disConnect() {
        if (liveSocket != null) {
            liveSocket.disConnect();
        }
    }

    /**
     * 销毁 Socket 释放资源
     */
    public void destroy() {
        if (liveSocket != null) {
            liveSocket.release();
            liveSocket = null;
        }

        // Cleared even when the socket was already released, so a later getInstance creates a new
        // manager; listeners registered on the old socket are not carried over.
        instance = null;
    }

    /**
     * 设置最大的重试次数
     *
     * @param maxRetryCount 重试次数
     */
    public void setMaxResetCount(int maxRetryCount) {
        // Unlike the other methods this has no null guard, so it must not be called on a manager
        // after destroy.
        liveSocket.setMaxResetCount(maxRetryCount);
    }

    /**
     * 发送自定义事件
     *
     * @param event    事件名
     * @param objects  数据
     */
    public void emit(String event, final Object... objects) throws Throwable {
        if (liveSocket == null) {
            // Thrown rather than dropping the event, so callers learn the data was not sent;
            // QAPresenterImpl catches it.
            throw new Throwable("socket未初始化");
        }
        liveSocket.emit(event, objects);
    }

    /**
     * 添加 {@link OnSocketConnectListener} 监听
     *
     * @param listener 监听
     */
    public void addOnConnectionListener(OnSocketConnectListener listener) {
        if (liveSocket != null) {
            liveSocket.addOnConnectionListener(listener);
        }
    }

    /**
     * 移除 {@link OnSocketConnectListener} 监听
     *
     * @param listener 监听
     */
    public void removeOnConnectionListener(OnSocketConnectListener listener) {
        if (liveSocket != null) {
            liveSocket.removeOnConnectionListener(listener);
        }
    }

    /**
     * 移除所有 {@link OnSocketConnectListener} 监听
     */
    public void clearOnConnectionListener() {
        if (liveSocket != null) {
            liveSocket.clearOnConnectionListener();
        }
    }
}
