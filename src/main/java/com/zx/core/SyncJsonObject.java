/*
 * JSONObject whose opt and put(String, Object) are synchronized on the instance, so concurrent
 * reads and writes of keys do not interleave; other methods keep the base behaviour.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class SyncJsonObject extends JSONObject {
    @Override
    public synchronized Object opt(String name) {
        return super.opt(name);
    }

    @Override
    public synchronized JSONObject put(String name, Object value) throws JSONException {
        return super.put(name, value);
    }
}
