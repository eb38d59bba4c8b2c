/*
 * Listener with five callbacks for a long connection: connecting, connected, failed or
 * disconnected, reconnecting, and reconnect failed.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 长连接的状态改变的监听器
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnSocketConnectListener {
    void onConnect();//开始建立连接
    void onConnectFailed();//建立连接失败或和socket服务器断开连接会回调
    void onReconnectFailed();//重连失败
    void onConnectSuccess();//成功建立长连接
    void onReconnecting();//开始重连
}
