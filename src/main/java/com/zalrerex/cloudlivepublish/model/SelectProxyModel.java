/*
 * Sends a proxy-selection request asynchronously and turns the gateway's reply into exactly one
 * callback call. A reply whose "code" is 0 gives onSuccess the "data" object as JSON text, or "{}"
 * when there is no data object. Any other code goes to onFail with that code and the reply's
 * message. A body that cannot be read or parsed ends in -10001, and a transport failure ends in
 * -10002.
 */
package com.zalrerex.cloudlivepublish.model;

import com.zalrerex.cloudlivepublish.http.ApiService;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the gateway for a speed line (0 the main line, 1 a KCP proxy, 2 a QUIC proxy) of a push
 * server; the reply's data (its "rtmpProxy" or "quic") goes to the callback as JSON text.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class SelectProxyModel {

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface OnCallback {
        void onFail(int errorCode, String errorInfo);

        void onSuccess(String data);
    }

    /**
     * The callback is called without a null check, so callers must pass a non-null one.
     */
    public static void selectProxy(int serverType, int lineType, String host, String cdn, final OnCallback callback) {
        ApiService.selectProxy(serverType, lineType, host, cdn).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body becomes "", which JSONObject rejects with a JSONException, so an
                    // empty response ends in the -10001 path.
                    JSONObject reply = new JSONObject(response.body() == null ? "" : response.body().string());
                    // A reply with no "code" field counts as -1, so it fails with code -1.
                    if (reply.optInt("code", -1) == 0) {
                        JSONObject data = reply.optJSONObject("data");
                        callback.onSuccess(data == null ? "{}" : data.toString());
                    } else {
                        // optString returns "" when the reply has no "msg", so onFail may get an
                        // empty message.
                        callback.onFail(reply.optInt("code", -1), reply.optString("msg"));
                    }
                } catch (IOException | JSONException e) {
                    callback.onFail(-10001, "线路切换失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(-10002, "线路切换失败");
            }
        });
    }
}
