/*
 * Interceptor that, unless allowNoNetwork is set, checks NetMonitor before each request. When no
 * network is available, it throws NetworkUnavailableException instead of sending the request.
 */
package com.zalrerex.sdk.http.okhttp.interceptor;

import android.content.Context;

import com.zalrerex.sdk.exception.NetworkUnavailableException;
import com.zalrerex.utils.NetMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")public class NetworkMonitorInterceptor implements Interceptor {
    private boolean allowNoNetwork;
    /**
     * Weak, so the interceptor does not keep the context alive; once the context is collected,
     * get() returns null and that null is passed to NetMonitor.
     */
    private WeakReference<Context> contextRef;

    public NetworkMonitorInterceptor(Context context, boolean allowNoNetwork){
        this.allowNoNetwork = allowNoNetwork;
        this.contextRef = new WeakReference<Context>(context);
    }

    private Context getContext(){
        return this.contextRef.get();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!allowNoNetwork){
            // Checked on every request at call time, not once at construction.
            boolean availableNetwork = NetMonitor.isNetworkAvailable(getContext());
            if (!availableNetwork) {
                throw new NetworkUnavailableException();
            }
        }
        Request request = chain.request();
        return chain.proceed(request);
    }
}
