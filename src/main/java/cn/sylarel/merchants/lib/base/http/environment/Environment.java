/*
 * Base class for server environments. createRetrofit combines the subclass's base URL and OkHttp
 * client with Gson conversion and RxJava call adaptation, and each call builds a new Retrofit and
 * calls createOkHttp again.
 */
package cn.sylarel.merchants.lib.base.http.environment;

import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@ModuleAnnotation("lib.base")
public abstract class Environment {
    public Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .client(createOkHttp())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    abstract OkHttpClient createOkHttp();

    abstract String getServerUrl();
}
