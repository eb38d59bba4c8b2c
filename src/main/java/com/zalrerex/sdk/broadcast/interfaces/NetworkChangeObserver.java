/*
 * Callback contract for receiving the connectivity status code after each network change.
 */
package com.zalrerex.sdk.broadcast.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 网络监听接口
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface NetworkChangeObserver {
    void onNetworkChange(int networkStatus);
}
