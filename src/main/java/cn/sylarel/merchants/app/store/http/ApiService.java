/*
 * Describes, as a Retrofit service interface, every HTTP call the store side of the app makes,
 * each returning an RxJava 1 Observable that a caller subscribes to for the parsed reply. Every
 * method but one targets the same relative path "m/" under the client's base URL, so the
 * caller-built parameter map and the verb are all that tell one request from another. GET methods
 * put the map into the query string, while @FormUrlEncoded POST methods put it into a form body.
 * Replies are typed as HttpResult wrapping a model, a page container, a list, a String or Object,
 * the last where no payload model is read. The exception is the translate overload that takes a
 * whole URL through @Url and a String-only map, whose reply is read straight into TranslateResult
 * with no HttpResult wrapper.
 */
package cn.sylarel.merchants.app.store.http;

import cn.sylarel.lib.base.model.InitForeignTradeShop;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;
import cn.sylarel.lib.base.model.request.BillInfoRequest;
import cn.sylarel.lib.base.model.response.CustomerGroup;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.MyCustomerBean;
import cn.sylarel.lib.base.model.response.MyCustomerGroupInfo;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.ProductDetailDescResponse;
import cn.sylarel.lib.base.model.response.PromotionSetting;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.lib.base.http.TranslateResult;
import cn.sylarel.merchants.app.store.model.request.AddProductRequest;
import cn.sylarel.merchants.app.store.model.response.AddProductInit;
import cn.sylarel.merchants.app.store.model.response.AddProductResponse;
import cn.sylarel.merchants.app.store.model.response.AnotherBankResponse;
import cn.sylarel.merchants.app.store.model.response.AssociatedShopsResponse;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.model.response.BatchEditProductNameResponse;
import cn.sylarel.merchants.app.store.model.response.Bill;
import cn.sylarel.merchants.app.store.model.response.BillAddorUpdate;
import cn.sylarel.merchants.app.store.model.response.BillGoodsName;
import cn.sylarel.merchants.app.store.model.response.BillHistory;
import cn.sylarel.merchants.app.store.model.response.BillOrder;
import cn.sylarel.merchants.app.store.model.response.BillPageData;
import cn.sylarel.merchants.app.store.model.response.BillStatus;
import cn.sylarel.merchants.app.store.model.response.BillTipsInfo;
import cn.sylarel.merchants.app.store.model.response.BusinessCard;
import cn.sylarel.merchants.app.store.model.response.BuyerProdListData;
import cn.sylarel.merchants.app.store.model.response.BuyerVideoAccessResponse;
import cn.sylarel.merchants.app.store.model.response.BuyerZhuboInfoResponse;
import cn.sylarel.merchants.app.store.model.response.CategoryResponse;
import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;
import cn.sylarel.merchants.app.store.model.response.CcAdvListResponse;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.store.model.response.ChinaumsWithdrawalCreateResponse;
import cn.sylarel.merchants.app.store.model.response.ClauseSet;
import cn.sylarel.merchants.app.store.model.response.CompanyListResult;
import cn.sylarel.merchants.app.store.model.response.CustomerDetail;
import cn.sylarel.merchants.app.store.model.response.CustomerInfo;
import cn.sylarel.merchants.app.store.model.response.CustomerList;
import cn.sylarel.merchants.app.store.model.response.DepositInfoResponse;
import cn.sylarel.merchants.app.store.model.response.DepositInit;
import cn.sylarel.merchants.app.store.model.response.DepositOrderResponse;
import cn.sylarel.merchants.app.store.model.response.DepositRecordResponse;
import cn.sylarel.merchants.app.store.model.response.DepositResponse;
import cn.sylarel.merchants.app.store.model.response.DepositResult;
import cn.sylarel.merchants.app.store.model.response.EvaluateEntity;
import cn.sylarel.merchants.app.store.model.response.FansPageData;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;
import cn.sylarel.merchants.app.store.model.response.GetBankListResponse;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.model.response.ImSetRelation;
import cn.sylarel.merchants.app.store.model.response.InShopLivingStatus;
import cn.sylarel.merchants.app.store.model.response.IndustrialBeltResponse;
import cn.sylarel.merchants.app.store.model.response.IndustrialBeltWaterMarkResponse;
import cn.sylarel.merchants.app.store.model.response.InquiryDetailsResponse;
import cn.sylarel.merchants.app.store.model.response.InquiryList;
import cn.sylarel.merchants.app.store.model.response.IntroducingProdResponse;
import cn.sylarel.merchants.app.store.model.response.LabelsResult;
import cn.sylarel.merchants.app.store.model.response.LatestLiveConfig;
import cn.sylarel.merchants.app.store.model.response.LiveChoiceProduct;
import cn.sylarel.merchants.app.store.model.response.LivePageData;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;
import cn.sylarel.merchants.app.store.model.response.NoticeListResponse;
import cn.sylarel.merchants.app.store.model.response.OCRResult;
import cn.sylarel.merchants.app.store.model.response.OpporAuthCheckResponse;
import cn.sylarel.merchants.app.store.model.response.PDFpath;
import cn.sylarel.merchants.app.store.model.response.ProdsPageData;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.ProductCountResult;
import cn.sylarel.merchants.app.store.model.response.ProductPreviewResponse;
import cn.sylarel.merchants.app.store.model.response.ProductSearch;
import cn.sylarel.merchants.app.store.model.response.PromoteDynamics;
import cn.sylarel.merchants.app.store.model.response.PromotionInfoResponse;
import cn.sylarel.merchants.app.store.model.response.PublicMarginWithdrawalInfo;
import cn.sylarel.merchants.app.store.model.response.ReportReasonsResponse;
import cn.sylarel.merchants.app.store.model.response.SaleAmountResponse;
import cn.sylarel.merchants.app.store.model.response.SaleClientResponse;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;
import cn.sylarel.merchants.app.store.model.response.SaleGoodsResponse;
import cn.sylarel.merchants.app.store.model.response.SaveSellerProCategoryResponse;
import cn.sylarel.merchants.app.store.model.response.SelectWithdrawalBankResponse;
import cn.sylarel.merchants.app.store.model.response.SellerProdListData;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;
import cn.sylarel.merchants.app.store.model.response.ShopHomeShelter;
import cn.sylarel.merchants.app.store.model.response.ShopMarket;
import cn.sylarel.merchants.app.store.model.response.ShopSetting;
import cn.sylarel.merchants.app.store.model.response.ShortUrl;
import cn.sylarel.merchants.app.store.model.response.SpecificationClassificationResponse;
import cn.sylarel.merchants.app.store.model.response.StoreAddress;
import cn.sylarel.merchants.app.store.model.response.StoreChanalResponse;
import cn.sylarel.merchants.app.store.model.response.StoreNotice;
import cn.sylarel.merchants.app.store.model.response.StorePictures;
import cn.sylarel.merchants.app.store.model.response.StoreShopDetailInfo;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationPicResponse;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationCompletedResponse;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;
import cn.sylarel.merchants.app.store.model.response.ZalreRexTokenData;
import cn.sylarel.merchants.app.store.model.response.TempBusinessCard;
import cn.sylarel.merchants.app.store.model.response.TopPromotionInfoResponse;
import cn.sylarel.merchants.app.store.model.response.TopPromotionOrder;
import cn.sylarel.merchants.app.store.model.response.TransportTemplateResponse;
import cn.sylarel.merchants.app.store.model.response.TypeProduct;
import cn.sylarel.merchants.app.store.model.response.TypeResponse;
import cn.sylarel.merchants.app.store.model.response.UnionPayWithdrawalsInfoResponse;
import cn.sylarel.merchants.app.store.model.response.UploadProductUrl;
import cn.sylarel.merchants.app.store.model.response.UserValidateResponse;
import cn.sylarel.merchants.app.store.model.response.Visitor;
import cn.sylarel.merchants.app.store.model.response.VisitorInfo;
import cn.sylarel.merchants.app.store.model.response.VisitorOpportunity;
import cn.sylarel.merchants.app.store.model.response.WatermarkSettingsResponse;
import cn.sylarel.merchants.app.store.model.response.getStoreMessageResponse;

import com.sylarel.common.model.response.CustomerServiceResponse;
import com.netease.nim.uikit.http.model.Translation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Holds no state and no code of its own; each abstract method only tells Retrofit the verb, path,
 * parameter encoding and reply type, Retrofit supplies the implementation, and it checks a
 * method's annotations the first time that method is called unless eager validation is enabled.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ApiService {
    /**
     * Sent as a GET, so every map entry becomes a URL-encoded query parameter, added in the map's
     * iteration order; Retrofit rejects a null map, or a null key or value inside it, with an
     * IllegalArgumentException.
     */
    @GET("m/")
    Observable<HttpResult<Object>> getVerifyCode(@QueryMap Map<String, Object> params);

    /**
     * Same verb, path and reply type as getVerifyCode above, so on the wire the two differ only by
     * what the caller puts in the map.
     */
    @GET("m/")
    Observable<HttpResult<Object>> validStoreName(@QueryMap Map<String, Object> params);

    // 短信验证码入驻
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> startStore(@FieldMap Map<String,Object> params);

    /**
     * Form POST: the map goes into an application/x-www-form-urlencoded body rather than the URL,
     * and each Object value is turned into a string by Retrofit's string conversion before it is
     * encoded.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> modifyStoreName(@FieldMap Map<String,Object> params);

    /**
     * Retrofit reads the map when it builds the request, which under the RxJava adapter happens at
     * subscription, so changes made to the map between this call and subscribe end up in the
     * request.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateShopInfo(@FieldMap Map<String,Object> params);

    /**
     * Although named with get, this is a form POST; its reply uses the same
     * SubjectAuthenticationResponse type that getSubjectAuthenticationResult reads by GET.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<SubjectAuthenticationResponse>> getApplyMerchant(@FieldMap Map<String,Object> params);

    /**
     * A GET whose reply payload is read into ShopBasicInfo inside HttpResult.
     */
    @GET("m/")
    Observable<HttpResult<ShopBasicInfo>> queryShopInfo(@QueryMap Map<String, Object> params);

    /**
     * With Retrofit's RxJava adapter the request goes out only on subscription, and each new
     * subscription to the same Observable sends it again, so resubscribing repeats the call.
     */
    @GET("m/")
    Observable<HttpResult<ShopSetting>> getShopSetting(@QueryMap Map<String, Object> params);

    /**
     * A form POST whose payload is typed as a plain String rather than a model class.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<String>> getDefaultHeadPic(@FieldMap Map<String,Object> params);

    /**
     * GET whose payload is read as StoreNotice; addStoreNotice below sends to the same path by
     * form POST.
     */
    @GET("m/")
    Observable<HttpResult<StoreNotice>> getStoreNotice(@QueryMap Map<String, Object> params);

    /**
     * Differs from the GET above in the verb and in where the map travels, here the form body, and
     * it reads no typed payload.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addStoreNotice(@FieldMap Map<String, Object> params);

    /**
     * The reply model class name starts in lower case, getStoreMessageResponse, and is used as it
     * stands in the generic type.
     */
    @GET("m/")
    Observable<HttpResult<getStoreMessageResponse>> getShopMessage(@QueryMap Map<String, Object> params);

    /**
     * Shares its path with getShopMessage; this one posts a form and leaves the payload untyped.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> postShopMessage(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> postDealSetting(@FieldMap Map<String, Object> parmas);

    /**
     * A non-2xx status or a network failure reaches the subscriber's onError instead of onNext;
     * under Retrofit's RxJava adapter a non-2xx status arrives as an HttpException.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateStoreAddress(@FieldMap Map<String, Object> params);

    /**
     * Despite the get prefix it is a form POST, so its parameters travel in the body; switching it
     * to GET would move them into the URL.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getStartTipSet(@FieldMap Map<String, Object> params);

    /**
     * GET whose payload is read into BusinessCard; getTempBusinessCard below has the same shape
     * except for its TempBusinessCard payload.
     */
    @GET("m/")
    Observable<HttpResult<BusinessCard>> getBusinessCard(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as TempBusinessCard.
     */
    @GET("m/")
    Observable<HttpResult<TempBusinessCard>> getTempBusinessCard(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as DepositInfoResponse.
     */
    @GET("m/")
    Observable<HttpResult<DepositInfoResponse>> getDepositInfo(@QueryMap Map<String, Object> params);

    /**
     * Form POST whose reply carries a ShareInfoResult, the same type getShareInfo reads by GET.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<ShareInfoResult>> publishProduct(@FieldMap Map<String, Object> params);

    /**
     * Payload typed as LatestLiveConfig.
     */
    @GET("m/")
    Observable<HttpResult<LatestLiveConfig>> getLatestLiveSetting(@QueryMap Map<String, Object> params);

    /**
     * Shape matches getVerifyCode exactly, GET on m/ with an untyped reply, so only the map
     * contents separate the two requests.
     */
    @GET("m/")
    Observable<HttpResult<Object>> getVerificationCode(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as ProductCapacityResponse.
     */
    @GET("m/")
    Observable<HttpResult<ProductCapacityResponse>> getProductCapacity(@QueryMap Map<String, Object> params);

    /**
     * A POST, not a GET, though named get; payload typed as IndustrialBeltWaterMarkResponse.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<IndustrialBeltWaterMarkResponse>> getPicWaterMark(@FieldMap Map<String, Object> params);

    /**
     * Payload typed as PDFpath, used as it stands.
     */
    @GET("m/")
    Observable<HttpResult<PDFpath>> getPDFpath(@QueryMap Map<String, Object> params);

    /**
     * Writes by form POST; getStorePictures below reads the StorePictures model by GET from the
     * same path.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateStorePictures(@FieldMap Map<String, Object> params);

    /**
     * Payload typed as StorePictures.
     */
    @GET("m/")
    Observable<HttpResult<StorePictures>> getStorePictures(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as StoreAddress; updateStoreAddress above writes by form POST with an untyped
     * reply.
     */
    @GET("m/")
    Observable<HttpResult<StoreAddress>> getStoreAddress(@QueryMap Map<String, Object> params);

    /**
     * Same ShareInfoResult payload as publishProduct, but fetched with a GET and query parameters
     * instead of a form body.
     */
    @GET("m/")
    Observable<HttpResult<ShareInfoResult>> getShareInfo(@QueryMap Map<String, Object> params);

    /**
     * Form POST despite the get prefix; its IndustrialBeltResponse payload differs from the
     * watermark type of getPicWaterMark.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<IndustrialBeltResponse>> getIndustrialBeltBen(@FieldMap Map<String, Object> params);

    /**
     * Form POST with payload OCRResult; since the map is form-encoded, each value goes out as the
     * text its string conversion yields, not as a file part.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<OCRResult>> ocrPicture(@FieldMap Map<String, Object> params);

    /**
     * The payload is a List of ShopMarket placed directly inside HttpResult with no page wrapper,
     * so callers get no paging fields here.
     */
    @GET("m/")
    Observable<HttpResult<List<ShopMarket>>> getShopMarket(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as AddProductInit.
     */
    @GET("m/")
    Observable<HttpResult<AddProductInit>> getAddProductInit(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as StoreShopDetailInfo.
     */
    @GET("m/")
    Observable<HttpResult<StoreShopDetailInfo>> getShopDetailInfo(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as ShopHomeShelter.
     */
    @GET("m/")
    Observable<HttpResult<ShopHomeShelter>> getShopHomeShelter(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as CcAdvListResponse.
     */
    @GET("m/")
    Observable<HttpResult<CcAdvListResponse>> getStoreAdvResult(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as StoreChanalResponse, used as it stands.
     */
    @GET("m/")
    Observable<HttpResult<StoreChanalResponse>> getStoreAllChanals(@QueryMap Map<String, Object> params);

    /**
     * The reply payload is read into AddProductRequest, a class from the store request model
     * package rather than the response package.
     */
    @GET("m/")
    Observable<HttpResult<AddProductRequest>> getProduct(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as UploadProductUrl.
     */
    @GET("m/")
    Observable<HttpResult<UploadProductUrl>> getUploadProductUrl(@QueryMap Map<String, Object> params);

    /**
     * Form POST whose reply type AddProductResponse is shared with the GET queryIsExistWaterMark.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<AddProductResponse>> uploadGetWaterMarkPic(@FieldMap Map<String, Object> params);


    /**
     * Form POST despite the get prefix; payload typed as FatoryInfoPageBenResponse, used as it
     * stands.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<FatoryInfoPageBenResponse>> getFactoryInfo(@FieldMap Map<String, Object> params);

    /**
     * Form POST despite the get prefix; payload typed as SubjectAuthenticationPicResponse.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<SubjectAuthenticationPicResponse>> getH5SignUrl(@FieldMap Map<String, Object> params);

    /**
     * GET counterpart to the form POST getApplyMerchant; both read SubjectAuthenticationResponse.
     */
    @GET("m/")
    Observable<HttpResult<SubjectAuthenticationResponse>> getSubjectAuthenticationResult(@QueryMap Map<String, Object> params);

    /**
     * Payload is a bare List of GetSysLabelResponse with no page wrapper.
     */
    @GET("m/")
    Observable<HttpResult<List<GetSysLabelResponse>>> getSysLabels(@QueryMap Map<String, Object> params);

    /**
     * Writes by form POST and reads back the same WatermarkSettingsResponse type that
     * viewWaterMarkSetting fetches by GET.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<WatermarkSettingsResponse>> saveWaterMarkSetting(@FieldMap Map<String, Object> params);

    /**
     * GET read of WatermarkSettingsResponse.
     */
    @GET("m/")
    Observable<HttpResult<WatermarkSettingsResponse>> viewWaterMarkSetting(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as LabelsResult.
     */
    @GET("m/")
    Observable<HttpResult<LabelsResult>> getProductLabels(@QueryMap Map<String, Object> params);

    /**
     * Form POST with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateProductStatus(@FieldMap Map<String, Object> params);

    /**
     * Payload is a List of ProductCountResult inside HttpResult, not a page.
     */
    @GET("m/")
    Observable<HttpResult<List<ProductCountResult>>> getProductCount(@QueryMap Map<String, Object> params);

    /**
     * The page items use the fully qualified Product from the base model package, because the
     * simple name Product is already imported from the store model package and stands for a
     * different class.
     */
    @GET("m/")
    Observable<HttpResult<PageData<cn.sylarel.lib.base.model.response.Product>>> getProductSelect(@QueryMap Map<String, Object> params);

    /**
     * Here Product is the imported store model class, not the base one used by getProductSelect;
     * changing that import would change what this method and getForeignTradeProductList parse
     * their items into.
     */
    @GET("m/")
    Observable<HttpResult<PageData<Product>>> getProductList(@QueryMap Map<String, Object> params);

    /**
     * Paged reply of ProductSearch items.
     */
    @GET("m/")
    Observable<HttpResult<PageData<ProductSearch>>> searchProductList(@QueryMap Map<String, Object> params);

    /**
     * Form POST with an untyped reply; subBeasInfo is used as it stands.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> subBeasInfo(@FieldMap Map<String, Object> params);

    /**
     * Form POST with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> saveClauseContent(@FieldMap Map<String,Object> params);

    //获取商品类型
    @GET("m/")
    Observable<HttpResult<TypeResponse>> loadProductTypes(@QueryMap Map<String,Object> params);

    //根据类型查询商品列表
    @GET("m/")
    Observable<HttpResult<PageData<TypeProduct>>> loadProductListByType(@QueryMap Map<String,Object> params);

    //修改类型名字
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> renameTypeName(@FieldMap Map<String,Object> params);

    //新增商品类别
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> createNewProductType(@FieldMap Map<String,Object> params);

    //改变商品类别的顺序
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> modifyTypeSort(@FieldMap Map<String,Object> params);

    //将指定类别的商品转移到其它类别下
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> moveProductsInType(@FieldMap Map<String,Object> params);

    //删除一个商品类别
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> delProductType(@FieldMap Map<String,Object> params);

    //从指定的商品类别中移除商品
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> removeProductsInType(@FieldMap Map<String,Object> params);

    //搜索商品分类
    @GET("m/")
    Observable<HttpResult<PageData<CategoryResponse>>> searchSysCategory(@QueryMap Map<String,Object> params);

    //添加或更新商品草稿
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addOrUpdateProductDraft(@FieldMap Map<String, Object> params);

    //上架商品草稿
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> shelveProductDraft(@FieldMap Map<String, Object> params);

    //添加或编辑商品
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addOrUpdateProduct(@FieldMap Map<String, Object> params);

    //预览商品详情描述
    @GET("m/")
    Observable<HttpResult<ProductDetailDescResponse>>getProductDetailDesc(@QueryMap Map<String,Object> params);

    //同步商品
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<String>> syncProducts(@FieldMap Map<String, Object> params);

    //预览商品详情
    @GET("m/")
    Observable<HttpResult<ProductPreviewResponse>>getProductDetailPreview(@QueryMap Map<String,Object> params);

    /**
     * GET whose payload type AddProductResponse is shared with the form POST
     * uploadGetWaterMarkPic.
     */
    @GET("m/")
    Observable<HttpResult<AddProductResponse>>queryIsExistWaterMark(@QueryMap Map<String,Object> params);

    //批量更新发货时间
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> batchUpdateDeliveryTime(@FieldMap Map<String,Object> params);

    //批量更新运费模板
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<BatchEditProductNameResponse>> batchUpdateFreight(@FieldMap Map<String,Object> params);

     //批量更新商品名
     @FormUrlEncoded
     @POST("m/")
     Observable<HttpResult<BatchEditProductNameResponse>> batchUpdatePreProdName(@FieldMap Map<String,Object> params);

    //运费模板列表获取接口
    @GET("m/")
    Observable<HttpResult<TransportTemplateResponse>> getTransportTemplateList(@QueryMap Map<String,Object> params);

    //批量更新商品所属店铺内分类
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> batchUpdateShopCatgs(@FieldMap Map<String,Object> params);

    //标记类目不合适
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> markCategoryUnsuitable(@FieldMap Map<String,Object> params);

    //批量更新商品类目
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> batchUpdateProdCate(@FieldMap Map<String,Object> params);

    /**
     * Form POST despite the get prefix, with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getIssueNotice(@FieldMap Map<String,Object> params);

    //商机授权检测
    @GET("m/")
    Observable<HttpResult<OpporAuthCheckResponse>> checkOpportunityAuth(@QueryMap Map<String,Object> params);

    //取消主体认证接口
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> cancelSubjectAuthentication(@FieldMap Map<String,Object> params);

    /**
     * Form POST with an untyped reply; getBankInfo below reads a List of BankInfo by GET.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addOrModifyBankInfo(@FieldMap Map<String, Object> params);

    //获取银行信息
    @GET("m/")
    Observable<HttpResult<List<BankInfo>>> getBankInfo(@QueryMap Map<String, Object> params);

    //根据用户id查询是否第一次进入记账
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<String>> checkFirstIntoBills(@FieldMap Map<String, Object> params);

    //开启记账弹框提示信息
    @GET("m/")
    Observable<HttpResult<BillTipsInfo>> getOpenBillDialogInfo(@QueryMap Map<String, Object> params);

    //获取店铺记账开关状态
    @GET("m/")
    Observable<HttpResult<BillStatus>> getOpenBillStatusInfo(@QueryMap Map<String,Object>params);

    //添加或更新账单
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<BillAddorUpdate>> addOrUpdateBillInfo(@FieldMap Map<String,Object>params);

    //商机中心查看访客
    @GET("m/")
    Observable<HttpResult<PageData<Visitor>>> getVisitorsList(@QueryMap Map<String,Object>params);

    //访客信息
    @GET("m/")
    Observable<HttpResult<VisitorInfo>> getVisitorInfo(@QueryMap Map<String,Object>params);


    //请求记账列表信息
    @GET("m/")
    Observable<HttpResult<BillPageData<Bill>>> loadBillListInfo(@QueryMap Map<String,Object>params);

    //获取最新单号
    @GET("m/")
    Observable<HttpResult<String>> generateDefaultBillNO(@QueryMap Map<String,Object>params);

    //订单添加商品
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addBillProduct(@FieldMap Map<String,Object>params);

    //删除账单
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteBill(@FieldMap Map<String,Object>params);

    //加载商品中的历史账单商品名称列表
    @GET("m/")
    Observable<HttpResult<BillGoodsName>> loadHistoryGoodsNameList(@QueryMap Map<String,Object>params);

    //加载历史记账中指定商品名称的商品数量详情列表
    @GET("m/")
    Observable<HttpResult<BillGoodsRequest>> loadHistoryProductByGoodsName(@QueryMap Map<String,Object>params);

    //根据订单id查看订单详情
    @GET("m/")
    Observable<HttpResult<BillInfoRequest>> loadBillInfo(@QueryMap Map<String,Object>params);

    //获取账单历史查询记录
    @GET("m/")
    Observable<HttpResult<BillHistory>> getSearchHistory(@QueryMap Map<String,Object>params);

    //创建订单（提交订单）
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<BillOrder>> createBillOrder(@FieldMap Map<String,Object>params);

    //清除新订单标记
    @GET("m/")
    Observable<HttpResult<Object>> clearNewOrderMark(@QueryMap Map<String,Object>params);

    //获取主播信息
    @GET("m/")
    Observable<HttpResult<BuyerZhuboInfoResponse>> getBuyerZhuboInfo(@QueryMap Map<String,Object>params);

    //获取更多推荐的商品
    @GET("m/")
    Observable<HttpResult<IntroducingProdResponse>> getBuyerIntroducingProd(@QueryMap Map<String,Object>params);

    //获取更多推荐的商品
    @GET("m/")
    Observable<HttpResult<IntroducingProdResponse>> getSellerIntroducingProd(@QueryMap Map<String,Object>params);

    //获取直播权限
    @GET("m/")
    Observable<HttpResult<BuyerVideoAccessResponse>> getBuyerVideoAccess(@QueryMap Map<String,Object>params);

    //获取店铺直播状态
    @GET("m/")
    Observable<HttpResult<InShopLivingStatus>> getInShopLivingStatus(@QueryMap Map<String,Object>params);

    //买家商品列表
    @GET("m/")
    Observable<HttpResult<ProdsPageData<BuyerProdListData>>> getBuyerProdList(@QueryMap Map<String,Object>params);

    //推广动态列表
    @GET("m/")
    Observable<HttpResult<PageData<PromoteDynamics>>> getMyStockProduct(@QueryMap Map<String,Object>params);

    //操作推广动态
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> optPromoteDynamics(@FieldMap Map<String,Object>params);

    //获取类目选择
    @GET("m/")
    Observable<HttpResult<CategorySelectResponse>> getCateSelect(@QueryMap Map<String, Object> params);

    /**
     * GET whose payload is a plain String; the extra space before Map has no effect.
     */
    @GET("m/")
    Observable<HttpResult<String>> getWeChatPicInfo(@QueryMap  Map<String,Object> params);

    //获取聊天用户信息
    @GET("m/")
    Observable<HttpResult<ChatUser>> getChatUserIM(@QueryMap Map<String,Object> params);

    //获取聊天敏感词
    @GET("m/")
    Observable<HttpResult<String[]>> getChatSensitiveWords(@QueryMap Map<String,Object> params);

    //获取商品介绍
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getProductIntro(@FieldMap Map<String,Object> params);

    //直播选择商品
    @GET("m/")
    Observable<HttpResult<PageData<LiveChoiceProduct>>> getChoiceProductSelect(@QueryMap Map<String,Object> params);

    /**
     * Form POST despite the get prefix, with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getSettleModify(@FieldMap Map<String,Object> params);

    //开始直播
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getSellerLiveStart(@FieldMap Map<String,Object> params);

    //卖家创建直播
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<MyLiveStatus>> getSellerLiveAdd(@FieldMap Map<String,Object> params);

    //结束直播
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getSellerLiveEnd(@FieldMap Map<String,Object> params);

    //Talkfun获取登录用户token
    @GET("m/")
    Observable<HttpResult<ZalreRexTokenData>> getSellerLiveLoginToken(@QueryMap Map<String,Object> params);

    //我的直播列表
    @GET("m/")
    Observable<HttpResult<LivePageData<MyLiveStatus>>> getMyLiveList(@QueryMap Map<String,Object> params);

    //删除直播
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getLiveDelete(@FieldMap Map<String,Object> params);

    /**
     * Payload typed as PromotionInfoResponse.
     */
    @GET("m/")
    Observable<HttpResult<PromotionInfoResponse>> getSpread(@QueryMap Map<String,Object> params);

    /**
     * Payload typed as SaleDataResponse.
     */
    @GET("m/")
    Observable<HttpResult<SaleDataResponse>> getStoreSaleData(@QueryMap Map<String,Object> params);

    /**
     * Form POST whose payload is read into TopPromotionOrder.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<TopPromotionOrder>> createTopPromotionOrder(@FieldMap Map<String,Object> params);

    /**
     * GET whose payload is TopPromotionInfoResponse; geTinventory is used as it stands.
     */
    @GET("m/")
    Observable<HttpResult<TopPromotionInfoResponse>> geTinventory(@QueryMap Map<String,Object> params);

    //按完整地址翻译
    @GET
    Observable<TranslateResult> translate(@Url String url, @QueryMap Map<String,String> params);

    //翻译
    @GET("m/")
    Observable<HttpResult<Translation>> translate(@QueryMap Map<String,Object> params);

    //按月销售额
    @GET("m/")
    Observable<HttpResult<SaleAmountResponse>> getSaleAmountByMonth(@QueryMap Map<String,Object> params);

    //客户排名
    @GET("m/")
    Observable<HttpResult<SaleClientResponse>> getSaleClientByMonth(@QueryMap Map<String,Object> params);

    //热卖商品排名
    @GET("m/")
    Observable<HttpResult<SaleGoodsResponse>> getSaleGoodsRankByMonth(@QueryMap Map<String,Object> params);

    /**
     * Form POST with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> reply(@FieldMap Map<String,Object> params);

    //生成短链接
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<ShortUrl>> shortUrl(@FieldMap Map<String,Object> params);

    //扫描二维码
    @GET("m/")
    Observable<HttpResult<ScanQrResponse>> getScanQr(@QueryMap Map<String,Object> params);

    //关联商家列表
    @GET("m/")
    Observable<HttpResult<AssociatedShopsResponse>> getMerchantRelation(@QueryMap Map<String,Object> params);

    //商家切换解绑
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<ImSetRelation>> setRelation(@FieldMap Map<String,Object> params);

    //通知列表
    @GET("m/")
    Observable<HttpResult<NoticeListResponse>> getMerchantsNotices(@QueryMap Map<String,Object> params);

    //刷新订阅
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> flushSubscribe(@FieldMap Map<String,Object> params);

    //用户信息
    @GET("m/")
    Observable<HttpResult<MyResponse>> getMyInformation(@QueryMap Map<String,Object> params);

    //保证金提现信息
    @GET("m/")
    Observable<HttpResult<DepositInit>> getDepositWithdrawalsInfo(@QueryMap Map<String,Object> params);

    //提交保证金提现申请
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<DepositResult>> submitDepositWithdrawals(@FieldMap Map<String,Object> params);

    /**
     * Form POST whose payload is read into DepositOrderResponse.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<DepositOrderResponse>> createOrderByDeposit(@FieldMap Map<String,Object> params);

    /**
     * Paged reply of SpecificationClassificationResponse, the same page type
     * getSellerProCategoryValue returns.
     */
    @GET("m/")
    Observable<HttpResult<PageData<SpecificationClassificationResponse>>> getSellerProCategory(@QueryMap Map<String,Object> params);

    /**
     * Identical in verb, path and reply type to getSellerProCategory, so only the map tells the
     * two apart.
     */
    @GET("m/")
    Observable<HttpResult<PageData<SpecificationClassificationResponse>>> getSellerProCategoryValue(@QueryMap Map<String,Object> params);


    /**
     * Unlike the nearby seller category writes, which reply untyped, this form POST reads a
     * SaveSellerProCategoryResponse payload.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<SaveSellerProCategoryResponse>> saveSellerProCategory(@FieldMap Map<String,Object> params);

    /**
     * Form POST with an untyped reply; editSellerProCategroy is used as it stands.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> editSellerProCategroy(@FieldMap Map<String,Object> params);

    /**
     * Form POST with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> editSellerProCategoryValue(@FieldMap Map<String,Object> params);

    /**
     * Form POST with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> saveSellerProCategoryValue(@FieldMap Map<String,Object> params);

    /**
     * Form POST with an untyped reply; removeSellerProCategroy is used as it stands.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> removeSellerProCategroy(@FieldMap Map<String,Object> params);

    //客服号
    @GET("m/")
    Observable<HttpResult<CustomerServiceResponse>> getCustomerService(@QueryMap Map<String,Object> params);

    //我发布的商品列表
    @GET("m/")
    Observable<HttpResult<ProdsPageData<SellerProdListData>>> getSellerProdList(@QueryMap Map<String,Object> params);

    //卖家商品编辑
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getSellerProdEdit(@FieldMap Map<String,Object> params);

    //商机获取数据
    @GET("m/")
    Observable<HttpResult<PageData<VisitorOpportunity>>> getVisitorOpportunityList(@QueryMap Map<String,Object> params);

    //删除规格分类值
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> removeSellerProCategroyValue(@FieldMap Map<String,Object> params);

    //我的客户分组列表
    @GET("m/")
    Observable<HttpResult<MyCustomerGroupInfo>> getMyCustomerGroupList(@QueryMap Map<String,Object> params);

    //我的客户
    @GET("m/")
    Observable<HttpResult<EmptyPageData<MyCustomerBean>>> getMyCustomerList(@QueryMap Map<String,Object> params);

    //编辑某一个分组信息
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> editMyCustomerGroupList(@FieldMap Map<String,Object> params);

    //删除某一个分组
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteMyCustomerGroupList(@FieldMap Map<String,Object> params);

    //增加某个分组
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addMyCustomerGroupList(@FieldMap Map<String,Object> params);

    //粉丝列表
    @GET("m/")
    Observable<HttpResult<FansPageData<Visitor>>> getFansList(@QueryMap Map<String,Object> params);

    //商机中心查看访客
    @GET("m/")
    Observable<HttpResult<FansPageData<Visitor>>> getVisitorList(@QueryMap Map<String,Object> params);


    //客户详情
    @GET("m/")
    Observable<HttpResult<CustomerDetail>> getCustomerDetail(@QueryMap Map<String,Object> params);

    //添加或编辑客户
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addOrEditCustomer(@FieldMap Map<String,Object> params);

    //删除客户
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteCustomer(@FieldMap Map<String,Object> params);

    //导入客户
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> importCustomer(@FieldMap Map<String,Object> params);

    //最近联系的客户
    @GET("m/")
    Observable<HttpResult<PageData<CustomerList>>> getOnlineCustomerList(@QueryMap Map<String,Object> params);

    //客户提醒/写跟进
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addEditOnlineCustomer(@FieldMap Map<String,Object> params);

    //头部信息
    @GET("m/")
    Observable<HttpResult<CustomerInfo>> getCustomerOnlineInfo(@QueryMap Map<String,Object> params);

    /**
     * Same CustomerInfo payload, verb and path as getCustomerOnlineInfo just above, so only the
     * map separates the two.
     */
    @GET("m/")
    Observable<HttpResult<CustomerInfo>> getCustomerInfo(@QueryMap Map<String,Object> params);

    /**
     * Form POST with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addToCustomer(@FieldMap Map<String,Object> params);

    //获取客户分组
    @GET("m/")
    Observable<HttpResult<PageData<CustomerGroup>>> getCustomerGroup(@QueryMap Map<String,Object> params);

    //询盘列表
    @GET("m/")
    Observable<HttpResult<InquiryList>> getInquiryList(@QueryMap Map<String,Object> params);

    //询盘详情
    @GET("m/")
    Observable<HttpResult<InquiryDetailsResponse>> getInquiryDesc(@QueryMap Map<String,Object> params);

    //评价列表
    @GET("m/")
    Observable<HttpResult<PageData<EvaluateEntity>>> getEvaluate(@QueryMap Map<String,Object> params);

    /**
     * Form POST; openDisplayClause below has the same shape, so the map is the only difference
     * between the two requests.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> closeDisplayClause(@FieldMap Map<String,Object> params);

    /**
     * Form POST with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> openDisplayClause(@FieldMap Map<String,Object> params);

    /**
     * GET reading the ClauseSet model.
     */
    @GET("m/")
    Observable<HttpResult<ClauseSet>>initClause(@QueryMap Map<String,Object> params);

    //其他银行列表
    @GET("m/")
    Observable<HttpResult<PageData<AnotherBankResponse>>> getAnotherBankList(@QueryMap Map<String,Object> params);

    /**
     * Payload typed as CompanyListResult.
     */
    @GET("m/")
    Observable<HttpResult<CompanyListResult>> getCompanyList(@QueryMap Map<String, Object> params);

    /**
     * Form POST despite the get prefix; payload typed as UserValidateResponse.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<UserValidateResponse>> getChinaumsUserValidate(@FieldMap Map<String, Object> params);

    /**
     * Form POST despite the get prefix, with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getChinaumsUserDelete(@FieldMap Map<String, Object> params);

    /**
     * Form POST whose payload is read into ChinaumsWithdrawalCreateResponse.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<ChinaumsWithdrawalCreateResponse>> getChinaumsWithdrawalCreate(@FieldMap Map<String, Object> params);

    /**
     * Same verb, path and DepositResponse payload as confirmWithdrawals below, so only the map
     * separates them.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<DepositResponse>> getConfirmWithdrawals(@FieldMap Map<String, Object> params);

    /**
     * Form POST reading DepositResponse.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<DepositResponse>> confirmWithdrawals(@FieldMap Map<String, Object> params);

    /**
     * Payload type DepositInit, shared with getDepositWithdrawalsInfo, which has the same verb and
     * path.
     */
    @GET("m/")
    Observable<HttpResult<DepositInit>> getWithdrawalsInfo(@QueryMap Map<String, Object> params);

    /**
     * Form POST despite the get prefix, with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getDeleteFreight(@FieldMap Map<String, Object> params);

    /**
     * Payload is a bare List of DepositRecordResponse with no page wrapper.
     */
    @GET("m/")
    Observable<HttpResult<List<DepositRecordResponse>>> getDepositRecordList(@QueryMap Map<String, Object> params);

    /**
     * Form POST despite the get prefix, with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getFocusList(@FieldMap Map<String, Object> params);


    /**
     * Payload is a bare List of GetBankListResponse.
     */
    @GET("m/")
    Observable<HttpResult<List<GetBankListResponse>>> getBankList(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as DepositResult, the same type submitDepositWithdrawals returns.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<DepositResult>> submitWithdrawals(@FieldMap Map<String, Object> params);

    /**
     * Form POST despite the get prefix, with an untyped reply.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getReport(@FieldMap Map<String, Object> params);

    /**
     * Payload typed as ReportReasonsResponse.
     */
    @GET("m/")
    Observable<HttpResult<ReportReasonsResponse>> getReportReasons(@QueryMap Map<String, Object> params);

    /**
     * Items come wrapped in EmptyPageData rather than PageData, as with getMyCustomerList.
     */
    @GET("m/")
    Observable<HttpResult<EmptyPageData<PublicMarginWithdrawalInfo>>> getFuncInfos(@QueryMap Map<String, Object> params);

    /**
     * Payload typed as UnionPayWithdrawalsInfoResponse.
     */
    @GET("m/")
    Observable<HttpResult<UnionPayWithdrawalsInfoResponse>> getUnionPayWithdrawalsInfo(@QueryMap Map<String, Object> params);


    /**
     * Payload typed as SelectWithdrawalBankResponse.
     */
    @GET("m/")
    Observable<HttpResult<SelectWithdrawalBankResponse>> getWithdrawalBankCardList(@QueryMap Map<String, Object> params);

    //按类型初始化推广设置
    @GET("m/")
    Observable<HttpResult<PromotionSetting>> initPromotionByType(@QueryMap Map<String, Object> params);

    //显示商家头部信息
    @GET("m/")
    Observable<HttpResult<InitForeignTradeShop>> initShopDetail(@QueryMap Map<String, Object> params);

    //修改商家信息
   @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> modifyForeignShopInfo(@FieldMap Map<String, Object> params);

    //外贸获取商品列表
    @GET("m/")
    Observable<HttpResult<PageData<Product>>> getForeignTradeProductList(@QueryMap Map<String,Object> params);

    //自动翻译
    @GET("m/")
    Observable<HttpResult<Object>> automaticTranslation(@QueryMap Map<String,Object> params);


    //主体认证：按证件号查询已认证主体
    @GET("m/")
    Observable<HttpResult<SubjectAuthenticationCompletedResponse>> getMerchantQuery(@QueryMap Map<String, Object> params);

    //主体认证：验证码确认提交
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getMerchantCommit(@FieldMap Map<String, Object> params);
}
