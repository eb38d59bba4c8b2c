/*
 * Fetches the logging configuration from a remote endpoint and hands it to a callback.
 * loadLogConfig builds a map of request parameters with a timestamp in seconds and posts it
 * through LogApiService. On reply it parses the body as JSON. It maps the "logger" object to
 * LogConfig and the optional "user" object to LogConfig.User with Gson.
 */
package com.zalrerex.liblog;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrerex.liblog.interfaces.Callback;
import com.zalrerex.liblog.net.BaseObserver;
import com.zalrerex.liblog.net.LogApiService;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class LogConfigLoader {
    final String url = "https://api.logsdk.example/sdk.php";

    public void loadLogConfig(String token, final Callback callback) {

        Map<String, String> map = new HashMap<>();

        // Whole seconds, with milliseconds dropped by integer division: for example, 1234567 ms
        // becomes "1234".
        String timestamp = Long.toString(System.currentTimeMillis() / 1000L);
        map.put("access_token", token);
        map.put("cmd", "sdk.config");
        map.put("params", "{}");
        map.put("format", "json");
        map.put("timestamp", timestamp);

        LogApiService.postRequestIgnoreProxy(url, map, new BaseObserver<ResponseBody>() {
            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.failed(throwable.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String responseString = responseBody.string();

                    // An empty body or a nonzero code returns quietly, so the callback receives
                    // neither success nor failed.
                    if (TextUtils.isEmpty(responseString)) {
                        return;
                    }

                    JSONObject data = new JSONObject(responseString);

                    // A missing code reads as -1 and is handled like any other nonzero code.
                    if (data.optInt("code", -1) != 0) {
                        return;
                    }

                    JSONObject jsonObject = data.optJSONObject("logger");
                    Gson gson = new Gson();
                    // If the reply has no "logger" object, jsonObject is null. The call on it then
                    // throws, and the catch block reports the error through failed.
                    LogConfig logConfig = gson.fromJson(jsonObject.toString(), LogConfig.class);
                    jsonObject = data.optJSONObject("user");

                    // The user object is optional. Without it the config keeps a null user, and
                    // equals then returns false for that config.
                    if (null !=jsonObject) {
                        logConfig.user = gson.fromJson(jsonObject.toString(), LogConfig.User.class);
                    }

                    if (null != callback) {
                        callback.success(logConfig);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (callback != null) {
                        callback.failed(e.getMessage());
                    }
                }
            }
        });
    }
}
