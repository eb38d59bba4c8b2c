/*
 * Declares the Retrofit endpoints the app calls. Every one targets the same relative path m/, and
 * the server picks the operation from the parameter map, the way OSSHelper builds one with
 * ParamsManager.composeParams and an operation name. GET methods send the map as query parameters,
 * and POST methods send it as a form-encoded body. Most methods return an Observable of
 * HttpResult, which HttpResultFunc can unwrap: it saves the token from meta and turns a failed or
 * missing Result into an ApiException that BaseSubscriber reports.
 */
package cn.sylarel.merchants.lib.base.http;

import cn.sylarel.merchants.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.lib.base.model.response.BuyerInfo;
import cn.sylarel.merchants.lib.base.model.response.Category;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.lib.base.model.response.MsgCount;
import cn.sylarel.merchants.lib.base.model.response.MyResponse;
import cn.sylarel.merchants.lib.base.model.response.NewOrderCount;
import cn.sylarel.merchants.lib.base.model.response.NimResponse;
import cn.sylarel.merchants.lib.base.model.response.PaySignResponse;
import cn.sylarel.merchants.lib.base.model.response.PayWayResponse;
import cn.sylarel.merchants.lib.base.model.response.PushSetting;
import cn.sylarel.merchants.lib.base.model.response.RedirectResult;
import cn.sylarel.merchants.lib.base.model.response.STSToken;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.base.model.response.ShopBaseInfo;
import cn.sylarel.merchants.lib.base.model.response.ShopIdResponse;
import cn.sylarel.merchants.lib.base.model.response.SoundSetting;
import cn.sylarel.merchants.lib.base.model.response.Version;
import cn.sylarel.merchants.lib.base.model.response.VisitorAndFansResult;
import cn.sylarel.merchants.lib.base.model.response.WxLoginResponse;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    /**
     * FormUrlEncoded is required for FieldMap to be accepted, so every POST here that takes a map
     * carries it.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<WxLoginResponse>> login(@FieldMap Map<String, Object> params);

    /**
     * Url replaces the base path, so the caller passes the full address. Streaming keeps the body
     * unbuffered, so the caller must read and close the ResponseBody itself.
     */
    @GET()
    @Streaming
    Call<ResponseBody> download(@Url String url);

    /**
     * 获取消息数量
     */
    @GET("m/")
    Observable<HttpResult<MsgCount>> refreshMessageCount(@QueryMap Map<String, Object> stringString);

    /**
     * The data payload is a JSON array, so Gson deserializes it into a list of Category.
     */
    @GET("m/")
    Observable<HttpResult<List<Category>>> getSystemCategory(@QueryMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<SoundSetting>> getSoundSetting(@QueryMap Map<String, Object> stringString);

    /**
     * 获取新订单数量
     */
    @GET("m/")
    Observable<HttpResult<NewOrderCount>> refreshNewOrder(@QueryMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<VisitorAndFansResult>> checkNewVisitor(@QueryMap Map<String, Object> stringString);

    /**
     * 检查版本更新
     */
    @GET("m/")
    Observable<HttpResult<Version>> checkVersion(@QueryMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<PushSetting>> getPushSetting(@QueryMap Map<String, Object> stringString);

    /**
     * 更新保存当前设备clientId
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateClientId(@FieldMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<PayWayResponse>> getPayWayList(@QueryMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<PaySignResponse>> getPaySigns(@QueryMap Map<String, Object> stringString);

    /**
     * 添加崩溃堆栈
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addCrashLog(@FieldMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<ShareInfoResult>> getShareInfo(@QueryMap Map<String, Object> stringString);

    /**
     * Returns a Call rather than an Observable because OSSHelper's credential provider runs it
     * synchronously on an SDK thread. That caller reads the HttpResult itself and repeats the
     * token save that HttpResultFunc would otherwise do.
     */
    @GET("m/")
    Call<HttpResult<STSToken>> getOssSTSToken(@QueryMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<MyResponse>> getMyInformation(@QueryMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<AdvResponse>> getAdvResult(@QueryMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<NimResponse>> getUserIMInfo(@QueryMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<RedirectResult>> checkPromotion(@QueryMap Map<String, Object> stringString);

    /**
     * Like updateClientId, addCrashLog and changeAccountType, this declares its data as Object
     * because callers only need to know whether the Result succeeded.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addTrackInfo(@FieldMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<ShopIdResponse>> getShopId(@QueryMap Map<String, Object> stringString);

    @GET("m/")
    Observable<HttpResult<ShopBaseInfo>> getShopBaseInfo(@QueryMap Map<String, Object> stringString);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> changeAccountType(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * Uses the same QueryMap pattern as the other GET reads; the operation name inside the map is
     * what distinguishes it on the server.
     */
    @GET("m/")
    Observable<HttpResult<BuyerInfo>> getBuyerInfo(@QueryMap Map<String, Object> stringObjectMap);
}
