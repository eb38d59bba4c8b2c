/*
 * Declares one native routine that combines a Network with a JSONObject into a result JSONObject;
 * it may throw any Throwable.
 */
package com.zx.core;

import android.net.Network;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.zx.module.annotation.Java2C;

import org.json.JSONObject;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class NetworkPayloadNative {
    @Java2C.Method2C
    public static native JSONObject a(Network network, JSONObject jSONObject) throws Throwable;
}
