/*
 * Checks with the server whether a device may push an RTMP stream and, if so, hands back the full
 * push address. liveStreamAuth stores the Retrofit call in the call field and enqueues it, and
 * cancel aborts that stored call. Each response clears the field only when it still holds the same
 * call, so a finished older request cannot wipe a newer one. Replies are parsed by
 * LiveStreamAuthGson and reported to Callback as either an address or a code with a message.
 */
package com.zalrerex.cloudlivepublish.model;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.model.gson.LiveStreamAuthGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设备接入直播间前，调用接口校验设备是否有权限推 rtmp 流，得到接入地址
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LiveStreamAuthModel {
    /**
     * Holds only the latest request: a second liveStreamAuth call replaces it, so cancel then
     * aborts just the newer one.
     */
    Call<ResponseBody> call;

    public void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
            call = null;
        }
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface Callback {
        void onSuccess(String rtmpAddress);

        void onFailure(int code, String msg);
    }

    public void liveStreamAuth(String deviceId, final Callback callback) {
        call = ApiService.liveStreamAuth(deviceId);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                if (LiveStreamAuthModel.this.call == call) {
                    LiveStreamAuthModel.this.call = null;
                }
                callback.onFailure(-10002, "认证失败");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback == null) {
                    return;
                }
                if (LiveStreamAuthModel.this.call == call) {
                    LiveStreamAuthModel.this.call = null;
                }
                // A missing body, a transport failure and an unreadable body all report -10002;
                // -10001 is used only for a body that parses to null.
                if (response.body() == null) {
                    callback.onFailure(-10002, "认证失败");
                    return;
                }
                try {
                    LiveStreamAuthGson gson = LiveStreamAuthGson.objectFromData(response.body().string());
                    if (gson == null) {
                        callback.onFailure(-10001, "认证失败");
                    } else if (gson.code == 0) {
                        // The address is url followed by ?query when query is non-empty. With an
                        // empty query the url is returned as it is.
                        StringBuilder address = new StringBuilder(gson.data.url);
                        if (!TextUtils.isEmpty(gson.data.query)) {
                            address.append("?").append(gson.data.query);
                        }
                        callback.onSuccess(address.toString());
                    } else {
                        callback.onFailure(gson.code, gson.msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailure(-10002, "认证失败");
                }
            }
        });
    }
}
