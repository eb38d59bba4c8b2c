/*
 * Subclasses HashMap, so the request can be handed anywhere a map of query parameters is expected.
 * Each setter puts its value under the short parameter name. Each getter reads that key and casts
 * the value to String. A missing key gives null, and a non-String value under a key makes the
 * getter throw ClassCastException.
 */
package cn.sylarel.lib.base.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

/**
 * The request parameters as one object: each setter puts its wire parameter (api, v, ttid, data,
 * mat, ts, did, lng, lat, sign), so the request also serves as a query map.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BaseRequest extends HashMap<String, Object> {

    public String getApi() {
        // The cast fails with ClassCastException if a non-String was put under "api" directly.
        return (String) get("api");
    }

    public void setApi(String api) {
        put("api", api);
    }

    public String getVersion() {
        return (String) get("v");
    }

    public void setVersion(String version) {
        // Stored under the short key "v".
        put("v", version);
    }

    public String getTtid() {
        return (String) get("ttid");
    }

    public void setTtid(String ttid) {
        put("ttid", ttid);
    }

    public String getData() {
        return (String) get("data");
    }

    public void setData(String data) {
        put("data", data);
    }

    public String getToken() {
        return (String) get("mat");
    }

    public void setToken(String token) {
        // The token goes under the key "mat", not "token".
        put("mat", token);
    }

    public String getTs() {
        return (String) get("ts");
    }

    public void setTs(String ts) {
        put("ts", ts);
    }

    public String getDid() {
        return (String) get("did");
    }

    public void setDid(String did) {
        put("did", did);
    }

    public String getLng() {
        return (String) get("lng");
    }

    public void setLng(String lng) {
        put("lng", lng);
    }

    public String getLat() {
        return (String) get("lat");
    }

    public void setLat(String lat) {
        put("lat", lat);
    }

    public String getSign() {
        return (String) get("sign");
    }

    public void setSign(String sign) {
        // Only stores the value; nothing in this class computes the sign.
        put("sign", sign);
    }
}
