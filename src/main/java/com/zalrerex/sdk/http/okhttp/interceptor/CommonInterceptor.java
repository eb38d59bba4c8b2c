/*
 * Interceptor that sets each request's User-Agent to the configured value. A null or empty value
 * leaves the request unchanged.
 */
package com.zalrerex.sdk.http.okhttp.interceptor;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")public class CommonInterceptor implements Interceptor {

    private final String userAgent;

    public CommonInterceptor(String userAgent){
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        if (TextUtils.isEmpty(userAgent)) {
            request = chain.request();
        } else {
            // header() replaces any existing User-Agent values instead of adding another one.
            request = chain.request().newBuilder().header("User-Agent", userAgent).build();
        }

        return chain.proceed(request);
    }
}
