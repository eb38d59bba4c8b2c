/*
 * A Callback with an extra success variant that also passes an int menu.
 */
package com.zalrerex.sdk.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface CallBackExt<T> extends Callback<T> {
    void success(int menu, T data);
}
