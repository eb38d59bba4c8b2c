/*
 * Builds the common signed envelope for API calls. The payload is serialized with Gson into a JSON
 * string and wrapped with the api name, a version ("1.0" by default), ttid, the token stored in
 * preferences under "TOKEN", a timestamp, a device id and empty location fields. The envelope is
 * then signed with an MD5 of a fixed key=value& string. composeParams returns the envelope as a
 * map, and composeParams2 returns it as a BaseRequest. setUp, or the Context overload of
 * composeParams, must run first, since the static context feeds the token, ttid and device id
 * lookups.
 */
package com.netease.nim.uikit.http;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nim.uikit.http.model.BaseRequest;
import com.netease.nim.uikit.http.model.IRequest;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class ParamsManager {
    private ParamsManager(){}

    private static final Gson GSON = new Gson();
    private static final String VERSION = "1.0";
    private static String sIMEI;
    private static Context sContext;

    /**
     * Only the first call stores the context and derives TTID; later calls change nothing.
     */
    public static void setUp(Context context){
        if(sContext == null){
            sContext = context;
            // For example, version name 2.3.1 gives TTID "2.3.1_ysb@android".
            TTID = PackageUtils.getVersionName(sContext) + "_ysb@android";
        }
    }

    public static Map<String, Object> composeParams(String api, IRequest body){
        return createParams(null, api, GSON.toJson(body));
    }

    public static Map<String, Object> composeParams(String api, IRequest body, String version){
        return createParams(null, api, GSON.toJson(body), version);
    }

    /**
     * Replaces the stored context on every call, so later calls made without a context use this
     * one.
     */
    public static Map<String, Object> composeParams(Context context, String api, Map<String, Object> body){
        sContext = context;
        return createParams(context, api, GSON.toJson(body));
    }

    public static Map<String, Object> composeParams(String api, Map<String, Object> body, String version){
        return createParams(null, api, GSON.toJson(body), version);
    }

    private static Map<String, Object> createParams(Context context, String api, String data){
        return createParams(context, api, data, VERSION);
    }
    /**
     * A null context falls back to the one stored by setUp or by the Context overload.
     */
    private static Map<String, Object> createParams(Context context, String api, String data, String version){
        if (context == null) {
            context = sContext;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("api", api);
        map.put("v", version);
        // ttid here is derived from the version name on each call, while createParams2 uses the
        // cached TTID field.
        map.put("ttid", PackageUtils.getVersionName(context) + "_ysb@android");
        map.put("data", data);
        map.put("mat", PreferencesUtils.getString(context, "TOKEN", ""));
        map.put("lang", "");
        // ts is a Long here but a String in BaseRequest; in both signatures it renders as the same
        // decimal digits.
        map.put("ts", System.currentTimeMillis());
        map.put("did", getIMEI());
        map.put("lng", "");
        map.put("lat", "");
        // sign is computed after every other key is in place, and it reads them by name, so lang
        // is never part of it.
        map.put("sign", signParams(map));
        return map;
    }


    public static BaseRequest composeParams2(String api, IRequest body){
        return createParams2(api, GSON.toJson(body));
    }

    public static BaseRequest composeParams2(String api, IRequest body, String version){
        return createParams2(api, GSON.toJson(body), version);
    }

    public static BaseRequest composeParams2(String api, Map<String, Object> body){
        return createParams2(api, GSON.toJson(body));
    }

    public static BaseRequest composeParams2(String api, Map<String, Object> body, String version){
        return createParams2(api, GSON.toJson(body), version);
    }

    private static BaseRequest createParams2(String api, String data){
        return createParams2(api, data, VERSION);
    }

    private static BaseRequest createParams2(String api, String data, String version){
        BaseRequest params = new BaseRequest();
        params.setApi(api);
        params.setTtid(TTID);
        params.setVersion(version);
        params.setData(data);
        // The token is always read through sContext, so setUp must have run.
        params.setToken(PreferencesUtils.getString(sContext, "TOKEN", ""));
        params.setTs(String.valueOf(System.currentTimeMillis()));
        params.setDid(getIMEI());
        params.setLng("");
        params.setLat("");
        params.setSign(signParams(params));
        return params;
    }


    /**
     * createParams2 uses this value until setUp replaces it.
     */
    public static String TTID = "2.0.0_ysb@android";
    private static final String apsKey = "YOUR_APP_KEY";

    /**
     * Keys are joined in this fixed order as key=value pairs separated by &, ending with appKey,
     * then hashed. A null value appends the text "null", for example "mat=null".
     */
    private static String signParams(Map<String, Object> map) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("api").append("=").append(map.get("api")).append("&")
                .append("v").append("=").append(map.get("v")).append("&")
                .append("ttid").append("=").append(map.get("ttid")).append("&")
                .append("data").append("=").append(map.get("data")).append("&")
                .append("mat").append("=").append(map.get("mat")).append("&")
                .append("ts").append("=").append(map.get("ts")).append("&")
                .append("did").append("=").append(map.get("did")).append("&")
                .append("lng").append("=").append(map.get("lng")).append("&")
                .append("lat").append("=").append(map.get("lat")).append("&")
                .append("appKey").append("=").append(apsKey);
        return MD5Utils.md5(stringBuilder.toString());
    }

    /**
     * Same keys and order but with no appKey pair, so the same values give a different hash than
     * the map version.
     */
    private static String signParams(BaseRequest map) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("api").append("=").append(map.getApi()).append("&")
                .append("v").append("=").append(map.getVersion()).append("&")
                .append("ttid").append("=").append(map.getTtid()).append("&")
                .append("data").append("=").append(map.getData()).append("&")
                .append("mat").append("=").append(map.getToken()).append("&")
                .append("ts").append("=").append(map.getTs()).append("&")
                .append("did").append("=").append(map.getDid()).append("&")
                .append("lng").append("=").append(map.getLng()).append("&")
                .append("lat").append("=").append(map.getLat());
        return MD5Utils.md5(stringBuilder.toString());
    }


    /**
     * Caches the first device id it reads, and an empty or null id is cached as "000000". Without
     * a context, or on any exception such as a SecurityException from getDeviceId, "000000" is
     * returned without caching, so a later call tries again.
     */
    public static synchronized String getIMEI() {
        if(!TextUtils.isEmpty(sIMEI)) {
            return sIMEI;
        }
        if(sContext != null) {
            try {
                final TelephonyManager manager = (TelephonyManager) sContext.getSystemService(
                        Context.TELEPHONY_SERVICE);
                sIMEI = manager.getDeviceId();
                if(TextUtils.isEmpty(sIMEI)) {
                    sIMEI = "000000";
                }
            } catch (Exception e) {
                return "000000";
            }
            return sIMEI;
        } else {
            return "000000";
        }
    }
}
