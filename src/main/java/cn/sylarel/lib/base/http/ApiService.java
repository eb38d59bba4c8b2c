/*
 * Retrofit interface for the app's backend, used through HttpClientManager.getApiService(). Every
 * method except download and translate goes to the same relative path "m/", so the entries in the
 * map are all that tell the requests apart. GET methods put those entries on the query string, and
 * form POST methods put them in a url-encoded body. Most methods return an RxJava 1 Observable of
 * HttpResult, which is usually flattened with HttpResultFunc and subscribed with a BaseSubscriber.
 * The remaining methods return a raw Retrofit Call or an unwrapped body.
 */
package cn.sylarel.lib.base.http;

import cn.sylarel.lib.base.model.InitForeignTradeShop;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;
import cn.sylarel.lib.base.model.request.BillInfoRequest;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.BuyerInfo;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.model.response.GrowIOUidResponse;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.MainIconResponse;
import cn.sylarel.lib.base.model.response.MsgCount;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.lib.base.model.response.NewOrderCount;
import cn.sylarel.lib.base.model.response.NimOrderResponse;
import cn.sylarel.lib.base.model.response.NimProductResponse;
import cn.sylarel.lib.base.model.response.NimResponse;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.PayInfo;
import cn.sylarel.lib.base.model.response.PayResLink;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.lib.base.model.response.PersonalizedContentResponse;
import cn.sylarel.lib.base.model.response.PrivacyPolicyResponse;
import cn.sylarel.lib.base.model.response.Provinces;
import cn.sylarel.lib.base.model.response.PushSetting;
import cn.sylarel.lib.base.model.response.RedirectResult;
import cn.sylarel.lib.base.model.response.STSToken;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.model.response.ShopBaseInfo;
import cn.sylarel.lib.base.model.response.ShopContact;
import cn.sylarel.lib.base.model.response.ShopIdResponse;
import cn.sylarel.lib.base.model.response.ShopInfoResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.lib.base.model.response.SmallSaleBestSelectProductResponse;
import cn.sylarel.lib.base.model.response.SnapSTSToken;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.lib.base.model.response.TradeAddorUpdate;
import cn.sylarel.lib.base.model.response.TradeGoodsName;
import cn.sylarel.lib.base.model.response.Version;
import cn.sylarel.lib.base.model.response.VisitorAndFansResult;
import cn.sylarel.lib.base.model.response.WxLoginResponse;
import cn.sylarel.lib.base.model.response.YiqichaCertiStatusResponse;
import cn.sylarel.lib.base.model.response.YiqichaRedPointMsgResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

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

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface ApiService {

    /**
     * With Retrofit's RxJava adapter, the returned Observable is cold: nothing is sent until
     * something subscribes, and each new subscription sends the request again. Retrofit rejects a
     * null key or value in a QueryMap with an IllegalArgumentException instead of sending it.
     */
    @GET("m/")
    Observable<HttpResult<Version>> checkVersion(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<String>> generateDefaultBillNO(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<String>> getPayCompletion(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<BuyerInfo>> getBuyerInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<BillInfoRequest>> loadBillInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<TradeGoodsName>> loadHistoryGoodsNameList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<BillGoodsRequest>> loadHistoryProductByGoodsName(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<MsgCount>> refreshMessageCount(@QueryMap Map<String, Object> map);

    /**
     * The result type is a raw Map, so the data comes back untyped. Callers must cast its keys and
     * values to whatever types the converter chose for the JSON object.
     */
    @GET("m/")
    Observable<HttpResult<Map>> getLocalUrl(@QueryMap Map<String, Object> map);

    /**
     * When the server returns a success with no data, HttpResultFunc emits null rather than an
     * empty list. Subscribers therefore have to handle null as well as an empty list.
     */
    @GET("m/")
    Observable<HttpResult<List<Category>>> getSystemCategory(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<List<Category>>> getSysLabels(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<List<String>>> getBlackWordsList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<List<String>>> getSysSellChannel(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<Provinces>> getAddress(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<NewOrderCount>> refreshNewOrder(@QueryMap Map<String, Object> map);

    @POST("m/")
    Observable<HttpResult<TradeAddorUpdate>> upsertBilling(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addUserUnit(@FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addTrackInfo(@FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> signUp(@FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addOneTimeBuyerSellChannel(@FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addBillProduct(@FieldMap Map<String, Object> fieldMap);

    /**
     * The parameter map has to carry whatever the backend needs to pick the operation, because the
     * path alone is the shared "m/".
     */
    @GET("m/")
    Observable<HttpResult<InitForeignTradeShop>> initShopDetail(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PayInfo>> payInit(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> callPhone(@FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> receivePhone(@FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> operateTask(@FieldMap Map<String, Object> fieldMap);

    @GET("m/")
    Observable<HttpResult<AdvResponse>> getAdvResult(@QueryMap Map<String, Object> map);

    /**
     * This returns a plain Call, not an Observable. The caller chooses execute(), which blocks the
     * current thread, or enqueue(). The HttpResult has to be checked by hand, because
     * HttpResultFunc only plugs into Observable chains.
     */
    @GET("m/")
    Call<HttpResult<STSToken>> getOssSTSToken(@QueryMap Map<String, Object> map);

    /**
     * Works like getOssSTSToken: it is a synchronous-capable Call with a different token type,
     * unwrapped by the caller.
     */
    @GET("m/")
    Call<HttpResult<SnapSTSToken>> getSnapOssSTSToken(@QueryMap Map<String, Object> map);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    /**
     * The returned shop data reaches subscribers only after HttpResultFunc confirms success. On
     * failure the subscriber gets ApiException instead.
     */
    @GET("m/")
    Observable<HttpResult<ShopBaseInfo>> getShopBaseInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopContact>> getShopContactInfo(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateShopContactInfo(@FieldMap Map<String, Object> hashMap);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> modifyForeignShopInfo(@FieldMap Map<String, Object> fieldMap);

    /**
     * Any mat value in the response meta is stored by HttpResultFunc before success is checked, so
     * even a failed login reply can replace the saved token.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> oneKeyLogin(@FieldMap Map<String, Object> fieldMap);

    /**
     * The same form-POST rules apply here; this is one of the few POSTs whose data, a
     * WxLoginResponse, is read by callers.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<WxLoginResponse>> login(@FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addCrashLog(@FieldMap Map<String, Object> fieldMap);

    @GET("m/")
    Observable<HttpResult<MainIconResponse>> getMainIconResources(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SmallSaleBestSelectProductResponse>> requestSmallSaleBestSelectProduct(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<MyResponse>> getMyInformation(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> changeAccountType(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<RedirectResult>> checkPromotion(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<NimResponse>> getUserIMInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopIdResponse>> getShopId(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<YiqichaRedPointMsgResponse>> refreshYiqichaOutRedPointInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<YiqichaRedPointMsgResponse>> refreshYiqichaInnerRedPointInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<YiqichaCertiStatusResponse>> getYiqichaCertiStatus(@QueryMap Map<String, Object> map);

    /**
     * The result nests two generic levels, HttpResult of PageData of NimProductResponse. The full
     * type must stay in the signature so the converter can build the list elements as
     * NimProductResponse rather than untyped maps.
     */
    @GET("m/")
    Observable<HttpResult<PageData<NimProductResponse>>> getSendProductList(@QueryMap Map<String, Object> map);

    /**
     * This has the same two-level generic shape as getSendProductList, with NimOrderResponse as
     * the element type.
     */
    @GET("m/")
    Observable<HttpResult<PageData<NimOrderResponse>>> getSendOrderList(@QueryMap Map<String, Object> map);

    /**
     * Despite the get prefix, this is a form POST, so its map goes in the body and not in the
     * query string.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getSendAutoReplyMessage(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PayWayResponse>> getPayWayList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PaySignResponse>> getPaySigns(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PayResLink>> getPaySuccessLink(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<GrowIOUidResponse>> getGrowIOUid(@QueryMap Map<String, Object> map);

    /**
     * This goes to a caller-supplied absolute URL and returns TranslateResult directly, not
     * wrapped in HttpResult. HttpResultFunc cannot be used here, and the token-saving step is
     * skipped. Its QueryMap is typed String to String, unlike the others.
     */
    @GET
    Observable<TranslateResult> translate(@Url String url, @QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> setPersonalizedContent(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PersonalizedContentResponse>> requestPersonalizedContent(@QueryMap Map<String, Object> map);

    /**
     * This is also a form POST even though its name starts with get, like getSendAutoReplyMessage.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getUcPrivacyAgreementAgree(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PrivacyPolicyResponse>> getUcPrivacyAgreementCheck(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PushSetting>> getPushSetting(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateClientId(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopInfoResponse>> getShopInfo(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> setYiqichaPostRead(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShowWeChatResponse>> getShowWeChat(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> postThirdPushToken(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShareInfoResult>> getShareInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<VisitorAndFansResult>> checkNewVisitor(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SoundSetting>> getSoundSetting(@QueryMap Map<String, Object> map);

}
