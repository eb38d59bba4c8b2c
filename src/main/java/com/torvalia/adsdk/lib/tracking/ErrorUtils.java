/*
 * Holds error-report state in static fields: a device-info snapshot and a disk cache opened under
 * CACHE_FILE. checkAndInit fills both once, under a class lock, and reopens the init flag if
 * either is still null. load reads the cached "error_messages" object, requires its "version" to
 * equal LOG_VERSION, builds an ErrorInfo from each "logs" entry, and wipes the whole cache through
 * clear on any failure. doUrlMacroReplace puts a UTF-8 encoded message in place of a macro in a
 * URL.
 */
package com.torvalia.adsdk.lib.tracking;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.model.ErrorInfo;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.LruDiskUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("ptgcore")
public class ErrorUtils {

    private static final String CACHE_FILE = "ptg_error_report";
    private static final String LOG_VERSION = "1";

    private static final AtomicBoolean hasInit = new AtomicBoolean();
    private static volatile DeviceInfo sDeviceInfo = new DeviceInfo();
    private static volatile LruDiskUtils sCache;

    private ErrorUtils(){}

    public static void report(ErrorInfo info) {
    }

    private static boolean checkAndInit() {
        // Only the caller that flips the flag from false to true runs the setup. Every other call
        // returns true at once, even while that setup is still running.
        if (!hasInit.compareAndSet(false, true)) {
            return true;
        }
        synchronized (ErrorUtils.class) {
            if (sDeviceInfo != null) {
                sDeviceInfo = SdkConfig.device;
            }
            if (sCache == null) {
                sCache = LruDiskUtils.get(PtgAdSdk.getContext(), CACHE_FILE);
            }

            // Allow a later retry when initialization did not complete
            if (sDeviceInfo == null || sCache == null) {
                hasInit.set(false);
                return false;
            }
        }
        return true;
    }

    private static void load() {
        if (sCache == null) return;

        JSONObject logData = sCache.getAsJSONObject("error_messages");
        if (logData == null) return;

        try {
            String version = logData.optString("version");
            // An empty or absent version throws, as does a mismatch such as "2", and the catch
            // below then clears every cached log.
            if (TextUtils.isEmpty(version)) {
                throw new IllegalStateException("Version does not allow null");
            }

            if (!LOG_VERSION.equals(version)) {
                throw new IllegalStateException("Version should be 1\uff0cit's actually " + version);
            }

            JSONArray jsonArray = logData.optJSONArray("logs");
            // A missing "logs" key makes optJSONArray return null. The exception that follows
            // lands in the catch and clears the cache.
            if ( jsonArray.length() > 0 ) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if ( jsonObject != null ) {
                        ErrorInfo mm = new ErrorInfo(jsonObject);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(" [Error] init fail , clear logs , " + e.getMessage());
            clear();
        }
    }

    private static void clear() {
        if ( sCache != null ) {
            sCache.clear();
        }
    }

    private static String doUrlMacroReplace(String url, String macro, String msg) {
        // With an empty message the macro stays in the URL unchanged. replaceAll treats the macro
        // as a regular expression.
        if (TextUtils.isEmpty(msg)) {
            return url;
        }
        return url.replaceAll(macro, CommonUtil.encodingUTF8(msg));
    }

    private static String replaceMacro(String url, ErrorInfo info) {
        return null;
    }

}
