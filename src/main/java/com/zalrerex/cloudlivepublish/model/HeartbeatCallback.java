/*
 * Receives the result of a heartbeat request and ignores it: both the response and any failure are
 * dropped, and the CourseModel passed in is not kept.
 */
package com.zalrerex.cloudlivepublish.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class HeartbeatCallback implements Callback<ResponseBody> {
    HeartbeatCallback(CourseModel courseModel) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
