/*
 * Receives playback broadcast payloads as org.json values, either a single JSONObject or a
 * JSONArray.
 */
package com.zalrerex.sdk.event;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface PlaybackBroadcastListener {
    void onBroadcast(JSONObject jsonObject);

    void onBroadcastArray(JSONArray jsonArray);
}
