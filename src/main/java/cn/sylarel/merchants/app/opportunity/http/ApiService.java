/*
 * Declares the opportunity module's HTTP calls as a Retrofit interface. Each method returns an
 * RxJava Observable of an HttpResult wrapper around the parsed body. Reads are GETs whose
 * parameter map becomes the query string. Writes are form-encoded POSTs whose map becomes the
 * request body. Every method targets the same relative path "m/", so the annotations do not tell
 * one call from another and the caller's map carries all parameters. No request is sent until the
 * returned Observable is subscribed, and each new subscription issues a new request.
 */
package cn.sylarel.merchants.app.opportunity.http;

import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.RedirectResult;
import cn.sylarel.lib.base.model.response.ResponsePagaData;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.Evaluate;
import cn.sylarel.merchants.app.opportunity.model.response.GetStoreMessageResponse;
import cn.sylarel.merchants.app.opportunity.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.opportunity.model.response.MyOpportunity;
import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelListResponse;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelResponse;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDetail;
import com.sylarel.common.model.response.SearchHistoryResponse;
import cn.sylarel.merchants.app.opportunity.model.response.SubjectConfigInfoListResponse;
import cn.sylarel.merchants.app.opportunity.model.response.SubjectConfigInfoResponse;
import cn.sylarel.merchants.app.opportunity.model.response.Transform;
import cn.sylarel.merchants.app.opportunity.model.response.UserUnitList;
import cn.sylarel.merchants.app.opportunity.model.response.ValidateResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface ApiService {
    @GET("m/")
    Observable<HttpResult<OpporNotice>> getOpporNotice(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<Transform>> getTrans(@QueryMap Map<String, Object> params);

    /**
     * The paged list comes wrapped in ResponsePagaData, while queryMyOpportunity below uses
     * PageData, so a subscriber must expect the exact type each method declares.
     */
    @GET("m/")
    Observable<HttpResult<ResponsePagaData<Opportunity>>> queryOpportunityList(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<ValidateResult>> validateOpportunity(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<Evaluate>> initEvaluate(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> evaluateOpportunity(@FieldMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<OpportunityDetail>> queryOpportunityDetail(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<ChatUser>> getChatUserIM(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<PageData<MyOpportunity>>> queryMyOpportunity(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> ignoreSubject(@FieldMap Map<String, Object> params);

    /**
     * Retrofit passes the full generic type to the converter, so the cats list is parsed into
     * OpportunityDataLabelResponse elements.
     */
    @GET("m/")
    Observable<HttpResult<OpportunityDataLabelListResponse<OpportunityDataLabelResponse>>> getCatBackList(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateSoundSetting(@FieldMap Map<String, Object> params);

    /**
     * Sent as GET, so its map goes into the query string like the read calls rather than into a
     * form body.
     */
    @GET("m/")
    Observable<HttpResult<Object>> postSubjectClick(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> submitQuote(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> saveSetting(@FieldMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<SubjectConfigInfoListResponse<SubjectConfigInfoResponse>>> getSubjectConfigInfo(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<RedirectResult>> getOpportunityTimesLeft(@QueryMap Map<String, Object> params);

    /**
     * The payload inside HttpResult is a JSON array, parsed element by element into
     * GetSysLabelResponse.
     */
    @GET("m/")
    Observable<HttpResult<List<GetSysLabelResponse>>> getSysLabels(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<GetStoreMessageResponse>> getShopMessage(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<SearchHistoryResponse>> getHistoryList(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteHistory(@FieldMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<UserUnitList>> getUserUnitList(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteUserUnit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addUserUnit(@FieldMap Map<String, Object> params);
}
