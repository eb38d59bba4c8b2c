/*
 * Builds backend configurations from JSON and rejects entries that lack required fields or have
 * the wrong types or ranges. The single-object parser returns null in place of throwing for bad
 * content. fromJsonArray runs that parser over each element and keeps only the ones that parse.
 * toJson writes the same keys as the parent's toJsonObj.
 */
package com.alberio.muf.tuproxy;

import android.text.TextUtils;
import android.util.Base64;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class BackendConfigImpl extends BackendConfig {
    /**
     * Private, so instances come only from fromJson.
     */
    private BackendConfigImpl(int cto, int rto, long onData, long offData, String urlRegex, boolean alwaysBackSource,
                              String name, String address, int port, int protocol, JSONObject ext) {
        super(cto, rto, onData, offData, urlRegex, alwaysBackSource, name, address, port, protocol, ext);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("connectTimeout", connectTimeout);
        json.put("readTimeout", readTimeout);
        json.put("onData", onData);
        json.put("offData", offData);
        json.put("urlRegex", urlRegex);
        json.put("alwaysBackSource", alwaysBackSource);
        json.put("name", name);
        json.put("address", address);
        json.put("port", port);
        json.put("protocol", protocol);
        json.put("ext", ext);
        return json;
    }

    /**
     * Text that is not valid JSON throws JSONException from the JSONObject constructor. Valid JSON
     * with bad content returns null instead.
     */
    public static BackendConfig fromJson(String json) throws JSONException {
        return fromJson(new JSONObject(json));
    }

    private static BackendConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // name, address, port, protocol and urlRegex must all be present, or the result is null.
        if (!json.has("name") || !json.has("address") || !json.has("port") || !json.has("protocol")
                || !json.has("urlRegex")) {
            return null;
        }
        Object name = json.opt("name");
        Object address = json.opt("address");
        Object port = json.opt("port");
        Object protocol = json.opt("protocol");
        Object urlRegex = json.opt("urlRegex");
        // port and protocol must be Integer instances, so the string "8080" or the double 8080.5
        // fails this check. name, address and urlRegex must be non-empty strings.
        if (name instanceof String && address instanceof String && port instanceof Integer && protocol instanceof Integer
                && urlRegex instanceof String && !TextUtils.isEmpty((String) name) && !TextUtils.isEmpty((String) address)
                && !TextUtils.isEmpty((String) urlRegex)) {
            // Ports from 1 to 65534 pass, while 0 and 65535 are rejected. protocol may be zero but
            // not negative.
            if ((int) port <= 0 || (int) port >= 65535 || (int) protocol < 0) {
                return null;
            }
            try {
                // urlRegex arrives Base64-encoded and is decoded with the platform default
                // charset. Input that is not valid Base64 makes Base64.decode throw, and the catch
                // below turns that into a null result.
                String urlRegexDecode = new String(Base64.decode(String.valueOf(urlRegex).getBytes(), Base64.DEFAULT));
                // The optional fields default to 0 or false when absent. A missing or non-object
                // ext arrives as null, which the constructor accepts.
                return new BackendConfigImpl(json.optInt("connectTimeout"), json.optInt("readTimeout", 0), json.optLong("onData", 0), json.optLong("offData", 0),
                        urlRegexDecode, json.optBoolean("alwaysBackSource", false), (String) name, (String) address,
                        (int) port, (int) protocol, json.optJSONObject("ext"));
            } catch (Exception e) {
                // Any exception during decoding or construction is printed, and the method then
                // falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null or empty array gives null, but an array whose entries all fail validation gives an
     * empty list.
     */
    static List<BackendConfig> fromJsonArray(JSONArray backendArray) {
        if (backendArray == null || backendArray.length() == 0) {
            return null;
        }
        List<BackendConfig> configList = new ArrayList<>();
        for (int i = 0; i < backendArray.length(); i++) {
            JSONObject json = backendArray.optJSONObject(i);
            // Elements that are not JSON objects are skipped without error.
            if (json == null) {
                continue;
            }
            BackendConfig config = fromJson(json);
            if (config != null) {
                config.enable = true;
                configList.add(config);
            }
        }
        return configList;
    }
}
