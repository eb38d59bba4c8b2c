/*
 * Holds the parsed configuration: a debug flag, a LogConfig2 and an array of KitConfig. fromJson
 * builds it from JSON, and toString writes it back using the same keys "debug", "log" and
 * "kitList", so its output can be fed to fromJson again.
 */
package com.alberio.muf.config;

import android.support.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class Config2 {

    public boolean debug = false;

    public LogConfig2 log;

    /**
     * Not null after fromJson; an absent list gives an empty array.
     */
    public KitConfig[] kits = new KitConfig[]{};

    /**
     * A null object yields debug false, default log settings and no kits.
     */
    public static Config2 fromJson(JSONObject obj) {
        Config2 config = new Config2();
        if (obj == null) {
            config.log = LogConfig2.fromJson(null);
            config.kits = new KitConfig[]{};
            return config;
        }
        config.debug = obj.optBoolean("debug", false);
        config.log = LogConfig2.fromJson(obj.optJSONObject("log"));
        JSONArray kits = obj.optJSONArray("kitList");
        if (kits != null) {
            LinkedList<KitConfig> kitConfigs = new LinkedList<>();
            if (kits.length() > 0) {
                for (int index = 0; index < kits.length(); index++) {
                    // Entries that are not JSON objects become a KitConfig with default values, so
                    // the array length equals the JSON list length.
                    kitConfigs.add(KitConfig.fromJson(kits.optJSONObject(index)));
                }
            }
            config.kits = kitConfigs.toArray(new KitConfig[0]);
        } else {
            config.kits = new KitConfig[]{};
        }
        return config;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("debug", debug);
            if (log != null) object.put("log", new JSONObject(log.toString()));
            if (kits != null) {
                JSONArray array = new JSONArray();
                for (KitConfig kit : kits) {
                    // Each kit is nested as a JSON object by reparsing its own string form.
                    array.put(new JSONObject(kit.toString()));
                }
                object.put("kitList", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
