/*
 * Retrofit interface whose calls return RxJava Observables. Every method except translate requests
 * the same relative path "m/" with only a query map, so the caller picks the remote operation
 * through the parameters it builds. In this module, MainFragmentPresenter builds them with
 * ParamsManager.composeParams. Each of those responses is wrapped in the shared HttpResult
 * envelope around its own model type.
 */
package cn.sylarel.merchants.app.marketservice.http;

import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.marketservice.model.Auth;
import cn.sylarel.merchants.app.marketservice.model.CheckShopUploadResponse;
import cn.sylarel.merchants.app.marketservice.model.FraudCaseListResponse;
import cn.sylarel.merchants.app.marketservice.model.Message;
import cn.sylarel.merchants.app.marketservice.model.TransResponse;
import cn.sylarel.lib.base.http.TranslateResult;
import cn.sylarel.merchants.app.marketservice.model.response.ServiceModules;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public interface ApiService {
    @GET("m/")
    Observable<HttpResult<Auth>> getAuth(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<TransResponse>> getTrans(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<PageData<Message>>> getMarketMessage(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<FraudCaseListResponse>> getFraudCaseList(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<ServiceModules>> getServiceModules(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<CheckShopUploadResponse>> checkShopUploadProd(@QueryMap Map<String, Object> params);

    @GET
    Observable<TranslateResult> translate(@Url String url, @QueryMap Map<String, String> params);
}
