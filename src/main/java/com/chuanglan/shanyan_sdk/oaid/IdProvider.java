/*
 * Common contract for reading a device identifier: callers check isAvailable, then call init, then
 * getOaid, as OaidManager does.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public interface IdProvider {
    String getOaid(Context context);

    boolean init(Context context);

    boolean isAvailable(Context context);
}
