/*
 * Parses an authentication response string into a code, md5, error message and a Config2, and can
 * write it back as JSON under the same keys. Code 0 uses the embedded "configuration" object. Code
 * 1 reuses the configuration string kept in the user data store, and any other outcome falls back
 * to Config2 defaults. currentLogLevel reads the debug level from that same stored string and
 * caches it. LogConfig2 calls it for its default level, so every Config2 built here consults the
 * store.
 */
package com.alberio.muf.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.base.MufConstants;
import com.alberio.muf.base.MufCore;
import com.alberio.muf.base.UserDataStore;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class AuthResult2 {

    /**
     * Result code: 0 means a fresh configuration was supplied and 1 means the stored one is
     * reused; other values get the default configuration.
     */
    public int code;

    public String md5 = "";

    public String errorMsg = "";

    public Config2 config;

    /**
     * Raw JSON of the configuration actually used; stays empty when code 0 arrives without a
     * configuration object.
     */
    String configJson = "";

    /**
     * Shared across threads; once set, later calls return it without reparsing the stored string.
     */
    private static volatile MUFLogLevel cachedLogLevel;

    public String getConfigJson(){
        return configJson;
    }

    /**
     * Returns null for an empty string, for JSON without a "code" key, or when a stored
     * configuration fails to parse; malformed input throws JSONException.
     */
    public static AuthResult2 parse(String result) throws JSONException {
        if (TextUtils.isEmpty(result)) return null;
        JSONObject object = new JSONObject(result);
        if (!object.has("code")) return null;
        MufLog.logDebugShort("auth result : "+result);
        AuthResult2 ret = new AuthResult2();
        ret.code = object.optInt("code");
        ret.md5 = object.optString("md5");
        ret.errorMsg = object.optString("errorMsg");
        JSONObject configObj = object.optJSONObject("configuration");

        if (ret.code == 0) {
            ret.config = Config2.fromJson(configObj);
            if (configObj != null) {
                ret.configJson = configObj.toString();
            }
        }

        // Code 1 falls back to the configuration stored from the last authentication.
        if (ret.code == 1) {
            String configStr = Utils.requireNonNull(MufCore.getUserData()).getPartnerCode();
            if (!TextUtils.isEmpty(configStr)) {
                try {
                    MufLog.logDebugShort("auth last config"+configStr);
                    ret.config = Config2.fromJson(new JSONObject(configStr));
                    ret.configJson = configStr;
                } catch (Exception e) {
                    MufLog.logError("auth error : the last authentication data was error.");
                    // A stored string that fails to parse discards the whole result instead of
                    // falling back to defaults.
                    return null;
                }
            }
        }
        // Makes config non-null for every returned result; for example, code 2 yields all default
        // values.
        if (ret.config == null) ret.config = Config2.fromJson(null);
        if(ret.configJson!=null){
            MufLog.logDebugShort("auth configStr : "+ret.configJson);
        }
        return ret;
    }

    public static MUFLogLevel currentLogLevel(){
        UserDataStore store = MufCore.getUserData();
        if (store == null) return MufConstants.getDefaultLogLevel();
        String configStr = store.getPartnerCode();
        if (TextUtils.isEmpty(configStr)) {
            MufLog.logError("error : the last authentication data was not found.");
            return MufConstants.getDefaultLogLevel();
        }
        // The cache is checked only after the stored string is found non-empty, so a missing
        // string always yields the default level.
        if(cachedLogLevel!=null) return cachedLogLevel;
        try {
            MufLog.logDebugShort("auth last config"+configStr);
            // If the stored string has no "log" object, optJSONObject returns null and the
            // exception is caught below; the default level is then returned and not cached.
            MUFLogLevel level = MUFLogLevel.valueOf(new JSONObject(configStr).optJSONObject("log").optInt("debugLogLevel", MufConstants.getDefaultLogLevel().value()));
            if (level == null) return MufConstants.getDefaultLogLevel();
            cachedLogLevel = level;
            return cachedLogLevel;
        } catch (Exception e) {
            MufLog.logError("auth error : the last authentication data was error.");
            return MufConstants.getDefaultLogLevel();
        }
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("md5", md5);
            object.put("errorMsg", errorMsg);
            // The Config2 string is reparsed so it nests as a JSON object rather than an escaped
            // string.
            if (config != null) object.put("configuration", new JSONObject(config.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }


}
