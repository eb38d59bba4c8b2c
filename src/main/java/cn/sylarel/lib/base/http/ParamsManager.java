/*
 * Builds the signed parameters of API requests: the request object or map is turned into JSON by
 * Gson and wrapped with the api name, version, ttid, token, timestamp, device id, empty location
 * and an MD5 sign. composeParams returns them as a map and composeParams2 as a BaseRequest. Both
 * paths fill the same fields in the same order and sign the same nine values. TTID, the context
 * and the cached device id are static and shared by all callers.
 */
package cn.sylarel.lib.base.http;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.request.BaseRequest;
import cn.sylarel.lib.base.model.request.IRequest;
import cn.sylarel.lib.base.utils.MD5Utils;
import cn.sylarel.lib.base.utils.PackageUtils;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ParamsManager {
    /**
     * Sent as v when a caller passes no version.
     */
    private static final String VERSION = "1.0";
    private static final Gson GSON = new Gson();
    /**
     * The static block replaces this value at class load with the version name plus the suffix.
     * createParams reads the field directly, not through getTTID.
     */
    public static String TTID = "2.0.0_ysb@android";
    /**
     * Read from the application at class load; the null checks in getTTID and setUp cover the case
     * where it is null then.
     */
    private static Context sContext = BaseApplication.getContext();

    /**
     * Device id kept in memory after the first lookup, read and written only under getIMEI's lock.
     */
    private static String sIMEI;

    static {
        TTID = PackageUtils.getVersionName(sContext) + "_ysb@android";
    }

    /**
     * Rebuilds the id only when it is empty, for example after a caller has cleared the public
     * field.
     */
    public static String getTTID() {
        if (TextUtils.isEmpty(TTID)) {
            if (sContext == null) {
                sContext = BaseApplication.getContext();
            }
            TTID = PackageUtils.getVersionName(sContext) + "_ysb@android";
        }
        return TTID;
    }

    private ParamsManager() {
    }

    /**
     * Only the first context counts: once sContext is set, later calls change nothing, not even
     * TTID.
     */
    public static void setUp(Context context) {
        if (sContext == null) {
            sContext = context;
            TTID = PackageUtils.getVersionName(sContext) + "_ysb@android";
        }
    }

    public static Map<String, Object> composeParams(String api, IRequest request) {
        return createParams(api, GSON.toJson(request));
    }

    public static Map<String, Object> composeParams(String api, IRequest request, String version) {
        return createParams(api, GSON.toJson(request), version);
    }

    public static Map<String, Object> composeParams(String api, Map<String, ?> map) {
        return createParams(api, GSON.toJson(map));
    }

    public static Map<String, Object> composeParams(String api, Map<String, ?> map, String version) {
        return createParams(api, GSON.toJson(map), version);
    }

    private static Map<String, Object> createParams(String api, String json) {
        return createParams(api, json, VERSION);
    }

    /**
     * Puts the fields in the order signParams reads them. The sign entry goes in last and is not
     * part of the signed text.
     */
    private static Map<String, Object> createParams(String api, String json, String version) {
        Map<String, Object> map = new HashMap<>();
        map.put("api", api);
        map.put("v", version);
        map.put("ttid", TTID);
        map.put("data", json);
        map.put("mat", AccountManager.getInstance().getToken());
        map.put("ts", System.currentTimeMillis());
        // While the FRIST_APP flag is true, or unset (the default is true), the device id is not
        // read and the fixed value is sent instead.
        if (!SharedPreferencesManager.getBoolean(SharedPreferencesManagerKey.FRIST_APP, true)) {
            map.put("did", getIMEI());
        } else {
            map.put("did", "000000");
        }
        map.put("lng", "");
        map.put("lat", "");
        map.put("sign", signParams(map));
        return map;
    }

    private static BaseRequest createParams2(String api, String json) {
        return createParams2(api, json, VERSION);
    }

    private static BaseRequest createParams2(String api, String json, String version) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setApi(api);
        baseRequest.setTtid(TTID);
        baseRequest.setVersion(version);
        baseRequest.setData(json);
        baseRequest.setToken(AccountManager.getInstance().getToken());
        baseRequest.setTs(String.valueOf(System.currentTimeMillis()));
        if (!SharedPreferencesManager.getBoolean(SharedPreferencesManagerKey.FRIST_APP, true)) {
            baseRequest.setDid(getIMEI());
        } else {
            baseRequest.setDid("000000");
        }
        baseRequest.setLng("");
        baseRequest.setLat("");
        // The request is signed through its getters, so every setter above must run first.
        baseRequest.setSign(signParams(baseRequest));
        return baseRequest;
    }

    public static BaseRequest composeParams2(String api, IRequest request) {
        return createParams2(api, GSON.toJson(request));
    }

    public static BaseRequest composeParams2(String api, IRequest request, String version) {
        return createParams2(api, GSON.toJson(request), version);
    }

    public static BaseRequest composeParams2(String api, Map<String, Object> map) {
        return createParams2(api, GSON.toJson(map));
    }

    public static BaseRequest composeParams2(String api, Map<String, Object> map, String version) {
        return createParams2(api, GSON.toJson(map), version);
    }

    /**
     * Joins the nine values in a fixed order as key=value pairs separated by &, appends the appKey
     * pair and returns the MD5 of the result. With api a and v 1.0 the text starts
     * api=a&v=1.0&ttid=..., ts is appended as its decimal number, and a null value appears as the
     * text null.
     */
    private static String signParams(Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        String[] keys = {"api", "v", "ttid", "data", "mat", "ts", "did", "lng", "lat"};
        for (String key : keys) {
            builder.append(key).append('=').append(map.get(key)).append('&');
        }
        builder.append("appKey").append('=').append("YOUR_APP_KEY");
        return MD5Utils.md5(builder.toString());
    }

    /**
     * Builds the same nine pairs in the same order from the request's getters. Here ts is already
     * a string, and the text ends at lat with no trailing &.
     */
    private static String signParams(BaseRequest request) {
        StringBuilder builder = new StringBuilder();
        builder.append("api").append('=').append(request.getApi()).append('&');
        builder.append("v").append('=').append(request.getVersion()).append('&');
        builder.append("ttid").append('=').append(request.getTtid()).append('&');
        builder.append("data").append('=').append(request.getData()).append('&');
        builder.append("mat").append('=').append(request.getToken()).append('&');
        builder.append("ts").append('=').append(request.getTs()).append('&');
        builder.append("did").append('=').append(request.getDid()).append('&');
        builder.append("lng").append('=').append(request.getLng()).append('&');
        builder.append("lat").append('=').append(request.getLat());
        return MD5Utils.md5(builder.toString());
    }

    /**
     * Checks memory first, then shared preferences, then TelephonyManager, and the first non-empty
     * value wins. An empty device id, or any exception while reading it, stores the fixed fallback
     * in preferences, so later calls return it from there and do not query the device again.
     */
    public synchronized static String getIMEI() {
        if (TextUtils.isEmpty(sIMEI)) {
            sIMEI = SharedPreferencesManager.getString(SharedPreferencesManagerKey.IMEI, "");
        }

        if (TextUtils.isEmpty(sIMEI)) {
            if (sContext != null) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
                    sIMEI = telephonyManager.getDeviceId();
                    if (TextUtils.isEmpty(sIMEI)) {
                        sIMEI = "000000";
                    }
                    SharedPreferencesManager.putString(SharedPreferencesManagerKey.IMEI, sIMEI);
                    return sIMEI;
                } catch (Exception ignored) {
                }
            }

            SharedPreferencesManager.putString(SharedPreferencesManagerKey.IMEI, "000000");
            return "000000";
        } else {
            return sIMEI;
        }
    }
}
