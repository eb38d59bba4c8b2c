/*
 * OkHttp interceptor that forwards each request unchanged down the chain and returns the response
 * as is.
 */
package com.netease.nim.uikit.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response;
    }
}
