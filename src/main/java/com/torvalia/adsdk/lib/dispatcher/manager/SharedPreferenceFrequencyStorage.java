/*
 * Saves FrequencyItems in the Android SharedPreferences file named preferenceName, storing one
 * JSON string per key plus a comma-joined list of all keys. load reads that list back and rebuilds
 * each item from its string, so both methods rely on the same key list and on the JSON format of
 * MarshalJsonString.
 */
package com.torvalia.adsdk.lib.dispatcher.manager;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.utils.SharedPreferencedUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("ptgcore")
public class SharedPreferenceFrequencyStorage implements FrequencyManager.FrequencyStorage {
    private Context context;
    private String preferenceName;
    /**
     * Reserved entry holding the key list that load starts from.
     */
    private static final String SHARED_PREFERENCE_KEY_KEYS = "__keys__";

    public SharedPreferenceFrequencyStorage(Context context, String preferenceName) {
        this.context = context;
        this.preferenceName = preferenceName;
    }

    @Override
    public boolean store(Map<String, FrequencyManager.FrequencyItem> freqItem) {
        // Keys must not contain commas, since load splits the list on them.
        String keys = TextUtils.join(",", freqItem.keySet());
        SharedPreferencedUtil.putString(
                context,
                this.preferenceName,
                SHARED_PREFERENCE_KEY_KEYS,
                keys
        );

        for (Map.Entry<String, FrequencyManager.FrequencyItem> entry : freqItem.entrySet()) {
            SharedPreferencedUtil.putString(
                    context,
                    this.preferenceName,
                    entry.getKey(),
                    entry.getValue().MarshalJsonString()
            );
        }

        // Always reports success, so the manager treats every call as a successful store.
        return true;
    }

    @Override
    public Map<String, FrequencyManager.FrequencyItem> load() {
        String keys = SharedPreferencedUtil.getString(
                context,
                this.preferenceName,
                SHARED_PREFERENCE_KEY_KEYS
        );

        // No key list means nothing was stored; null lets the manager keep its empty map.
        if (TextUtils.isEmpty(keys)) {
            return null;
        }

        Map<String, FrequencyManager.FrequencyItem> freqItem = new HashMap<>();
        for (String key : TextUtils.split(keys, ",")) {
            String value = SharedPreferencedUtil.getString(
                    context,
                    this.preferenceName,
                    key
            );
            if (!TextUtils.isEmpty(value)) {
                // Items start at day 0, hour 0 and are overwritten by UnmarshalJson; empty or
                // unparsable entries are dropped.
                FrequencyManager.FrequencyItem item = new FrequencyManager.FrequencyItem(0, 0);
                if (item.UnmarshalJson(value)) {
                    freqItem.put(key, item);
                }
            }
        }

        return freqItem;
    }
}
