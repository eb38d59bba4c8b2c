package com.zalrerex.cloudlivepublish.http;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Retrofit for one of the SDK's hosts; its calls hand back raw response bodies.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class RetrofitGenerator {

    static Retrofit getRetrofit(Context context, String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder().baseUrl(baseUrl.trim()).client(client).build();
    }
}
