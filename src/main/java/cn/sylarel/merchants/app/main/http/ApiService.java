/*
 * Declares the Retrofit endpoints the merchant app calls for chat quick and automatic replies,
 * shop and product detail, live status, data-center rankings and trends, income records, search
 * history and follows. Every method targets the same relative path "m/", so two calls differ only
 * in HTTP verb and in the entries of the map passed in, and callers must put everything the server
 * needs to tell operations apart into that map. GET methods send the map as query parameters and
 * POST methods send it as a form-encoded body. Each returns an RxJava 1 Observable of an
 * HttpResult wrapper around the typed payload, and the request goes out when that Observable is
 * subscribed.
 */
package cn.sylarel.merchants.app.main.http;

import cn.sylarel.lib.base.model.response.AutoReplySendData;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.ListImData;
import cn.sylarel.lib.base.model.response.NimOrderResponse;
import cn.sylarel.lib.base.model.response.NimProductResponse;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.ProductDetailDescResponse;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.merchants.app.main.model.response.ContactListResponse;
import cn.sylarel.merchants.app.main.model.response.DataCenterFollowPageData;
import cn.sylarel.merchants.app.main.model.response.DataCenterShopRankingResponse;
import cn.sylarel.merchants.app.main.model.response.DataTrendResponse;
import cn.sylarel.merchants.app.main.model.response.IncomeDetailResponse;
import cn.sylarel.merchants.app.main.model.response.MainProductResponse;
import cn.sylarel.merchants.app.main.model.response.MobileNumberResponse;
import cn.sylarel.merchants.app.main.model.response.P2PMsgTipResponse;
import cn.sylarel.merchants.app.main.model.response.ProductDetailInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ProductDetailRecommendProductResponse;
import cn.sylarel.merchants.app.main.model.response.ProductDetailSpecificationsResponse;
import cn.sylarel.merchants.app.main.model.response.ProductLivingStatus;
import cn.sylarel.merchants.app.main.model.response.ProductPosterQRResponse;
import cn.sylarel.merchants.app.main.model.response.ProductRankingResponse;
import cn.sylarel.merchants.app.main.model.response.QuickReplyListResponse;
import cn.sylarel.merchants.app.main.model.response.QuickReplyResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDetailBaseInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDetailInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDynamicsResponse;
import cn.sylarel.merchants.app.main.model.response.ShopEvaluateResponse;
import cn.sylarel.merchants.app.main.model.response.ShopInProductResponse;
import cn.sylarel.merchants.app.main.model.response.ShopOrderProductResponse;
import cn.sylarel.merchants.app.main.model.response.ShopOverviewInfoResponse;
import cn.sylarel.merchants.app.main.model.response.SubjectInfoResponse;
import cn.sylarel.merchants.app.main.model.response.TradeOverviewInfoResponse;
import cn.sylarel.merchants.app.main.model.response.WithdrawDetailResponse;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategoryResponse;
import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;
import cn.sylarel.merchants.app.store.model.response.LiveListData;
import cn.sylarel.merchants.app.store.model.response.LivePageData;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;
import cn.sylarel.merchants.app.store.model.response.YicaibaoLiveStatus;

import com.sylarel.common.model.entity.IncomeExpenseRecord;
import com.sylarel.common.model.entity.MonthlySummary;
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
 * Methods have no bodies; a Retrofit instance builds the implementation from the verb, path and
 * parameter annotations on each one.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ApiService {

    /**
     * FormUrlEncoded is required because Retrofit rejects a FieldMap on a request that is not
     * form-encoded; each map entry becomes one name=value pair in the POST body, and Retrofit
     * refuses null keys or values when it builds the request.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getDeleteQuickReplySettings(@FieldMap Map<String, Object> map);

    /**
     * Map entries are appended to m/ as query parameters, each value written in its string form,
     * so an empty map sends a bare m/ request; the payload is a ListImData of AutoReplySendData
     * items.
     */
    @GET("m/")
    Observable<HttpResult<ListImData<AutoReplySendData>>> getAutoReplyData(@QueryMap Map<String, Object> map);

    /**
     * The payload type is Object, so callers can only act on the HttpResult wrapper, not on a
     * typed body.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getSendAutoReplyMessage(@FieldMap Map<String, Object> map);

    /**
     * Add and edit share path, verb and types, so only the map contents decide which operation the
     * server performs; passing the edit map to the add call would still compile.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getAddQuickReply(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getEditQuickReply(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getSetDefaultQuickReplySettings(@FieldMap Map<String, Object> map);

    /**
     * Results come back in PageData, and since there are no dedicated paging parameters, any page
     * number or size has to travel as map entries.
     */
    @GET("m/")
    Observable<HttpResult<PageData<NimOrderResponse>>> getSendOrderList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<HomePageProductListResponse>> getBuyerRcmdProds(@QueryMap Map<String, Object> map);

    /**
     * The list wrapper is parameterised with QuickReplyResponse, the item type the quick-reply
     * screens read.
     */
    @GET("m/")
    Observable<HttpResult<QuickReplyListResponse<QuickReplyResponse>>> getQuickMessageList(@QueryMap Map<String, Object> map);

    /**
     * Form-encoded POST with an untyped Object payload, like the other write calls in this
     * interface.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> focusProduct(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ProductPosterQRResponse>> getProductPosterQRUrl(@QueryMap Map<String, Object> map);

    /**
     * Paged like getSendOrderList, but items are ShopOrderProductResponse.
     */
    @GET("m/")
    Observable<HttpResult<PageData<ShopOrderProductResponse>>> getTopProduct(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<CategorySelectResponse>> getCateSelect(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SubjectInfoResponse>> getSubjectInfo(@QueryMap Map<String, Object> map);

    /**
     * The data is a bare List of IncomeExpenseRecord rather than a paged wrapper, so no page or
     * total fields come back with it; getMonthlySummary below has the same shape.
     */
    @GET("m/")
    Observable<HttpResult<List<IncomeExpenseRecord>>> getIncomeExpenseRecord(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopDetailBaseInfoResponse>> getShopDetailBaseInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopDetailInfoResponse>> getShopDetailInfoAndCard(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<NewcomerPreferencesResponse>> getNewcomerPreferences(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopInProductResponse>> getShopInProductList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopOverviewInfoResponse>> getInShopOverviewInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<TradeOverviewInfoResponse>> getTradeOverviewInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopEvaluateResponse>> getEvaluateTransInShopDetail(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<MainProductResponse>> getMainProductInShopDetail(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PageData<ShopDynamicsResponse>>> getMovementInShopDetail(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ProductLivingStatus>> getInShopLiving(@QueryMap Map<String, Object> map);

    /**
     * Returns one MyProductLiveStatus, the same type getInShopLiveList returns per item inside
     * LivePageData.
     */
    @GET("m/")
    Observable<HttpResult<MyProductLiveStatus>> getInShopLiveInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<LivePageData<MyProductLiveStatus>>> getInShopLiveList(@QueryMap Map<String, Object> map);

    /**
     * getProductSelect and getSendProductList share verb, path and payload type, so only the map
     * tells them apart.
     */
    @GET("m/")
    Observable<HttpResult<PageData<NimProductResponse>>> getProductSelect(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PageData<NimProductResponse>>> getSendProductList(@QueryMap Map<String, Object> map);

    /**
     * Form-encoded POST with an Object payload, so success is read from the HttpResult wrapper
     * alone.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getShopInfoConfirm(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ContactListResponse>> getLinkManList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<MobileNumberResponse>> getMobileNumber(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<P2PMsgTipResponse>> getP2pMsgTopTip(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getStartTipSet(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> productDetailCountDown(@FieldMap Map<String, Object> map);

    /**
     * 获取聊天用户信息
     */
    @GET("m/")
    Observable<HttpResult<UserIMInfo>> getChatIMUser(@QueryMap Map<String, Object> map);

    /**
     * Items are YicaibaoLiveStatus wrapped in LiveListData, a different wrapper from the
     * LivePageData used by getInShopLiveList.
     */
    @GET("m/")
    Observable<HttpResult<LiveListData<YicaibaoLiveStatus>>> getBuyerLiveList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<IncomeDetailResponse>> getIncomeDetail(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<WithdrawDetailResponse>> getWithDrawDetail(@QueryMap Map<String, Object> map);

    /**
     * The only POST here whose payload is typed, as a String rather than Object.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<String>> sendBatchMsg(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ProductRankingResponse>> getProdRank(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<DataTrendResponse>> getShopTrendByType(@QueryMap Map<String, Object> map);

    /**
     * The page element type is Object, so rank entries arrive untyped and callers must inspect
     * them; getRankSearch uses the same wrapper.
     */
    @GET("m/")
    Observable<HttpResult<DataCenterFollowPageData<Object >>> getFollowRank(@QueryMap Map<String, Object> map);

    /**
     * changeFollow and dofollow below are both form-encoded POSTs to m/ with Object payloads,
     * distinguished only by the map contents.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> changeFollow(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> dofollow(@FieldMap Map<String, Object> map);

    /**
     * Buyer behaviour items come back in EmptyPageData rather than PageData.
     */
    @GET("m/")
    Observable<HttpResult<EmptyPageData<BuyerBehavior>>> getBuyerBehavior(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<DataCenterShopRankingResponse>> getWeekRank(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<DataCenterFollowPageData<Object>>> getRankSearch(@QueryMap Map<String, Object> map);

    /**
     * The data is a bare List of MonthlySummary, with no paging wrapper.
     */
    @GET("m/")
    Observable<HttpResult<List<MonthlySummary>>> getMonthlySummary(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SearchProductResponse>> getResultProduct(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SearchHistoryResponse>> getSearchWordRecent(@QueryMap Map<String, Object> map);

    /**
     * Removes entries that getSearchWordRecent returns; the map has to name what to delete, since
     * the path carries nothing.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteSearchWordRecent(@FieldMap Map<String, Object> map);

    /**
     * Each subscription to the returned Observable runs its own HTTP call, so subscribing twice
     * sends this POST twice.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addShopCartFromProductDetail(@FieldMap Map<String, Object> map);

    /**
     * getRecommendProductInSop and getRecommendSimilarProduct share the
     * ProductDetailRecommendProductResponse type, so one parser serves both.
     */
    @GET("m/")
    Observable<HttpResult<ProductDetailRecommendProductResponse>> getRecommendProductInSop(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ProductDetailRecommendProductResponse>> getRecommendSimilarProduct(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ProductCategoryResponse>> getProductCategory(@QueryMap Map<String, Object> map);

    /**
     * Description, info and specification views of a product detail are three separate GETs, each
     * with its own response type.
     */
    @GET("m/")
    Observable<HttpResult<ProductDetailDescResponse>> getProductDetailDesc(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ProductDetailInfoResponse>> getProductDetailInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ProductDetailSpecificationsResponse>> getProductInfoView(@QueryMap Map<String, Object> map);

    /**
     * Form-encoded POST with an Object payload; its result is judged from the HttpResult wrapper
     * only.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addIMBlackWords(@FieldMap Map<String, Object> map);
}
