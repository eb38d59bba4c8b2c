/*
 * Declares the promotion module's Retrofit endpoints, each returning an RxJava 1 Observable of the
 * shared HttpResult wrapper with a body type that differs per call. GET methods send the options
 * map as query parameters; the FormUrlEncoded POST methods send it as form fields. The Observables
 * are cold, so a request is made only when a caller subscribes.
 */
package cn.sylarel.merchants.app.promotion.http;

import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.PromotionSetting;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.merchants.app.promotion.model.response.BeforeSpreadResponse;
import cn.sylarel.merchants.app.promotion.model.response.ProductInfoResponse;
import cn.sylarel.merchants.app.promotion.model.response.PromoteDynamics;
import cn.sylarel.merchants.app.promotion.model.response.PromoteDynamicsExtend;
import cn.sylarel.merchants.app.promotion.model.response.PromotionInfoResponse;
import cn.sylarel.lib.base.model.response.RedirectResult;

import com.sylarel.common.model.response.SearchHistoryResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every call uses the same path "m/". Which operation runs depends on the API name the presenters
 * pass to ParamsManager.composeParams, such as "mtop.cat.sysCates".
 */
@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public interface ApiService {

    /**
     * 我的推广商品列表
     */
    @GET("m/")
    Observable<HttpResult<PageData<PromoteDynamics>>> getMyPromoteProduct(@QueryMap Map<String, Object> options);

    /**
     * 我的库存商品列表
     */
    @GET("m/")
    Observable<HttpResult<PageData<PromoteDynamics>>> getMyStockProduct(@QueryMap Map<String, Object> options);

    /**
     * 某一商品详情
     */
    @GET("m/")
    Observable<HttpResult<ProductInfoResponse>> getProductInfo(@QueryMap Map<String, Object> options);

    /**
     * 热销商品或库存商品列表
     */
    @GET("m/")
    Observable<HttpResult<PageData<PromoteDynamicsExtend>>> getHotSaleOrStockProducts(@QueryMap Map<String, Object> options);


    /**
     * 发布商品至推广
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<ShareInfoResult>> publishProduct(@FieldMap Map<String, Object> options);

    /**
     * 获取系统类目
     */
    @GET("m/")
    Observable<HttpResult<List<Category>>> getSysSubLabels(@QueryMap Map<String, Object> options);

    /**
     * The body is parsed as PromotionSetting. Like every method here, Retrofit rejects a map
     * holding a null key or value with an IllegalArgumentException, so callers must leave optional
     * parameters out rather than set them to null.
     */
    @GET("m/")
    Observable<HttpResult<PromotionSetting>> initPromotionByType(@QueryMap Map<String, Object> options);


    /**
     * 检验
     */
    @GET("m/")
    Observable<HttpResult<BeforeSpreadResponse>> beforeSpread(@QueryMap Map<String, Object> options);

    /**
     * 聊天用户IM信息
     */
    @GET("m/")
    Observable<HttpResult<UserIMInfo>> getChatIMUser(@QueryMap Map<String, Object> options);



    /**
     * 获取剩余次数和跳转链接
     */
    @GET("m/")
    Observable<HttpResult<RedirectResult>> requestLeftTime(@QueryMap Map<String, Object> options);



    /**
     * This uses the same GET pattern, with the body parsed as PromotionInfoResponse. Whatever
     * HttpResult carries on a 2xx response is delivered through onNext, while non-2xx statuses and
     * network failures reach onError as exceptions.
     */
    @GET("m/")
    Observable<HttpResult<PromotionInfoResponse>> getSpread(@QueryMap Map<String, Object> options);




    /**
     * spread商品操作
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> optPromoteDynamics(@FieldMap Map<String, Object> options);




    /**
     * 获取搜索历史
     */
    @GET("m/")
    Observable<HttpResult<SearchHistoryResponse>> getHistoryList(@QueryMap Map<String, Object> options);

    /**
     * 清除搜索历史
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteHistory(@FieldMap Map<String, Object> options);
}
