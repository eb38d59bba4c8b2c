/*
 * Process-wide holder of the Retrofit instance for the current environment, with a cache of the
 * service proxies created from it.
 */
package cn.sylarel.merchants.lib.base.http;

import cn.sylarel.merchants.lib.base.http.environment.Environment;
import cn.sylarel.merchants.lib.base.http.environment.EnvironmentCreator;

import java.util.HashMap;

import retrofit2.Retrofit;

public class HttpClientManager {
    private static HttpClientManager instance = new HttpClientManager();

    private Retrofit mRetrofit;

    private HashMap<String, Object> mHashMap = new HashMap<>();

    private HttpClientManager() {
        // The singleton starts against the "debug" environment until changeEnvironment is called
        // with another type.
        changeEnvironment("debug");
    }

    public static HttpClientManager getInstance() {
        return instance;
    }


    public synchronized void changeEnvironment(String type) {
        Environment environment = EnvironmentCreator.create(type);
        mRetrofit = environment.createRetrofit();
        // The cache is cleared so that later service lookups are rebuilt against the new Retrofit
        // instead of the old base URL.
        mHashMap.clear();
    }

    public ApiService getApiService() {
        return getApiService(ApiService.class);
    }

    /**
     * Proxies are cached by canonical class name. The method is synchronized together with
     * changeEnvironment, so a lookup never mixes a proxy with a half-switched Retrofit.
     */
    public synchronized <T> T getApiService(Class<T> clazz) {
        T t = null;
        if (mHashMap.containsKey(clazz.getCanonicalName())) {
            t = (T) mHashMap.get(clazz.getCanonicalName());
        }
        if (t == null) {
            t = mRetrofit.create(clazz);
            mHashMap.put(clazz.getCanonicalName(), t);
        }
        return t;
    }
}
