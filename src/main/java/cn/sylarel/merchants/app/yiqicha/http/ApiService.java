/*
 * Declares the HTTP calls of this module as a Retrofit service interface, which Retrofit
 * implements at runtime. Every method uses the same relative path "m/", resolved against the
 * Retrofit base URL, so the map argument is the only thing that tells the server which operation
 * to run. GET methods send the map as query parameters. POST methods carry @FormUrlEncoded,
 * because Retrofit accepts @FieldMap only on form-encoded requests, and they send the map as a
 * form body. The order of the two annotations does not matter. Each call returns an rx.Observable
 * of HttpResult, so the Retrofit instance must have an RxJava 1 call adapter registered.
 */
package cn.sylarel.merchants.app.yiqicha.http;

import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.purchaser.model.response.SpecializedCustomerServiceResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardAccountYsAccessTokenGetResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardDeviceInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardDeviceListResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardMsgGetStatusResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardMsgListResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitPersonalInfo4AppUpdateResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitorResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitorStatInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.PicWaterMarkResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiQiChaCompanyResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiQiChaVipInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyBackgroundResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyBaseInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyEvaluaResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyReportResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaHomeServiceResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaMsgListResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaOfficalNewsResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YqcCertificationPicResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The response type chosen for each method decides how the body is converted. PageData wraps the
 * paged lists, EmptyPageData wraps the device list, and HttpResult<Object> leaves the payload of
 * the write operations untyped, so callers read those as generic objects. Retrofit rejects a null
 * map, and any null key or value in it, with an exception when the request is built. Callers must
 * therefore pass a non-null map that holds every parameter the operation needs, including whatever
 * selects the operation.
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface ApiService {

    // 获取单个帖子
    @GET("m/")
    Observable<HttpResult<YiqichaPostInfoResponse>> getYiqichaSinglePost(@QueryMap Map<String, Object> map);

    // 我发布的帖子列表
    @GET("m/")
    Observable<HttpResult<PageData<YiqichaPostInfoResponse>>> getYiqichaPostList(@QueryMap Map<String, Object> map);

    // 专属客服
    @GET("m/")
    Observable<HttpResult<SpecializedCustomerServiceResponse>> getCustomerService(@QueryMap Map<String, Object> map);

    // 发布我的帖子
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> publishMyPost(@FieldMap Map<String, Object> map);

    // 当前用户是否是会员
    @GET("m/")
    Observable<HttpResult<YiQiChaVipInfoResponse>> userVipMemberIsOpen(@QueryMap Map<String, Object> map);

    // 获取水印图片地址
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<PicWaterMarkResponse>> getPicWaterMark(@FieldMap Map<String, Object> map);

    //我的收藏的企业收藏企业列表
    @GET("m/")
    Observable<HttpResult<PageData<YiQiChaCompanyResponse>>> getYiqichaCollectCompanyList(@QueryMap Map<String, Object> map);

    //添加分享次数
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addYiqichaShareCount(@FieldMap Map<String, Object> map);

    //点赞取消点赞
    @POST("m/")
    @FormUrlEncoded
    Observable<HttpResult<Object>> operateYiqichaLike(@FieldMap Map<String, Object> map);

    //设置消息全部已读
    @POST("m/")
    @FormUrlEncoded
    Observable<HttpResult<Object>> setAllMsgRead(@FieldMap Map<String, Object> map);

    //我的消息列表
    @GET("m/")
    Observable<HttpResult<PageData<YiqichaMsgListResponse>>> getYiqichaMsgList(@QueryMap Map<String, Object> map);

    //信用贴搜索结果列表
    @GET("m/")
    Observable<HttpResult<PageData<YiqichaPostInfoResponse>>> getYiqichaSearchResultPostList(@QueryMap Map<String, Object> map);

    //提交企业评价
    @POST("m/")
    @FormUrlEncoded
    Observable<HttpResult<Object>> commitCompanyEvalua(@FieldMap Map<String, Object> map);

    //查询企业企信等级
    @GET("m/")
    Observable<HttpResult<YiqichaCompanyEvaluaResponse>> getCompanyEvaluation(@QueryMap Map<String, Object> map);

    //查询企业企信等级 更多
    @GET("m/")
    Observable<HttpResult<PageData<YiqichaCompanyEvaluaResponse>>> getAllEvaluation(@QueryMap Map<String, Object> map);

    //企信宝签名返回图片路径
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<YqcCertificationPicResponse>> getH5SignUrl(@FieldMap Map<String, Object> map);

    //获取首页栏目列表
    @GET("m/")
    Observable<HttpResult<YiqichaHomeServiceResponse>> getHomeService(@QueryMap Map<String, Object> map);

    //获取官方资讯列表
    @GET("m/")
    Observable<HttpResult<YiqichaOfficalNewsResponse>> getOfficalnewsList(@QueryMap Map<String, Object> map);

    //上传认证信息
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> uploadCerticationsInfo(@FieldMap Map<String, Object> map);

    //四防安装认证-安防消息列表
    @GET("m/")
    Observable<HttpResult<PageData<AiGuardMsgListResponse>>> getAiGuardMsgList(@QueryMap Map<String, Object> map);

    //四防安装认证-查看消息状态
    @GET("m/")
    Observable<HttpResult<AiGuardMsgGetStatusResponse>> getAiGuardMsgGetStatus(@QueryMap Map<String, Object> map);

    //四防安装认证-业务类型配置
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getAiGuardMsgSwitch(@FieldMap Map<String, Object> map);

    //四防安装认证-获取当前设备绑定状态
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getDeviceBindState(@FieldMap Map<String, Object> map);

    //四防安装认证-设备解绑接口
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getAiGuardDeviceUnbind(@FieldMap Map<String, Object> map);

    //四防安装认证-获取用户设备列表
    @GET("m/")
    Observable<HttpResult<EmptyPageData<AiGuardDeviceListResponse>>> getAiGuardDeviceList(@QueryMap Map<String, Object> map);

    //四防安装认证-设备备注名设置接口
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getAiGuardDeviceSetName(@FieldMap Map<String, Object> map);

    //四防安装认证-用户萤石云accessToken获取
    @GET("m/")
    Observable<HttpResult<AiGuardAccountYsAccessTokenGetResponse>> getAiGuardAccountYsAccessTokenGet(@QueryMap Map<String, Object> map);

    //四防安装认证-获取用户设备数据
    @GET("m/")
    Observable<HttpResult<AiGuardDeviceInfoResponse>> getAiGuardDeviceInfo(@QueryMap Map<String, Object> map);

    //四防安装认证-访客个人信息更新
    @GET("m/")
    Observable<HttpResult<AiGuardVisitPersonalInfo4AppUpdateResponse>> getAiGuardVisitPersonalInfo4AppUpdate(@QueryMap Map<String, Object> map);

    //四防安装认证-获取访客列表
    @GET("m/")
    Observable<HttpResult<PageData<AiGuardVisitorResponse>>> getAiGuardVisitList(@QueryMap Map<String, Object> map);

    //四防安装认证-获取访客统计
    @GET("m/")
    Observable<HttpResult<AiGuardVisitorStatInfoResponse>> getAiGuardVisitStatInfo(@QueryMap Map<String, Object> map);

    //企信宝刷新接口
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> flushSubscribe(@FieldMap Map<String, Object> map);

    //获取企业基本信息
    @GET("m/")
    Observable<HttpResult<YiqichaCompanyBaseInfoResponse>> getCompanyBaseInfo(@QueryMap Map<String, Object> map);

    //获取企业背景信息
    @GET("m/")
    Observable<HttpResult<YiqichaCompanyBackgroundResponse>> getCompanyBackground(@QueryMap Map<String, Object> map);

    //获取报告
    @GET("m/")
    Observable<HttpResult<YiqichaCompanyReportResponse>> getCompanyReport(@QueryMap Map<String, Object> map);
}
