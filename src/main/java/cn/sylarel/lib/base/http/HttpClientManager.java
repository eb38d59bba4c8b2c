/*
 * Singleton that owns the Retrofit instance for the current environment and caches the service
 * proxies built from it. The constructor selects the "release" environment. changeEnvironment
 * rebuilds Retrofit through EnvironmentCreator and empties the cache, and both methods that touch
 * this state are synchronized.
 */
package cn.sylarel.lib.base.http;

import cn.sylarel.lib.base.http.environment.EnvironmentCreator;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

import retrofit2.Retrofit;

/**
 * httpclient管理类
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class HttpClientManager {
    private HashMap<String, Object> mHashMap = new HashMap<>();
    private Retrofit mRetrofit;
    private static HttpClientManager instance = new HttpClientManager();

    private HttpClientManager() {
        changeEnvironment("release");
    }

    public static HttpClientManager getInstance() {
        return instance;
    }

    /**
     * The cache is cleared so later lookups build proxies on the new Retrofit. Proxies handed out
     * earlier still point at the old one.
     */
    public synchronized void changeEnvironment(String tag) {
        mRetrofit = EnvironmentCreator.create(tag).createRetrofit();
        mHashMap.clear();
    }

    public ApiService getApiService() {
        return getApiService(ApiService.class);
    }

    /**
     * Proxies are cached by canonical class name. The first request for ApiService creates it, and
     * later requests return the same object until the environment changes.
     */
    public synchronized <T> T getApiService(Class<T> cls) {
        T t = null;
        if (mHashMap.containsKey(cls.getCanonicalName())) {
            t = (T) mHashMap.get(cls.getCanonicalName());
        }
        if (t == null) {
            t = mRetrofit.create(cls);
            mHashMap.put(cls.getCanonicalName(), t);
        }
        return t;
    }
}
