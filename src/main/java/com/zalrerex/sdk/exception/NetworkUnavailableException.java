/*
 * Signals that no network is available, as an IOException whose message is always 网络不可用.
 */
package com.zalrerex.sdk.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class NetworkUnavailableException extends IOException {
    public NetworkUnavailableException() {
        super("网络不可用");
    }
}
