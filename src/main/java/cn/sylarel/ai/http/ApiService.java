/*
 * Declares the Retrofit calls for the AI image features and for the Dou balance, combo order and
 * record screens. Each call returns an RxJava 1 Observable of HttpResult wrapping a typed payload.
 * Every call uses the same relative path m/, so one operation differs from another only by HTTP
 * method and by the entries the caller puts in the map. GET calls send the map as query
 * parameters, while the @FormUrlEncoded POST calls send it as form fields in the body. Retrofit
 * makes the request when the Observable is subscribed, so callers choose threads and handle errors
 * at subscription.
 */
package cn.sylarel.ai.http;

import cn.sylarel.ai.model.AiRecord;
import cn.sylarel.ai.model.AiReference;
import cn.sylarel.ai.model.AiServiceConfig;
import cn.sylarel.ai.model.DouCenterInfo;
import cn.sylarel.ai.model.DouComboOrder;
import cn.sylarel.ai.model.DouPayOrder;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.result.AiCutoutResult;
import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.ai.model.result.AiTranslateResult;
import cn.sylarel.ai.model.result.DoodleImageResult;
import cn.sylarel.ai.model.result.DouRecordResult;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.response.HttpResult;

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
 * Map values are typed Object, and Retrofit turns each one into a string before sending it.
 * Retrofit rejects a null key or a null value in a QueryMap or FieldMap, so callers must leave
 * absent parameters out rather than putting null. aiProdImage, aiModel, queryTaskResult and
 * retryTaskResult all share the AiTaskResult payload type.
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface ApiService {

    /**
     * 获取 AI 服务配置列表
     */
    @GET("m/")
    Observable<HttpResult<List<AiServiceConfig>>> getAiServiceConfig(@QueryMap Map<String,Object> map);

    /**
     * Uses the same path and query style as getAiServiceConfig and differs only in its payload, a
     * list of AiReference. Which list the server returns depends on the map the caller builds.
     */
    @GET("m/")
    Observable<HttpResult<List<AiReference>>> getAiReferenceScreen(@QueryMap Map<String, Object> map);

    /**
    * 商品主图生成
    */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<AiTaskResult>> aiProdImage(@FieldMap Map<String, Object> map);

    /**
    * AI 模特
    */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<AiTaskResult>> aiModel(@FieldMap Map<String, Object> map);

    /**
    * AI 翻译
    */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<AiTranslateResult>> aiTranslate(@FieldMap Map<String, Object> map);

    /**
    * AI 抠图
    */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<AiCutoutResult>> aiCutout(@FieldMap Map<String, Object> map);

    /**
    * queryTaskResult 获取生产图片结果
    */
    @GET("m/")
    Observable<HttpResult<AiTaskResult>> queryTaskResult(@QueryMap Map<String, Object> map);

    /**
    * 重试生成图片接口
    */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<AiTaskResult>> retryTaskResult(@FieldMap Map<String, Object> map);

    /**
     * uploadImageForAi 上传图片
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<ImageInfo>> uploadImageForAi(@FieldMap Map<String, Object> map);

    /**
    * getCutoutResult 获取抠图结果
    */
    @GET("m/")
    Observable<HttpResult<AiRecord>> getCutoutResult(@QueryMap Map<String, Object> map);

    /**
     * 获取 历史记录
    */
    @GET("m/")
    Observable<HttpResult<List<AiRecord>>> getAiRecordList(@QueryMap Map<String, Object> map);

    /**
     * 生成涂鸦图片
    */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<DoodleImageResult>> createDoodleImage(@FieldMap Map<String, Object> map);

    /**
    * 自然语言描述填写服务
    */
    @GET("m/")
    Observable<HttpResult<String>> getAiHelpWrite(@QueryMap Map<String, Object> map);

    /**
    * 图片下载，记录
    */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> downloadImage(@FieldMap Map<String, Object> map);

    /**
    * 获取用户的批豆余额
    */
    @GET("m/")
    Observable<HttpResult<UserDouInfo>> getUserDouInfo(@QueryMap Map<String, Object> map);

    /**
    * 获取批豆充值套餐列表
    */
    @GET("m/")
    Observable<HttpResult<DouCenterInfo>> getDouCenterInfo(@QueryMap Map<String, Object> map);

    /**
    * 创建批豆充值订单
    */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<DouComboOrder>> createDouComboOrder(@FieldMap Map<String, Object> map);

    /**
    * 获取批豆充值订单信息
    */
    @GET("m/")
    Observable<HttpResult<DouPayOrder>> getDouPayOrderInfo(@QueryMap Map<String, Object> map);

    /**
    * 获取批豆变动记录
    */
    @GET("m/")
    Observable<HttpResult<DouRecordResult>> getDouRecordList(@QueryMap Map<String, Object> map);
}
