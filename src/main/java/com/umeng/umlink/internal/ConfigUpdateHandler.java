/*
 * Receives pushed configuration changes and hands each JSON payload to LinkManager.onConfig tagged
 * "update", distinct from the "init" tag used for the first fetch.
 */
package com.umeng.umlink.internal;

import com.umeng.ccg.ConfigUpdateListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public final class ConfigUpdateHandler implements ConfigUpdateListener {
    @Override
    public final void onConfigUpdate(JSONObject jSONObject) {
        LinkManager.onConfig("update", jSONObject);
    }
}
