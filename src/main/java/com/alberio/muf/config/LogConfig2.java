/*
 * Holds log upload settings: the upload address, a file count clamped to 2..5 and a debug level.
 * fromJson passes each current default as the fallback, so missing keys keep the defaults. Every
 * value still goes through its setter's check.
 */
package com.alberio.muf.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.base.MufConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class LogConfig2 {

    public String address = MufConstants.UPLOAD_URL;

    public int maxFileCount = MufConstants.reportMode; // min 2 max 5

    /**
     * Each new instance reads the stored level through AuthResult2.currentLogLevel, so
     * construction depends on the user data store.
     */
    public int debugLogLevel = AuthResult2.currentLogLevel().value();

    private void setAddress(String address) {
        // An empty address keeps the previous value instead of clearing it.
        if (!TextUtils.isEmpty(address)) this.address = address;
    }

    private void setMaxFileCount(int maxFileCount) {
        // Clamps to 2..5; for example, 7 becomes 5 and 0 becomes 2.
        if (maxFileCount > 5) {
            this.maxFileCount = 5;
        } else if (maxFileCount < 2) {
            this.maxFileCount = 2;
        } else {
            this.maxFileCount = maxFileCount;
        }
    }

    private void setDebugLogLevel(int debugLogLevel) {
        // A level that MUFLogLevel.valueOf cannot map leaves the current value unchanged.
        if(MUFLogLevel.valueOf(debugLogLevel)!=null)
            this.debugLogLevel = debugLogLevel;
    }

    static LogConfig2 fromJson(JSONObject data) {
        LogConfig2 logConfig = new LogConfig2();
        if(data==null) return logConfig;
        logConfig.setAddress(data.optString("address", logConfig.address));
        logConfig.setMaxFileCount(data.optInt("maxFileCount", logConfig.maxFileCount));
        logConfig.setDebugLogLevel(data.optInt("debugLogLevel", logConfig.debugLogLevel));
        return logConfig;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("address", address);
            object.put("maxFileCount", maxFileCount);
            object.put("debugLogLevel", debugLogLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
