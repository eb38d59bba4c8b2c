/*
 * Receives the one-off configuration result requested on the first install-params fetch and
 * forwards its JSON to LinkManager.onConfig tagged "init".
 */
package com.umeng.umlink.internal;

import com.umeng.ccg.ConfigResult;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public final class InitConfigResultListener implements ConfigResult {
    @Override
    public final void onConfigInfo(JSONObject jSONObject) {
        LinkManager.onConfig("init", jSONObject);
    }
}
