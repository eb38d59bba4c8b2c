/*
 * Declares the client's HTTP calls as a Retrofit interface. Retrofit builds the implementation,
 * and each method turns a map the caller builds into either a GET query string or a form-encoded
 * POST body. Every method targets the same relative path "m/", so as far as this interface shows,
 * two requests differ only in their verb and in the entries the caller puts in the map. Each call
 * returns an RxJava 1 Observable that sends nothing until it is subscribed to, then emits one
 * HttpResult wrapping the typed payload, or an error. No state is shared between methods, and this
 * interface enforces no order of calls.
 */
package cn.sylarel.merchants.app.purchaser.http;

import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.model.response.HomePageSearchKeyWords;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.PersonalizedContentResponse;
import cn.sylarel.lib.base.model.response.SelfSupportProdRecmdResponse;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.merchants.app.purchaser.model.ChatUser;
import cn.sylarel.merchants.app.purchaser.model.response.AddressResponse;
import cn.sylarel.merchants.app.purchaser.model.response.AutoParseAddressResponse;
import cn.sylarel.merchants.app.purchaser.model.response.BrandPavilionProductListResponse;
import cn.sylarel.merchants.app.purchaser.model.response.CateMoreRankTopResponse;
import cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse;
import cn.sylarel.merchants.app.purchaser.model.response.CategoryGroup;
import cn.sylarel.merchants.app.purchaser.model.response.DuibaUrl;
import cn.sylarel.merchants.app.purchaser.model.response.FactoryDirectSupplyProductListResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusClickResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusResponseData;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShop;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamicsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FootprintResult;
import cn.sylarel.merchants.app.purchaser.model.response.FreightDetailsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.HighlightTradeMeeting;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;
import cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.IdentificationKeywordResponse;
import cn.sylarel.merchants.app.purchaser.model.response.IdentificationResultsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.IdentifyingResponse;
import cn.sylarel.merchants.app.purchaser.model.response.MessageSettingResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ModifyShopCartResponse;
import cn.sylarel.merchants.app.purchaser.model.response.MyFocusProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ProdRecmdResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ProductFootprint;
import cn.sylarel.merchants.app.purchaser.model.response.PurchaserChanalResponse;
import cn.sylarel.merchants.app.purchaser.model.response.PushRecommendedOrLikedResponse;
import cn.sylarel.merchants.app.purchaser.model.response.RecommendProductListResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrLoginResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelListResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchLikeResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchMarketRankIndexResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductAdditional;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchSuggestKeywordResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SelfSupporBuyerConfig;
import cn.sylarel.merchants.app.purchaser.model.response.ShippingAddressResponseData;
import cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoFragmentResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopRcmdListResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopsFootprint;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleCategoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHomeInfoResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHotProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleOtherServiceResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleRecomProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SpecializedCustomerServiceResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SpreadResponse;
import cn.sylarel.merchants.app.purchaser.model.response.StandAloneRecmdResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SysCatesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.TradeMeeting;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltDetailInfo;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltSourceProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltStrengthFactoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltTab;
import cn.sylarel.merchants.app.purchaser.model.response.belt.FactoryDetailInfo;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductAtlasResponse;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterInfo;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterRecommendProduct;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterRecommendShop;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterSignDialog;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterTaskResult;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralExchangeUrl;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralRecord;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationConfig;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationDetail;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.SubmitQuotationResponse;
import cn.sylarel.merchants.app.purchaser.model.response.tiktok.TikTokBean;

import com.sylarel.common.model.response.CustomerServiceResponse;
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

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface ApiService {

    /**
     * Each map entry becomes a query parameter after conversion to a string. For example, a map
     * holding page=2 and size=20 yields m/?page=2&size=20, with the map's iteration order deciding
     * the order of the parameters. An empty map sends a bare m/.
     */
    @GET("m/")
    Observable<HttpResult<MessageSettingResponse>> getMessageSetting(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<ScanQrLoginResponse>> getPConfirmLogin(@FieldMap Map<String, Object> params);

    /**
     * The payload is typed as Object, so only the HttpResult wrapper has a known shape. Any
     * reading of the payload needs a cast to whatever generic form the configured converter
     * produced.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> setMessageSetting(@FieldMap Map<String, Object> map);

    /**
     * A null map, a null key or a null value makes Retrofit fail the request with
     * IllegalArgumentException instead of skipping the entry. Callers must therefore leave out
     * absent parameters rather than put nulls in the map.
     */
    @GET("m/")
    Observable<HttpResult<MyFocusProductResponse>> requestMyFocusProduct(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<BrandPavilionProductListResponse>> getBrandPavilionProds(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<HomePageBuyerConfig>> getBuyerConfig(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<HomePageProductListResponse>> getBuyerRcmdProds(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<HomePageSearchKeyWords>> getBuyerSearchKeyWords(@QueryMap Map<String, Object> map);

    /**
     * Retrofit keeps the full generic type from the method signature. The converter therefore sees
     * HttpResult<EmptyPageData<BuyerBehavior>> and can fill the inner type argument as
     * BuyerBehavior.
     */
    @GET("m/")
    Observable<HttpResult<EmptyPageData<BuyerBehavior>>> getBuyerBehavior(@QueryMap Map<String, Object> map);

    /**
     * AddressResponse is also the element type used by getDeliveryAddress and getRefundAddress, so
     * a change to its fields affects all three calls.
     */
    @GET("m/")
    Observable<HttpResult<AddressResponse>> getAddressInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopRcmdListResponse>> getProductRcmdList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<RecommendProductListResponse>> getRecommendProductList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PurchaserChanalResponse>> getPurchaserAllChanals(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<StandAloneRecmdResponse>> getShopStandAloneRecmd(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopRecmdResponse>> getShopRecmdList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ProdRecmdResponse>> getProdRecmd(@QueryMap Map<String, Object> map);

    /**
     * Although named as a read, this call goes out as a form POST, so its parameters travel in the
     * request body and not in the URL.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<FreightDetailsResponse>> getFreightDetailsList(@FieldMap Map<String, Object> map);

    /**
     * Shares the ShopCartInfo response type with getShopCartInfo, so the results of both calls can
     * go through the same handling code.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<ShopCartInfo>> clearInvalidProduct(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopModelFiveResponse>> getShopModelGiveInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopModelTwoFragmentResponse>> getShopModelTwoFragmentData(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopModelTwoResponse>> getShopModelTwoInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ShopCartInfo>> getShopCartInfo(@QueryMap Map<String, Object> map);

    /**
     * Each subscription to the returned Observable sends a new request. Subscribing twice to one
     * instance therefore posts the modification twice.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<ModifyShopCartResponse>> modifyShopCartInfo(@FieldMap Map<String, Object> map);

    /**
     * The belt calls (this one, getSourceProductList, getProductAtlas, getFactoryDetailInfo,
     * getBeltTabList, getStrengthFactoryList and getProductCategory) all take their types from the
     * belt response package. They are independent GETs with no order imposed here.
     */
    @GET("m/")
    Observable<HttpResult<BeltDetailInfo>> getBeltDetailInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<BeltSourceProductResponse>> getSourceProductList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ProductAtlasResponse>> getProductAtlas(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<FactoryDetailInfo>> getFactoryDetailInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<FactoryDirectSupplyProductListResponse>> getFactoryDirectSupplyProds(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SpreadResponse>> getSpread(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<HotCategoryResponse>> getHotCategory(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SearchDataLabelListResponse<SearchDataLabelResponse>>> getCatBackList(@QueryMap Map<String, Object> map);

    /**
     * The payload is a bare List rather than a wrapper object, so the server's data must be
     * array-shaped for the converter to build it. A shape mismatch fails conversion, and the
     * Observable ends with onError.
     */
    @GET("m/")
    Observable<HttpResult<List<CategoryGroup>>> getCategoryWithChildren(@QueryMap Map<String, Object> map);

    /**
     * The integral calls each run on their own: info, tasks, records, recommended products and
     * shops, the sign dialog and the exchange URL. A screen that needs several of them must
     * subscribe to each one separately.
     */
    @GET("m/")
    Observable<HttpResult<IntegralCenterInfo>> getIntegralCenterInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<IntegralCenterTaskResult>> getIntegralCenterTask(@QueryMap Map<String, Object> map);

    /**
     * PageData is the paging wrapper also used by getFollowShopList, getHighlightTradeMeeting and
     * getTradeMeetingList, so paging code written against it works for all four calls.
     */
    @GET("m/")
    Observable<HttpResult<PageData<IntegralRecord>>> getIntegralRecords(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<List<IntegralCenterRecommendProduct>>> getRecommendProducts(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<List<IntegralCenterRecommendShop>>> getRecommendShops(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<IntegralCenterSignDialog>> getSignDialogInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<IntegralExchangeUrl>> getIntegralExchangeUrl(@QueryMap Map<String, Object> map);

    /**
     * Differs from getChatIMUser only in its response type, ChatUser against UserIMInfo. The two
     * names are easy to swap, so check the return type when choosing between them.
     */
    @GET("m/")
    Observable<HttpResult<ChatUser>> getChatUserIM(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<UserIMInfo>> getChatIMUser(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<List<TikTokBean>>> getTiktokVideoList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<TradeMeeting>> getTradeMeetingDetail(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteProduct(@FieldMap Map<String, Object> map);

    /**
     * getProdFootprint and getShopsFootprint share FootprintResult and differ only in its type
     * argument, so one list handler can serve both. Changes go through operateFootprint as a form
     * POST.
     */
    @GET("m/")
    Observable<HttpResult<FootprintResult<ProductFootprint>>> getProdFootprint(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<FootprintResult<ShopsFootprint>>> getShopsFootprint(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> operateFootprint(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<FilterConditionsResponse>> getFilterConditions(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SearchStoreResponse>> getResultStore(@QueryMap Map<String, Object> map);

    /**
     * SearchProductResponse is also returned by getCouponMapProduct, so product lists from both
     * calls can be shown by the same code.
     */
    @GET("m/")
    Observable<HttpResult<SearchProductResponse>> getResultProduct(@QueryMap Map<String, Object> map);

    /**
     * Fetched as its own request, and nothing here ties it to an earlier getResultProduct call.
     * Matching the two results together is left to the caller.
     */
    @GET("m/")
    Observable<HttpResult<SearchProductAdditional>> getResultProductAdditional(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SearchHistoryResponse>> getHistoryList(@QueryMap Map<String, Object> map);

    /**
     * Sent as a form POST, so the keyword travels in the body. Unsubscribing from an earlier
     * Observable cancels its HTTP call, which lets quickly changing input drop requests that are
     * no longer needed.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<SearchSuggestKeywordResponse>> getSearchSuggestKeyword(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<CustomerServiceResponse>> getCustomerService(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> flushSubscribe(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> operateSignNotice(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> operateTask(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ScanQrResponse>> getScanQr(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SelfSupportProdRecmdResponse>> getSelfSupportProdRecmd(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SelfSupporBuyerConfig>> getSelfsupporBuyerConfig(@QueryMap Map<String, Object> map);

    /**
     * Delivery-address removal is a form POST, while getDeleteRefundAddress is a GET, so their
     * parameters travel in the body and the URL respectively. Changing either verb would move its
     * parameters to the other place.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getDeleteDeliveryAddress(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateDeliveryAddress(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addDeliveryAddress(@FieldMap Map<String, Object> map);

    //获取私人定制数据
    @GET("m/")
    Observable<HttpResult<PersonalizedContentResponse>> requestPersonalizedContent(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SearchProductResponse>> getCouponMapProduct(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<DuibaUrl>> getDuibaUrl(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<FocusRecommendResponse>> getFocusRecommend(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PageData<FocusShop>>> getFollowShopList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<FocusResponseData<FocusShopDynamicsResponse>>> getFollowShopsDynamics(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> operateFocusProduct(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> changeShopFocus(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateFocusShopRemark(@FieldMap Map<String, Object> map);

    /**
     * Unlike changeShopFocus and operateFocusProduct, whose payloads are untyped, this call
     * returns FocusClickResponse. It is the one to use when the caller needs data back from the
     * follow change.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<FocusClickResponse>> changeFollow(@FieldMap Map<String, Object> map);

    /**
     * Returns a bare list of SysCatesResponse, so an empty result arrives as an empty list inside
     * the wrapper rather than as a wrapper object with no items.
     */
    @GET("m/")
    Observable<HttpResult<List<SysCatesResponse>>> getSysSubLabels(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SearchLikeResponse>> getLikeList(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteHistory(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<Object>> getShowRank(@QueryMap Map<String, Object> map);

    /**
     * getCateRankTop and getCateMoreRankTop return different types, CateRankTopResponse against
     * CateMoreRankTopResponse, so code for one cannot be reused for the other without changes.
     */
    @GET("m/")
    Observable<HttpResult<CateRankTopResponse>> getCateRankTop(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SearchMarketRankIndexResponse>> getMarketRankIndex(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<CateMoreRankTopResponse>> getCateMoreRankTop(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PushRecommendedOrLikedResponse>> getRcmdlist(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SubmitOrderInfo>> getSubmitOrderInfo(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> checkoutOrder(@FieldMap Map<String, Object> map);

    /**
     * getSubmitOrderInfo, checkoutOrder and createOrder are three separate requests, and nothing
     * in this interface makes one wait for another. Any sequencing, for example with flatMap, is
     * up to the caller. A repeated subscription here sends a second create request.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<SubmitOrderResponse>> createOrder(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<AutoParseAddressResponse>> getAutoParseAddress(@QueryMap Map<String, Object> map);

    /**
     * The three picture-recognition calls are form posts, not multipart, so every map value is
     * sent as a text field after conversion to a string.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<IdentificationResultsResponse>> picDetectionResult(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<IdentifyingResponse>> picDetectionDiscern(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<IdentificationKeywordResponse>> picKeywordDiscern(@FieldMap Map<String, Object> map);

    /**
     * Delivery addresses come wrapped in ShippingAddressResponseData, while getRefundAddress
     * returns a bare list of the same AddressResponse type. The two lists therefore need different
     * unpacking before shared address code can use them.
     */
    @GET("m/")
    Observable<HttpResult<ShippingAddressResponseData<AddressResponse>>> getDeliveryAddress(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addRefundAddress(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<List<AddressResponse>>> getRefundAddress(@QueryMap Map<String, Object> map);

    /**
     * Setting the default refund address is a GET, while getSetDefaultDeliveryAddress is a form
     * POST. Callers must match each one's verb and parameter placement.
     */
    @GET("m/")
    Observable<HttpResult<Object>> getSetDefaultRefundAddress(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getSetDefaultDeliveryAddress(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<Object>> getDeleteRefundAddress(@QueryMap Map<String, Object> map);

    /**
     * Only sends the request. No local state is cleared by this interface, and the untyped payload
     * carries nothing typed back to the caller.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> UserLogout(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<List<BeltTab>>> getBeltTabList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<BeltStrengthFactoryResponse>> getStrengthFactoryList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<ProductCategoryResponse>> getProductCategory(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<HomePageConfigV4>> getHomeConfig(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SpecializedCustomerServiceResponse>> getSpecializedCustomerService(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> changeProductFavor(@FieldMap Map<String, Object> map);

    /**
     * The payload is typed as String, so the caller receives the data as a single string value and
     * must parse any structure out of it itself.
     */
    @GET("m/")
    Observable<HttpResult<String>> getWeChatPicInfo(@QueryMap Map<String, Object> map);

    /**
     * The six small-sale GETs are independent, so a screen can subscribe to them in parallel, for
     * example with Observable.zip. In that case one failing source ends the combined stream with
     * its error.
     */
    @GET("m/")
    Observable<HttpResult<SmallSaleHomeInfoResponse>> requestSmallSaleHomeInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SmallSaleRecomProductResponse>> requestSmallSaleRecomProduct(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SmallSaleHotProductResponse>> requestSmallSaleHotProduct(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SmallSaleCategoryResponse>> requestSmallSaleCategory(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SmallSaleBestSelectProductResponse>> requestSmallSaleBestSelectProduct(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<SmallSaleOtherServiceResponse>> requestSmallSaleOtherService(@QueryMap Map<String, Object> map);

    /**
     * Submitting a quotation posts a form. getRfqConfigInfo and getQuotationDetail are reads with
     * types from the same rfq package. As with the other POSTs, a second subscription submits
     * again.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<SubmitQuotationResponse>> submitQuotation(@FieldMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<QuotationConfig>> getRfqConfigInfo(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<NewcomerPreferencesResponse>> getNewcomerPreferences(@QueryMap Map<String, Object> map);

    /**
     * Both trade-meeting lists page through PageData. getTradeMeetingDetail returns TradeMeeting,
     * the same type as an entry of getTradeMeetingList, so a list item and its detail share one
     * model.
     */
    @GET("m/")
    Observable<HttpResult<PageData<HighlightTradeMeeting>>> getHighlightTradeMeeting(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<PageData<TradeMeeting>>> getTradeMeetingList(@QueryMap Map<String, Object> map);

    @GET("m/")
    Observable<HttpResult<QuotationDetail>> getQuotationDetail(@QueryMap Map<String, Object> map);

}
