/*
 * Builds the common parameter set that goes with each API call. The payload, either an IRequest or
 * a map, is turned into JSON by one shared Gson instance. It is then wrapped with the api name,
 * version, client id (TTID), account token, timestamp, device id and empty coordinates, and signed
 * with an MD5 hash over a fixed field order. composeParams returns a map and composeParams2
 * returns a BaseRequest. The static context, TTID and cached device id are filled when the class
 * loads, and setUp or getTTID can fill them later.
 */
package cn.sylarel.merchants.lib.base.http;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.sylarel.android.utils.MD5Utils;
import cn.sylarel.android.utils.PackageUtils;
import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.request.BaseRequest;
import cn.sylarel.merchants.lib.base.model.request.IRequest;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("lib.base")
public class ParamsManager {

    /**
     * The static block replaces this literal with the installed version name plus the suffix, so
     * the literal only lasts until that block runs.
     */
    public static String TTID = "2.0.0_ysb@android";
    private static final String VERSION = "1.0";
    private static String sIMEI;
    /**
     * Read once when the class loads. If no application context exists yet, it stays null until
     * setUp or getTTID fills it, and until then getIMEI returns the fallback id.
     */
    private static Context sContext = BaseApplication.getContext();
    private static final Gson GSON = new Gson();

    static {
        // Runs after the field initializers above, so sContext has already been read when the
        // version name is looked up.
        TTID = PackageUtils.getVersionName(sContext) + "_ysb@android";
    }

    private ParamsManager() {
    }

    public static String getTTID() {
        // Recomputed only when the public TTID field has been emptied by direct assignment;
        // otherwise the value set at class load is returned.
        if (TextUtils.isEmpty(TTID)) {
            if (sContext == null) {
                sContext = BaseApplication.getContext();
            }
            TTID = PackageUtils.getVersionName(sContext) + "_ysb@android";
        }
        return TTID;
    }

    public static void setUp(Context context) {
        // Takes effect only when no context was obtained at class load. A second call, or a call
        // made after BaseApplication supplied a context, changes neither field.
        if (sContext == null) {
            sContext = context;
            ParamsManager.TTID = PackageUtils.getVersionName(sContext) + "_ysb@android";
        }
    }


    public static Map<String, Object> composeParams(String api, IRequest data) {
        return createParams(api, GSON.toJson(data));
    }

    public static Map<String, Object> composeParams(String api, IRequest data, String version) {
        return createParams(api, GSON.toJson(data), version);
    }

    public static Map<String, Object> composeParams(String api, Map<String, Object> data) {
        return createParams(api, GSON.toJson(data));
    }

    public static Map<String, Object> composeParams(String api, Map<String, Object> data, String version) {
        return createParams(api, GSON.toJson(data), version);
    }

    private static Map<String, Object> createParams(String api, String data) {
        // Callers that give no version get "1.0".
        return createParams(api, data, VERSION);
    }

    private static Map<String, Object> createParams(String api, String data, String version) {
        Map<String, Object> params = new HashMap<>();
        params.put("api", api);
        params.put("v", version);
        params.put("ttid", TTID);
        params.put("data", data);
        params.put("mat", AccountManager.getInstance().getToken());
        // Stored as a Long; in the signature it becomes the same digits that createParams2 stores
        // as text.
        params.put("ts", System.currentTimeMillis());
        params.put("did", getIMEI());
        params.put("lng", "");
        params.put("lat", "");
        params.put("appKey", "YOUR_APP_KEY");
        // Computed before the sign key is added, so the signature never covers itself.
        params.put("sign", signParams(params));
        return params;
    }

    private static BaseRequest createParams2(String api, String data) {
        return createParams2(api, data, VERSION);
    }

    private static BaseRequest createParams2(String api, String data, String version) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setApi(api);
        baseRequest.setTtid(TTID);
        baseRequest.setVersion(version);
        baseRequest.setData(data);
        baseRequest.setToken(AccountManager.getInstance().getToken());
        baseRequest.setTs(String.valueOf(System.currentTimeMillis()));
        baseRequest.setDid(getIMEI());
        baseRequest.setLng("");
        baseRequest.setLat("");
        // This signature string has no appKey term, unlike the map form, so the two forms give
        // different signatures for the same inputs.
        baseRequest.setSign(signParams(baseRequest));
        return baseRequest;
    }


    public static BaseRequest composeParams2(String api, IRequest data) {
        return createParams2(api, GSON.toJson(data));
    }

    public static BaseRequest composeParams2(String api, IRequest data, String version) {
        return createParams2(api, GSON.toJson(data), version);
    }

    public static BaseRequest composeParams2(String api, Map<String, Object> data) {
        return createParams2(api, GSON.toJson(data));
    }

    public static BaseRequest composeParams2(String api, Map<String, Object> data, String version) {
        return createParams2(api, GSON.toJson(data), version);
    }

    private static String signParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // The order of this list fixes the signed text, for example
        // api=a&v=1.0&ttid=t&data={}&mat=k&ts=5&did=d&lng=&lat=&appKey=y. A null value is appended
        // as the text null.
        String[] strings = new String[]{"api", "v", "ttid", "data", "mat", "ts", "did", "lng", "lat", "appKey"};
        for (String string : strings) {
            sb.append(string).append("=").append(params.get(string)).append("&");
        }
        if (sb.length() > 0) {
            // Drops the trailing & left by the loop.
            sb.deleteCharAt(sb.length() - 1);
        }
        return MD5Utils.md5(sb.toString());
    }

    private static String signParams(BaseRequest baseRequest) {
        // String concatenation turns a null getter result into the text null, as the map form
        // does.
        String string = "api=" + baseRequest.getApi() +
                "&v=" + baseRequest.getVersion() +
                "&ttid=" + baseRequest.getTtid() +
                "&data=" + baseRequest.getData() +
                "&mat=" + baseRequest.getToken() +
                "&ts=" + baseRequest.getTs() +
                "&did=" + baseRequest.getDid() +
                "&lng=" + baseRequest.getLng() +
                "&lat=" + baseRequest.getLat();
        return MD5Utils.md5(string);
    }


    /**
     * Synchronized so that concurrent callers do not race while reading and writing the cached
     * sIMEI.
     */
    public static synchronized String getIMEI() {
        if (!TextUtils.isEmpty(sIMEI)) {
            return sIMEI;
        }
        if (sContext != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
                sIMEI = telephonyManager.getDeviceId();
                // An empty id is replaced by "000000" and cached, so later calls skip the system
                // service.
                if (TextUtils.isEmpty(sIMEI)) {
                    sIMEI = "000000";
                }
                return sIMEI;
            } catch (Exception e) {
                // Any failure here, such as a SecurityException when phone-state permission is
                // missing, returns the fallback without caching it, so the next call tries again.
                return "000000";
            }
        } else {
            // Without a context the fallback is returned uncached, so the lookup can still succeed
            // after setUp supplies a context.
            return "000000";
        }
    }
}
