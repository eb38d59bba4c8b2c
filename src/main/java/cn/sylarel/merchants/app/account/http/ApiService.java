/*
 * Declares the account module's HTTP calls as a Retrofit interface: Retrofit builds the
 * implementation at runtime, and each method turns its parameter map into one request and returns
 * an rx Observable of the decoded HttpResult. Every method targets the same relative path "m/", so
 * the path never tells calls apart, and all call-specific input has to travel in the map. Methods
 * marked @GET send the map as URL query parameters, while those marked @FormUrlEncoded and @POST
 * send it as form fields in the body. The type argument of HttpResult is what the response payload
 * is decoded into, and HttpResult<Object> leaves it untyped.
 */
package cn.sylarel.merchants.app.account.http;

import cn.sylarel.lib.base.model.EnSortModel;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.merchants.app.account.international.SortModel;
import cn.sylarel.merchants.app.account.model.response.AuthResult;
import cn.sylarel.merchants.app.account.model.response.AuthServiceOrder;
import cn.sylarel.merchants.app.account.model.response.AutoReplyGlobalData;
import cn.sylarel.merchants.app.account.model.response.CommonProblemAndReplyInfo;
import cn.sylarel.merchants.app.account.model.response.DuibaUrl;
import cn.sylarel.merchants.app.account.model.response.ListVoData;
import cn.sylarel.merchants.app.account.model.response.LoginResult;
import cn.sylarel.merchants.app.account.model.response.LogoutStoreFailResponse;
import cn.sylarel.merchants.app.account.model.response.LogoutUserResponse;
import cn.sylarel.merchants.app.account.model.response.Message;
import cn.sylarel.merchants.app.account.model.response.MessageResponse;
import cn.sylarel.merchants.app.account.model.response.QualityServiceResponse;
import cn.sylarel.merchants.app.account.model.response.ServiceUrl;
import cn.sylarel.merchants.app.account.model.response.UserIMInfo;
import cn.sylarel.merchants.app.account.model.response.WeChatNoticeResponse;
import cn.sylarel.merchants.app.account.model.response.WxLoginResponse;

import com.sylarel.common.model.response.CustomerServiceResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface ApiService {

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<LoginResult>> UserLogin(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<LoginResult>> UserLoginByPhone(@FieldMap Map<String, Object> parameter);

    /**
     * Decodes into WxLoginResponse rather than LoginResult, so this login's payload has a
     * different shape from the two logins above.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<WxLoginResponse>> UserLoginByWechat(@FieldMap Map<String, Object> parameter);

    /**
     * The payload is not bound to any model type, so callers get whatever the converter makes of
     * an untyped value.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> UserLogout(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> UserRegister(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> UserPasswordReset(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> UserPasswordSet(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> BindWechat(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> WechatBindPhone(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> UnBindWechat(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> ModifyName(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> ModifySex(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> ModifyPwd(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> ModifyPic(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> changePhone(@FieldMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<MyResponse>> getMyInformation(@QueryMap Map<String, Object> parameter);

    /**
     * Both requesting and checking a verification code use GET, so the code and its companions
     * travel in the query string.
     */
    @GET("m/")
    Observable<HttpResult<Object>> getVerificationCode(@QueryMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<Object>> getVeriCodeByLogoutUserOrShop(@QueryMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<Object>> checkVerificationCode(@QueryMap Map<String, Object> parameter);

    /**
     * Despite the get prefix, this is a form POST whose payload decodes into LogoutUserResponse.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<LogoutUserResponse>> getLogoutUser(@FieldMap Map<String, Object> parameter);

    /**
     * The payload nests three generic levels, ListVoData around AutoReplyGlobalData around
     * CommonProblemAndReplyInfo, and the converter decodes against the full type, so changing any
     * level changes the JSON shape it expects.
     */
    @GET("m/")
    Observable<HttpResult<ListVoData<AutoReplyGlobalData<CommonProblemAndReplyInfo>>>> getAutoReplyGlobalData(@QueryMap Map<String, Object> parameter);

    /**
     * The payload is a PageData of Message items rather than a plain list.
     */
    @GET("m/")
    Observable<HttpResult<PageData<Message>>> queryMessageList(@QueryMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<MessageResponse>> queryMessageCategory(@QueryMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> markMessageRead(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateSoundSetting(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> setMessageSetting(@FieldMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<CustomerServiceResponse>> getCustomerService(@QueryMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<ServiceUrl>> getServiceUrl(@QueryMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<ShowWeChatResponse>> getShowWeChat(@QueryMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<QualityServiceResponse>> getQualityService(@QueryMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addUserInviteCode(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> flushSubscribe(@FieldMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<AuthResult>> getAuthResult(@QueryMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> UpdateNotifySetting(@FieldMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<DuibaUrl>> getDuibaUrl(@QueryMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<AuthServiceOrder>> getAuthServiceOrderInfo(@QueryMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<WeChatNoticeResponse>> getWeChatInfo(@QueryMap Map<String, Object> parameter);

    /**
     * The payload decodes straight into a String rather than a model object.
     */
    @GET("m/")
    Observable<HttpResult<String>> getWeChatPicInfo(@QueryMap Map<String, Object> parameter);

    /**
     * Several methods prefixed get, this one included, are form POSTs; the HTTP verb comes from
     * the annotation, not the name.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getSendOneTimeMsg(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getAddAutoReply(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getUpdateCountry(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getAutoReplySaveData(@FieldMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getEditAutoReply(@FieldMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<UserIMInfo>> getChatIMUser(@QueryMap Map<String, Object> parameter);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getAutoReplyDelete(@FieldMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<LogoutStoreFailResponse>> getViewLogoutShopFailure(@QueryMap Map<String, Object> parameter);

    /**
     * Country codes come back as an ArrayList of EnSortModel, while getNationalData below returns
     * SortModel items, the type that PinyinComparator orders.
     */
    @GET("m/")
    Observable<HttpResult<ArrayList<EnSortModel>>> getCountryCodes(@QueryMap Map<String, Object> parameter);

    @GET("m/")
    Observable<HttpResult<List<SortModel>>> getNationalData(@QueryMap Map<String, Object> parameter);
}
