/*
 * Declares the Retrofit endpoints of the auction module as one interface, from which Retrofit
 * builds a runtime implementation where each method stands for one HTTP request. All of them
 * target the same relative path "m/", so within this interface one request differs from another
 * only in its HTTP method and in the entries of the map the caller passes. Reads use GET with the
 * map spread into the query string, and writes use form-encoded POST with the map sent as body
 * fields. Every reply comes wrapped in HttpResult and is delivered through an RxJava 1 Observable,
 * so callers subscribe and then unwrap the payload.
 */
package cn.sylarel.merchants.app.yiqipai.http;

import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.main.model.response.DepositCreateResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionBelongMarketResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionIndexConfigResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.AutoParseAddressResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.BalancePaymentItemResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.CustomerServiceResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.DepositBuildResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceOrder;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiBondDetailResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiDepositList;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiMeDataResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiMeNoticeInfoResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRecommendList;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRemindtListResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiSubjectMatterList;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiUrgentAuctionItemsResponse;
import cn.sylarel.merchants.app.yiqipai.model.result.AssetLeaseResult;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionDetailResult;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionTargetResult;
import cn.sylarel.merchants.app.yiqipai.model.result.BalancePaymentDetailResult;
import cn.sylarel.merchants.app.yiqipai.model.result.BidRefreshResult;
import cn.sylarel.merchants.app.yiqipai.model.result.BuyRecordResult;
import cn.sylarel.merchants.app.yiqipai.model.result.MyListSubleaseResult;
import cn.sylarel.merchants.app.yiqipai.model.result.PoundageDetailResult;
import cn.sylarel.merchants.app.yiqipai.model.result.PoundageListResult;
import cn.sylarel.merchants.app.yiqipai.model.result.PreOrderResult;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface ApiService {
    /**
     * 用于处理图片验证码
     */
    @GET("m/")
    Observable<HttpResult<Object>> getVerificationCode(@QueryMap Map<String, Object> params);

    /**
     * Fetches the asset lease entries as a GET whose query string is built from every entry of
     * params. The payload is parsed straight into a list of AssetLeaseResult rather than into a
     * wrapper object. Since nothing in the path names this operation, the entries of params are
     * the only per-call input this method adds to the request. A map meant for another GET method
     * here would produce a request of identical shape, and its reply would still be parsed as this
     * list type.
     */
    @GET("m/")
    Observable<HttpResult<List<AssetLeaseResult>>> getAssetLeaseList(@QueryMap Map<String, Object> params);

    /**
     * 用于处理核对拍品id
     */
    @GET("m/")
    Observable<HttpResult<PreOrderResult>> checkPreOrder(@QueryMap Map<String, Object> params);

    /**
     * 用于验证验证码
     */
    @GET("m/")
    Observable<HttpResult<Object>> checkVerificationCode(@QueryMap Map<String, Object> params);

    /**
     * 用于绑定手机号
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> noticeMobile(@FieldMap Map<String, Object> params);


    @GET("m/")
    Observable<HttpResult<BuyRecordResult>> getBuyRecord(@QueryMap Map<String, Object> map);

    /**
     * 首页查询详情
     */
    @GET("m/")
    Observable<HttpResult<AuctionDetailResult>> getAuctionDetail(@QueryMap Map<String, Object> params);

    /**
     * 首页竞拍出价
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> bid(@FieldMap Map<String, Object> params);


    /**
     * 将物品添加到我的收藏
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> focusProduct(@FieldMap Map<String, Object> params);

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> changeFollow(@FieldMap Map<String, Object> params);

    /**
     * 根据条件查询拍产列表
     */
    @GET("m/")
    Observable<HttpResult<AuctionTargetResult>> getAuctionsByConditions(@QueryMap Map<String, Object> searchRequest);


    /**
     * 清除搜索历史
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> clearSearchHistory(@FieldMap Map<String, Object> params);

    /**
     * 搜索历史
     */
    @GET("m/")
    Observable<HttpResult<List<String>>> getSearchHistory(@QueryMap Map<String, Object> params);

    /**
     * 选择支付方式
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> changePayType(@FieldMap Map<String, Object> params);

    /**
     * 同意交易协议
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> notice(@FieldMap Map<String, Object> params);

    /**
     * 查看我的竞拍
     */
    @GET("m/")
    Observable<HttpResult<YiQiPaiMeDataResponse>> myAuction(@QueryMap Map<String, Object> params);


    /**
     * 检查是否同意变卖竞拍协议
     */
    @GET("m/")
    Observable<HttpResult<YiQiPaiMeNoticeInfoResponse>> noticeinfo(@QueryMap Map<String, Object> params);

    /**
     * 获取急拍标的列表
     */
    @GET("m/")
    Observable<HttpResult<YiQiPaiUrgentAuctionItemsResponse>> urgentAuctionItems(@QueryMap Map<String, Object> params);

    /**
     * 获取首页标的列表
     */
    @GET("m/")
    Observable<HttpResult<Object>> auctionItems(@QueryMap Map<String, Object> params);

    /**
     * 获取全部标的列表
     */
    @GET("m/")
    Observable<HttpResult<List<YiQiPaiSubjectMatterList>>> getMySubjectMatter(@QueryMap Map<String, Object> params);

    /**
     * 获取我的保证金列表
     */
    @GET("m/")
    Observable<HttpResult<List<YiQiPaiDepositList>>> getDepositList(@QueryMap Map<String, Object> params);

    /**
     * 获取推荐列表
     */
    @GET("m/")
    Observable<HttpResult<List<YiQiPaiRecommendList>>> getRecommend(@QueryMap Map<String, Object> params);

    /**
     * 获取我的提醒请求
     */
    @GET("m/")
    Observable<HttpResult<YiQiPaiRemindtListResponse>> auctionRemindOrFavorite(@QueryMap Map<String, Object> params);


    /**
     * 设置提醒请求
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> optionAuctionRemindOrFavorite(@FieldMap Map<String, Object> params);

    /**
     * 获取收货信息所在地
     */
    @GET("m/")
    Observable<HttpResult<List<AuctionBelongMarketResponse>>> getAuctionBelongMarket(@QueryMap Map<String, Object> params);

    /**
     * 获取用户的收货地址，用于默认展示
     */
    @GET("m/")
    Observable<HttpResult<AutoParseAddressResponse>> getAutoParseAddress(@QueryMap Map<String, Object> params);

    /**
     * 获取竞拍添加收货地址接口
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addDeliveryAddress(@FieldMap Map<String, Object> params);

    /**
     * 修改收货地址
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateDeliveryAddress(@FieldMap Map<String, Object> params);

    /**
     * 创建置顶服务订单
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<PinnedServiceOrder>> createPinnedServiceOrder(@FieldMap Map<String, Object> params);

    /**
     * 置顶服务列表
     */
    @GET("m/")
    Observable<HttpResult<List<PinnedServiceResponse>>> getPinnedServiceList(@QueryMap Map<String, Object> params);

    /**
     * 获取费用列表
     */
    @GET("m/")
    Observable<HttpResult<List<PoundageListResult>>> getFeesList(@QueryMap Map<String, Object> params);

    /**
     * 获取尾款信息接口
     */
    @GET("m/")
    Observable<HttpResult<BalancePaymentDetailResult>> getBalancePaymentDetail(@QueryMap Map<String, Object> params);

    /**
     * 获取尾款列表接口
     */
    @GET("m/")
    Observable<HttpResult<List<BalancePaymentItemResponse>>> getBalancePaymentList(@QueryMap Map<String, Object> params);

    /**
     * 获取我的转租和转让列表
     */
    @GET("m/")
    Observable<HttpResult<MyListSubleaseResult>> getMyListSublease(@QueryMap Map<String, Object> params);

    /**
     * 刷新出价信息
     */
    @GET("m/")
    Observable<HttpResult<BidRefreshResult>> getBidRefresh(@QueryMap Map<String, Object> params);

    /**
     * 用于查询默认客服
     */
    @GET("m/")
    Observable<HttpResult<CustomerServiceResponse>> getCustomerService(@QueryMap Map<String, Object> params);

    /**
     * 获取保证金详情
     */
    @GET("m/")
    Observable<HttpResult<YiQiPaiBondDetailResponse>> getBondDetail(@QueryMap Map<String, Object> params);

    /**
     * 获取转租和转让的公共列表
     */
    @GET("m/")
    Observable<HttpResult<List<SubleaseDetailResult>>> getSubleaseList(@QueryMap Map<String, Object> params);

    /**
     * 获取转租和转让详情的接口
     */
    @GET("m/")
    Observable<HttpResult<SubleaseDetailResult>> getSubleaseDetail(@QueryMap Map<String, Object> params);

    /**
     * 获取转租和转让的总列表
     */
    @GET("m/")
    Observable<HttpResult<List<SubleaseDetailResult>>> getRecommendList(@QueryMap Map<String, Object> params);

    /**
     * 获取转租和转让详情、资产租赁详情执行的操作
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> subleaseOperation(@FieldMap Map<String, Object> params);

    /**
     * 提交转租和转让
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<SubleaseDetailResult>> postSubleaseTransfer(@FieldMap Map<String, Object> params);

    /**
     * 获取index信息
     */
    @GET("m/")
    Observable<HttpResult<AuctionIndexConfigResponse>> getAuctionIndexConfig(@QueryMap Map<String, Object> params);

    /**
     * 保证金
     */
    @GET("m/")
    Observable<HttpResult<DepositBuildResponse>> getDepositBuild(@QueryMap Map<String, Object> params);

    /**
     * 创建保证金
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<DepositCreateResponse>> getDepositCreate(@FieldMap Map<String, Object> params);

    /**
     * 获取费用详情
     */
    @GET("m/")
    Observable<HttpResult<PoundageDetailResult>> getPoundageDetail(@QueryMap Map<String, Object> params);
}
