/*
 * Holds the settings for one proxy backend: timeouts, the onData/offData values, a URL pattern,
 * the endpoint, a protocol number and extra options. The constructor stores every argument as
 * given, except ext, which it flattens into one string, and ips, which always starts empty.
 * toJsonObj writes the fields back out as a JSON object.
 */
package com.alberio.muf.tuproxy;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
class BackendConfig {
    BackendConfig(int cto, int rto, long onData, long offData, String urlRegex, boolean alwaysBackSource,
                  String name, String address, int port, int protocol, JSONObject ext) {
        this.connectTimeout = cto;
        this.readTimeout = rto;
        this.onData = onData;
        this.offData = offData;
        this.urlRegex = urlRegex;
        this.alwaysBackSource = alwaysBackSource;
        this.name = name;
        this.address = address;
        this.port = port;
        this.protocol = protocol;
        StringBuilder sb = new StringBuilder();
        if (ext != null) {
            Iterator<String> it = ext.keys();
            while (it.hasNext()){
                String key = it.next();
                Object obj = ext.opt(key);
                // Only string values are kept, so {"a":"x","b":2,"c":"y"} becomes "a::x,c::y", in
                // whatever order the keys iterator gives.
                if (obj instanceof String){
                    sb.append(key).append("::").append(obj).append(",");
                }
            }
        }
        // This drops the trailing comma. When ext is null or has no string values, the builder
        // stays empty and ext becomes "".
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        this.ext = sb.toString();
        // ips starts as a zero-length array rather than null.
        List<String> ipList = new ArrayList<>();
        this.ips = ipList.toArray(new String[0]);
    }

    /**
     * enable and ips are not written, and ext goes out as the flattened string rather than as an
     * object.
     */
    JSONObject toJsonObj() throws JSONException {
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
     * Every new instance starts enabled.
     */
    public boolean  enable = true;
    public int      connectTimeout;
    public int      readTimeout;
    public long     onData;
    public long     offData;
    public String   urlRegex;
    public boolean  alwaysBackSource;
    public String   name;
    public String   address;
    public int      port;
    public int      protocol;
    public String   ext;
    public String[] ips;
}
