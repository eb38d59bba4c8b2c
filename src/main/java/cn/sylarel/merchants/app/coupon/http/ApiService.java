/*
 * Declares the Retrofit endpoints of the coupon module, each returning an RxJava Observable of the
 * shared HttpResult wrapper. All four use the relative path m/, so the map argument carries
 * everything that tells the calls apart. GET methods send it as query parameters and the
 * form-encoded POST methods send it as form fields.
 */
package cn.sylarel.merchants.app.coupon.http;

import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.coupon.model.response.MyCouponInfoResponse;
import cn.sylarel.merchants.app.coupon.model.response.ProductCouponResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

@ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
public interface ApiService {

    @GET("m/")
    Observable<HttpResult<ProductCouponResponse>> getProductAllCoupon(@QueryMap Map<String, Object> parmas);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> continuegetProductCoupon(@FieldMap Map<String, Object> params);

    /**
     * Only this call returns a PageData wrapper, which matches the paged list in MyCouponFragment.
     */
    @GET("m/")
    Observable<HttpResult<PageData<MyCouponInfoResponse>>> getMyCoupon(@QueryMap Map<String, Object> parmas);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> redeemCoupon(@FieldMap Map<String, Object> parmas);
}
