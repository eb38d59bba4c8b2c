/*
 * Builds the HTTP stack for one server environment. Subclasses supply the base url through
 * getServerUrl, and createRetrofit pairs it with a client from createOkHttp. The static setting
 * method resolves a url key in order: a system property, then a stored preference, then the assets
 * properties, then a fallback.
 */
package cn.sylarel.lib.base.http.environment;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.http.AddHeadInterceptor;
import cn.sylarel.lib.base.http.NetworkInterceptor;
import cn.sylarel.lib.base.http.cookie.PersistentCookieJar;
import cn.sylarel.lib.base.http.cookie.cache.SetCookieCache;
import cn.sylarel.lib.base.http.cookie.persistence.SharedPrefsCookiePersistor;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class Environment {
    /**
     * The setting that holds the base url: a system property, then a stored preference, then the
     * key in the assets' config_<type>.properties. The code's own url is the last fallback.
     */
    public static final String KEY_SERVER_URL = "SERVER_URL";

    /**
     * Each call builds a new Retrofit around a new OkHttpClient, with Gson bodies and RxJava
     * Observable results; Retrofit rejects a base url that is malformed or whose path does not end
     * in a slash.
     */
    public Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .client(createOkHttp())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public OkHttpClient createOkHttp() {
        // Interceptors run in the order added, so NetworkInterceptor sees each request before
        // AddHeadInterceptor does.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new NetworkInterceptor())
                .addInterceptor(new AddHeadInterceptor());
        Context context = BaseApplication.getContext();
        // With no application context, the client keeps OkHttp's default jar, so cookies are
        // neither stored nor sent.
        if (context != null) {
            builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)));
        }
        return builder.build();
    }

    public abstract String getServerUrl();

    /**
     * Reads a url setting by key; the fallback is used only when no setting names one.
     */
    public static String setting(String key, String fallback) {
        // A non-empty system property overrides every other source.
        String value = System.getProperty(key);
        if (TextUtils.isEmpty(value)) {
            // A RuntimeException here counts as no value, so the lookup still goes on to the
            // properties file.
            try {
                value = SharedPreferencesManager.getString(key, "");
            } catch (RuntimeException e) {
                // preferences not initialised yet
                value = null;
            }
        }
        Context context = BaseApplication.getContext();
        if (TextUtils.isEmpty(value) && context != null) {
            value = PropertiesManager.getInstance().getProperties(context, key);
        }
        // Empty strings count as unset: with an empty property and preference and no key in the
        // properties file, the fallback is returned.
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
