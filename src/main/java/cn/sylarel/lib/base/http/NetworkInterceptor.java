/*
 * Stops an OkHttp call as soon as NetworkMonitor reports no connection, throwing
 * NoNetworkException before the request goes out; otherwise it passes the request down the chain.
 */
package cn.sylarel.lib.base.http;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.exception.NoNetworkException;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Fails before any connection attempt. BaseSubscriber turns NoNetworkException into the
        // no-network toast.
        if (!NetworkMonitor.isConnected(BaseApplication.getContext())) {
            throw new NoNetworkException();
        }
        // The request is forwarded unchanged, so this interceptor only gates calls on connectivity
        // and never alters headers or body.
        Request request = chain.request();
        return chain.proceed(request);
    }
}
