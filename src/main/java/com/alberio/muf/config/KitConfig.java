/*
 * Describes one kit entry with a name, a status code, a configuration URL and extra data. It is
 * read from JSON through the setters, so the code range check applies, and written back under the
 * same keys.
 */
package com.alberio.muf.config;

import android.support.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class KitConfig {

    public String name = "unknown";

    /**
     * Kept within -3 to 0; -3 is the fallback for missing or out-of-range values.
     */
    public int code = -3;

    public String configUrl = "";

    public String extData = "";


    public void setName(String name) {
        this.name = name;
    }

    public void setCode(int code) {
        // Any code outside -3..0 collapses to -3; for example, 5 and -7 both store -3.
        switch (code) {
            case -3:
            case -2:
            case -1:
            case 0:
                this.code = code;
                break;
            default:
                this.code = -3;
        }
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    /**
     * A null object returns all defaults; a missing "configUrl" or "extData" becomes an empty
     * string through optString.
     */
    static KitConfig fromJson(JSONObject data) {
        KitConfig kitConfig = new KitConfig();
        if (data == null) return kitConfig;
        kitConfig.setName(data.optString("name", "unknown"));
        kitConfig.setCode(data.optInt("code", -3));
        kitConfig.setConfigUrl(data.optString("configUrl"));
        kitConfig.setExtData(data.optString("extData"));
        return kitConfig;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("code", code);
            object.put("configUrl", configUrl);
            object.put("extData", extData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
