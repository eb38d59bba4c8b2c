/*
 * Holds the outcome of probing one host, IP and port, with a code and a description, and turns it
 * into a JSON object with those five keys. If a JSONException occurs, it is printed and the partly
 * filled object is still returned.
 */
package com.alberio.muf.tuproxy.access;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class ProbeResult {
    public String host = "";
    public String ip = "";
    public int port = 0;
    public int code = 0;
    public String desc = "";

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("host", host);
            json.put("ip", ip);
            json.put("port", port);
            json.put("code", code);
            json.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
