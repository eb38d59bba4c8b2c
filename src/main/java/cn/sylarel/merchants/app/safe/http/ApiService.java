/*
 * Retrofit interface for the safety module, with every call returned as an RxJava Observable
 * wrapped in HttpResult. Each method uses the relative path "m" or "m/". Under URL resolution
 * these two differ against the base URL by the trailing slash. Since many methods share a path and
 * HTTP method, only the parameter map decides what the server is asked for. With the RxJava call
 * adapter, the request is sent only when the Observable is subscribed.
 */
package cn.sylarel.merchants.app.safe.http;

import cn.sylarel.lib.base.model.request.BaseRequest;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.safe.model.response.CircularDetailResponse;
import cn.sylarel.merchants.app.safe.model.response.CircularListResponse;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;
import cn.sylarel.merchants.app.safe.model.response.ReportedDetailResponse;
import cn.sylarel.merchants.app.safe.model.response.SearchHistoryListResponse;
import cn.sylarel.merchants.app.safe.model.response.SearchListResponse;
import cn.sylarel.merchants.app.safe.model.response.YiqichaHotWordsResponse;
import cn.sylarel.merchants.app.safe.model.response.YiqichaSearchResultResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public interface ApiService {
    /**
     * These three take a BaseRequest as the query map and return an untyped HttpResult, so callers
     * must read the payload themselves.
     */
    @GET("m")
    Observable<HttpResult> getMyBrokePromiseList(@QueryMap BaseRequest baseRequest);

    @GET("m")
    Observable<HttpResult> getMyBrokePromiseInfo(@QueryMap BaseRequest baseRequest);

    @GET("m")
    Observable<HttpResult> addMyBrokePromiseInfo(@QueryMap BaseRequest baseRequest);

    /**
     * The only POST: the map is sent as a form-encoded body instead of query parameters.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> operateSafeSearchHistory(@FieldMap Map<String, Object> baseRequest);

    @GET("m/")
    Observable<HttpResult<SearchHistoryListResponse>> getSearchHistoryList(@QueryMap Map<String, Object> baseRequest);

    @GET("m/")
    Observable<HttpResult<SearchListResponse>> getDetectionSearchList(@QueryMap Map<String, Object> baseRequest);

    @GET("m/")
    Observable<HttpResult<SearchListResponse>> getDetectionSearchResultList(@QueryMap Map<String, Object> baseRequest);

    @GET("m")
    Observable<HttpResult<ReportedDetailResponse>> getReportedDetail(@QueryMap Map<String, Object> baseRequest);

    @GET("m/")
    Observable<HttpResult<FraudCaseListResponse>> getFraudCaseList(@QueryMap Map<String, Object> baseRequest);

    @GET("m/")
    Observable<HttpResult<CircularListResponse>> getCircularList(@QueryMap Map<String, Object> baseRequest);

    @GET("m/")
    Observable<HttpResult<CircularDetailResponse>> getCircularDetail(@QueryMap Map<String, Object> baseRequest);

    /**
     * The response is parsed into YiqichaSearchResultResponse, which supplies the
     * EnterpriseCreditList rows shown by the search result fragment.
     */
    @GET("m/")
    Observable<HttpResult<YiqichaSearchResultResponse>> getYiqichaSearchResultList(@QueryMap Map<String, Object> baseRequest);

    @GET("m")
    Observable<HttpResult<YiqichaHotWordsResponse>> getYiqichaHotWord(@QueryMap Map<String, Object> baseRequest);

}
