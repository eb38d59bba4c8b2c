/*
 * Keeps the access-log enabled flag, the last log file path and that session's start time. They
 * are stored in PrefsStore under a single key, as JSON encrypted with BlockCipher and encoded as
 * Base64. The state is loaded once in the constructor and written back by save, which setEnabled
 * and AccessLogWriter call.
 */
package com.alberio.muf.tuproxy.access;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.tuproxy.common.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class AccessState {

    private static final String PREFS_KEY = "M9571";
    private static final String KEY = "YOUR_ENCRYPTION_KEY";
    public Context context;
    private volatile boolean enabled = true;
    String lastAccessPath = "";
    /**
     * Holds the file currently being written; unlike the other fields, it is never persisted.
     */
    String currentPath = "";
    long startTime = 0;

    public AccessState(@NonNull Context context) {
        this.context = context;
        load();
    }

    synchronized public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        save();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A JSONException only cancels this save; the value stored earlier stays untouched.
     */
    void save() {
        JSONObject json = new JSONObject();
        try {
            json.put("enable", enabled);
            json.put("perAccessPath", lastAccessPath);
            json.put("perStartTime", startTime);
            String secret = BlockCipher.encryptBase64(json.toString(), KEY);
            PrefsStore.put(context, PREFS_KEY, secret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void load() {
        String data = (String) PrefsStore.get(context, PREFS_KEY, "");
        // Missing, undecodable or undecryptable data is swallowed, leaving the defaults: enabled
        // true, an empty path and a start time of 0.
        if (!TextUtils.isEmpty(data)) {
            try {
                String json = BlockCipher.decryptBase64(data, KEY);
                if (!TextUtils.isEmpty(json)) {
                    JSONObject object = new JSONObject(json);
                    enabled = object.optBoolean("enable", true);
                    lastAccessPath = object.optString("perAccessPath");
                    startTime = object.optLong("perStartTime", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
