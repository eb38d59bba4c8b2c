/*
 * Process-wide singleton that builds a Retrofit client for a named environment. It caches one API
 * proxy per interface type; switching environment rebuilds the client and discards the cached
 * proxies.
 */
package com.netease.nim.uikit.http;

import com.netease.nim.uikit.http.environment.EnvironmentCreator;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

import retrofit2.Retrofit;

/**
 * Http client manager
 */
@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class HttpClientManager {

    private static HttpClientManager instance = new HttpClientManager();

    private Retrofit mRetrofit;

    /**
     * Keyed by the interface's canonical name; the values are proxies bound to the current
     * mRetrofit.
     */
    private HashMap<String, Object> mHashMap = new HashMap<>();

    private HttpClientManager() {
        // Until changeEnvironment is called again, every service talks to the "debug" environment.
        changeEnvironment("debug");
    }

    public static HttpClientManager getInstance() {
        return instance;
    }

    public void changeEnvironment(String environment) {
        mRetrofit = EnvironmentCreator.create(environment).createRetrofit();
        // Proxies created by the old Retrofit would keep using the old base URL, so the cache is
        // cleared.
        mHashMap.clear();
    }

    public ApiService getApiService(){
        return getApiService(ApiService.class);
    }

    public <T> T getApiService(Class<T> clazz) {
        Object obj = null;
        if (mHashMap.containsKey(clazz.getCanonicalName())) {
            obj = mHashMap.get(clazz.getCanonicalName());
        }
        // On the first request for a type, or after an environment change, a new proxy is created
        // and stored.
        if (obj == null) {
            obj = mRetrofit.create(clazz);
            mHashMap.put(clazz.getCanonicalName(), obj);
        }
        return (T) obj;
    }
}
