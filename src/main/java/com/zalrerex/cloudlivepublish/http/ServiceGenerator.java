/*
 * Lazily builds and caches one Retrofit client for each of three HTTP interfaces: the live
 * gateway, a stats log endpoint and a Q&A interaction endpoint. Each getter uses double-checked
 * locking with volatile fields and one shared lock, so a client is created once and then reused.
 * init must store a Context before the first getter call, because that context is handed to
 * RetrofitGenerator when the client is built.
 */
package com.zalrerex.cloudlivepublish.http;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

import cn.sylarel.lib.base.http.environment.Environment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ServiceGenerator {

	private static Context context;
	private static volatile CloudLiveApi cloudLiveApi;
	private static volatile LogApi logApi;
	private static volatile QASendApi qaSendApi;

	public static CloudLiveApi getCloudLiveApi() {
		// The base URL is read only when the client is first created, so later changes to the
		// settings do not reach the cached client.
		if (cloudLiveApi == null) {
			synchronized (ApiService.class) {
				if (cloudLiveApi == null)
					cloudLiveApi = RetrofitGenerator
							.getRetrofit(context, baseUrl()).create(CloudLiveApi.class);
			}
		}
		return cloudLiveApi;
	}

	public static LogApi getLogApi() {
		if (logApi == null) {
			synchronized (ApiService.class) {
				if (logApi == null)
					logApi = RetrofitGenerator
							.getRetrofit(context, "https://log.vendor.example").create(LogApi.class);
			}
		}
		return logApi;
	}

	public static QASendApi getQASendApi() {
		if (qaSendApi == null) {
			synchronized (ApiService.class) {
				if (qaSendApi == null)
					qaSendApi = RetrofitGenerator
							.getRetrofit(context, " https://open.vendor.example").create(QASendApi.class);
			}
		}
		return qaSendApi;
	}


	/**
	 * The live gateway's host: the LIVE_SDK_URL setting, else the app's SERVER_URL setting.
	 */
	static String baseUrl() {
		return Environment.setting("LIVE_SDK_URL", Environment.setting(Environment.KEY_SERVER_URL, "https://api.vendor.example/"));
	}

	public static void init(Context context) {
		ServiceGenerator.context = context;
	}

	@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
	interface CloudLiveApi {
		@GET
		Call<ResponseBody> getRequest(@Url String str);

		@GET
		Call<ResponseBody> getRequest(@Url String str, @HeaderMap Map<String, String> header);

		/**
		 * Sends the gateway command as a url-encoded form with the cmd, params and authtoken
		 * fields, resolved against baseUrl().
		 */
		@FormUrlEncoded
		@POST("app/cloudLive/gateway.php")
		Call<ResponseBody> call(@Field("cmd") String cmd,
								@Field("params") String params,
								@Field("authtoken") String authToken);
	}

	@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
	interface LogApi {
		/**
		 * The leading slash makes Retrofit resolve this path against the host root, dropping any
		 * path in the base URL.
		 */
		@GET("/stats/push.html")
		Call<ResponseBody> call(@QueryMap Map<String, String> params);
	}

	@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
	interface QASendApi {
		@FormUrlEncoded
		@POST("/live/interaction.php")
		Call<ResponseBody> call(@Field("action") String cmd,
								@Field("access_token") String token,
								@Field("content") String content,
								@Field("replyId") String replyId);
	}
}
