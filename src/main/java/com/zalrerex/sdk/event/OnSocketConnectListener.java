/*
 * Reports socket connection state: connecting, connected, failed, reconnecting and reconnect
 * failure, each through a method with no arguments.
 */
package com.zalrerex.sdk.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Socket连接状态监听
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnSocketConnectListener {

    void onConnect();

    void onConnectSuccess();

    void onConnectFailed();

    void onReconnecting();

    void onReconnectFailed();
}
