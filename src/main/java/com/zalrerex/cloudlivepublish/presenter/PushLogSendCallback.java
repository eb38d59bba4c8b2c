/*
 * Retrofit callback for a push log upload. Both outcomes end in empty bodies, so the sender gets
 * no result either way.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class PushLogSendCallback implements Callback<ResponseBody> {
    /**
     * The sender argument is not stored.
     */
    PushLogSendCallback(PushLogSender sender){

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

    /**
     * The response body is neither read nor closed here.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }
}
