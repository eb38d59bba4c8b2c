/*
 * Backs the visitor detail screen. Each method composes an mtop request, subscribes through
 * addSubscribe and routes the result to mView. Deleting a customer, adding a customer and setting
 * a relation each call getVisitorInfo again on success, so the view reloads the profile.
 * getChatUserInfo, deleteCustomer and addOnlineCustomer show a progress dialog first and close it
 * on completion or error. getChatUserInfo turns one server error code into a dialog instead of the
 * default error handling.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.AddOnlineCustomerRequest;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.store.model.response.ImSetRelation;
import cn.sylarel.merchants.app.store.model.response.OpporAuthCheckResponse;
import cn.sylarel.merchants.app.store.model.response.VisitorInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorInfoPresenter extends BasePresenter<VisitorInfoContract.View> implements
        VisitorInfoContract.Presenter {

    private ApiService mApiService;

    public VisitorInfoPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getVisitorInfo(String bizId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizId", bizId);
        Map<String, Object> newParams = ParamsManager.composeParams("mtop.user.getBizUserInfo", params);
        // No progress dialog is shown here, so reloads started by the other methods run without
        // one.
        addSubscribe(mApiService.getVisitorInfo(newParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<VisitorInfo>())
                .subscribe(new BaseSubscriber<VisitorInfo>() {
                    @Override
                    public void onNext(VisitorInfo visitorInfo) {
                        mView.showVisitor(visitorInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This is the only callback here that checks mView for null before using
                        // it.
                        if (mView != null) {
                            mView.getVisitorError();
                        }
                    }
                }));
    }

    @Override
    public void getChatUserInfo(final String bizId) {
        mView.showProgressDialog();
        // Uses an ApiService fetched locally from HttpClientManager rather than the mApiService
        // field.
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // The key is "id", not "bizId", and type is fixed at "0".
        params.put("id", bizId);
        params.put("type", "0");
        Map<String, Object> newParams = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params);
        addSubscribe(apiService.getChatUserIM(newParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ChatUser>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    @Override
                    public void onNext(ChatUser user) {
                        mView.gotoChat(user);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException carries the server Result. The matching code shows
                        // a dialog with the server's message and skips BaseSubscriber's default
                        // handling; every other error goes to super.onError. Both branches then
                        // dismiss the dialog.
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            if (TextUtils.equals(result.getCode(), "im_netease_get_iminfo_failed_disp4to")) {
                                // 弹窗提示
                                mView.showNotOpenedDialog(result.getMessage());
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void deleteCustomer(final String id) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("buyerBizId", id);
        Map<String, Object> newParams = ParamsManager.composeParams("mtop.user.deleteOnlineCustomer", params);
        addSubscribe(mApiService.deleteCustomer(newParams)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The view is told of success before the reload starts. The dialog closes
                        // in onCompleted, which can happen before the reload's own response
                        // arrives.
                        mView.deleteCustomerSuccess();
                        getVisitorInfo(id);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void addOnlineCustomer(final AddOnlineCustomerRequest request) {
        mView.showProgressDialog();
        // The request object is passed whole to ParamsManager with version "2.0", instead of a
        // hand-built map.
        Map<String, Object> newParams = ParamsManager.composeParams("mtop.user.addOnlineCustomer", request, "2.0");
        addSubscribe(mApiService.addToCustomer(newParams)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.addCustomerSuccess();
                        // The profile is reloaded by the request's buyer biz id, which identifies
                        // the visitor just added.
                        getVisitorInfo(request.getBuyerBizId());
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void checkOpportunity() {
        // 校验是否有派单功能
        Map<String, Object> params = new HashMap<>();
        params.put("scenes", 4);
        Map<String, Object> newParams = ParamsManager.composeParams("mtop.func.service.security.check", params);
        // Errors go only to BaseSubscriber's default handling, so the view gets no failure
        // callback here.
        addSubscribe(mApiService.checkOpportunityAuth(newParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<OpporAuthCheckResponse>())
                .subscribe(new BaseSubscriber<OpporAuthCheckResponse>() {
                    @Override
                    public void onNext(OpporAuthCheckResponse opporAuthCheckResponse) {
                        mView.showOpporAuthResult(opporAuthCheckResponse);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void setRelation(final String bizId, final String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizId", bizId);
        params.put("status", status);
        // This call passes version "1.0" explicitly to ParamsManager.
        Map<String, Object> newParams = ParamsManager.composeParams("mtop.im.setRelation", params, "1.0");
        addSubscribe(mApiService.setRelation(newParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ImSetRelation>())
                .subscribe(new BaseSubscriber<ImSetRelation>() {
                    @Override
                    public void onNext(ImSetRelation imSetRelation) {
                        // The reload starts before the view is told of success, and the requested
                        // status is echoed back.
                        getVisitorInfo(bizId);
                        mView.showRelationSuccess(status);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view is notified and no reload is started.
                        mView.showRelationFail();
                    }
                }));
    }
}
