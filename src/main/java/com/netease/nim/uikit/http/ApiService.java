/*
 * Retrofit interface for the translation endpoint; every map entry becomes a query parameter on
 * GET "m/", and the reply arrives as an RxJava Observable.
 */
package com.netease.nim.uikit.http;

import com.netease.nim.uikit.http.model.HttpResult;
import com.netease.nim.uikit.http.model.Translation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public interface ApiService{
    @GET("m/")
    Observable<HttpResult<Translation>> translate(@QueryMap() Map<String, Object> map);
}
