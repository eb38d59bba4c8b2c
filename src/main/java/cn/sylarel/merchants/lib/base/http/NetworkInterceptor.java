/*
 * OkHttp interceptor that rejects each request before sending it when the device reports no
 * connection, throwing NoNetworkException, which BaseSubscriber maps to its "network down" toast.
 */
package cn.sylarel.merchants.lib.base.http;

import cn.sylarel.merchants.lib.base.http.exception.NoNetworkException;

import java.io.IOException;

import net.wequick.small.Small;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkMonitor.isConnected(Small.getContext())) {
            throw new NoNetworkException();
        }
        return chain.proceed(chain.request());
    }
}
