/*
 * Loads the data for the market-service screen and decides what happens when a service module is
 * tapped. Each loader puts its parameters in a map, wraps them with ParamsManager.composeParams
 * under an API name, and runs the ApiService call on the IO schedulers. HttpResultFunc unwraps the
 * response, and the payload goes to mView. Every subscription is registered through addSubscribe.
 * A module tap passes through gates in a set order (login, shop, a parking-only upload check, then
 * an optional auth check) before Routers opens the module URL. All requests share the one
 * mApiService and the attached view.
 */
package cn.sylarel.merchants.app.marketservice.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.marketservice.http.ApiService;
import cn.sylarel.merchants.app.marketservice.model.Auth;
import cn.sylarel.merchants.app.marketservice.model.CheckShopUploadResponse;
import cn.sylarel.merchants.app.marketservice.model.FraudCaseListResponse;
import cn.sylarel.merchants.app.marketservice.model.Message;
import cn.sylarel.merchants.app.marketservice.model.TransRequest;
import cn.sylarel.merchants.app.marketservice.model.TransResponse;
import cn.sylarel.merchants.app.marketservice.model.response.ServiceModules;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class ServicePresenter extends BasePresenter<ServiceContract.View> implements ServiceContract.Presenter {
    /**
     * Fetched once in the constructor and reused by every request this presenter makes.
     */
    private ApiService mApiService;
    /**
     * Alias that makes checkModuleClick run the shop-upload check before the usual auth or open
     * step.
     */
    private static final String ALIAS_PARKING = "parking";

    public ServicePresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Requests page 1 of type-1 public messages, capped at two entries, and shows only the list.
     * With no onError override, errors get BaseSubscriber's default handling.
     */
    @Override
    public void getMarketNotices() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("pageNo", 1);
        params.put("pageSize", 2);
        // The request sends the composed map, not the raw one, so params must be reassigned.
        params = ParamsManager.composeParams("mtop.mc.getPublicMsgList", params);
        addSubscribe(mApiService.getMarketMessage(params)
                .compose(SchedulersCompat.<PageData<Message>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<Message>>())
                .subscribe(new BaseSubscriber<PageData<Message>>() {
                    @Override
                    public void onNext(PageData<Message> pageData) {
                        mView.showMarketNotices(pageData.getList());
                    }
                }));
    }

    /**
     * Loads page 1 of fraud cases, four per page. onCompleted and onError both call
     * onRefreshComplete, so the view's refresh state ends on either outcome.
     */
    @Override
    public void getMarketMessages() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 4);
        params = ParamsManager.composeParams("mtop.external.detection.getFraudCaseList", params);
        addSubscribe(mApiService.getFraudCaseList(params)
                .compose(SchedulersCompat.<FraudCaseListResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<FraudCaseListResponse>())
                .map(new Func1<FraudCaseListResponse, List<FraudCaseListResponse.Fraud>>() {
                    @Override
                    public List<FraudCaseListResponse.Fraud> call(FraudCaseListResponse response) {
                        // A null response becomes a null list, so showMarketMessages can receive
                        // null.
                        return response == null ? null : response.getFraud();
                    }
                })
                .subscribe(new BaseSubscriber<List<FraudCaseListResponse.Fraud>>() {
                    @Override
                    public void onNext(List<FraudCaseListResponse.Fraud> data) {
                        mView.showMarketMessages(data);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onRefreshComplete();
                    }
                }));
    }

    /**
     * Fetches the module menu with fromVersion 1 and hands the whole ServiceModules object to the
     * view.
     */
    @Override
    public void getServiceModules() {
        Map<String, Object> params = new HashMap<>();
        params.put("fromVersion", 1);
        params = ParamsManager.composeParams("mtop.shop.config.marketServiceMenu", params);
        addSubscribe(mApiService.getServiceModules(params)
                .compose(SchedulersCompat.<ServiceModules>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ServiceModules>())
                .subscribe(new BaseSubscriber<ServiceModules>() {
                    @Override
                    public void onNext(ServiceModules data) {
                        mView.showServiceModules(data);
                    }
                }));
    }

    /**
     * Gates run in order and each one returns early. For example, with isLogin1st true and no
     * login, only gotoLogin runs. With a login, isForceShop2nd true and no shop id, only the
     * make-shop dialog shows. Only an item that passes both gates reaches the parking check, and
     * after it the auth check or a direct open.
     */
    @Override
    public void checkModuleClick(final Fragment fragment, final ServiceModules.ItemEntity item) {
        if (item.isLogin1st() && !AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().gotoLogin(fragment);
            return;
        }
        // TextUtils.isEmpty treats both a null and an empty shop id as having no shop.
        if (item.isForceShop2nd() && TextUtils.isEmpty(ShopManager.getInstance().getShopId())) {
            mView.showMakeShopDialog();
            return;
        }
        // Calling equals on the constant gives false for a null alias, so such items take the
        // non-parking branch.
        if (ALIAS_PARKING.equals(item.getAlias())) {
            Map<String, Object> params = new HashMap<>();
            // No business parameters are added; only the API name is composed into the map.
            params = ParamsManager.composeParams("mtop.shop.checkShopUploadProd", params);
            addSubscribe(mApiService.checkShopUploadProd(params)
                    .compose(SchedulersCompat.<CheckShopUploadResponse>applyIoSchedulers())
                    .flatMap(new HttpResultFunc<CheckShopUploadResponse>())
                    .subscribe(new BaseSubscriber<CheckShopUploadResponse>() {
                        @Override
                        public void onNext(CheckShopUploadResponse response) {
                            // A null response, or one with isShowTitle false, goes on to the same
                            // auth-or-open choice as non-parking items. Otherwise the upload
                            // dialog shows the difference value and the module is not opened.
                            if (response != null && response.isShowTitle()) {
                                mView.showUploadProductDialog(response.getDifference());
                            } else {
                                if (item.isIdtf3rd()) {
                                    checkAuth(fragment, item);
                                } else {
                                    Routers.open(item.getUrl(), fragment.getActivity());
                                }
                            }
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
        } else {
            // Non-parking modules skip the upload check and go straight to the auth-or-open
            // choice.
            if (item.isIdtf3rd()) {
                checkAuth(fragment, item);
            } else {
                Routers.open(item.getUrl(), fragment.getActivity());
            }
        }
    }

    /**
     * Asks the server for the auth result of this module alias, using API version "2.0", and maps
     * the Auth object down to its status string before acting on it.
     */
    private void checkAuth(final Fragment fragment, final ServiceModules.ItemEntity item) {
        Map<String, Object> params = new HashMap<>();
        params.put("moduleType", item.getAlias());
        params = ParamsManager.composeParams("mtop.external.base.getAuthResult", params, "2.0");
        // The progress dialog is shown before subscribing, and both onCompleted and onError
        // dismiss it, so it closes whatever the outcome.
        mView.showProgressDialog();
        addSubscribe(mApiService.getAuth(params)
                .compose(SchedulersCompat.<Auth>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Auth>())
                .map(new Func1<Auth, String>() {
                    @Override
                    public String call(Auth auth) {
                        return auth.getD_s_f();
                    }
                })
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Handles four status strings. "okey" opens the module URL and "sorry"
                        // shows the auth dialog. "needOwner" shows a toast saying only stall
                        // owners inside the market may use the feature, and "needManager" shows
                        // the call dialog. Any other value does nothing.
                        switch (s) {
                            case "okey":
                                Routers.open(item.getUrl(), fragment.getActivity());
                                break;
                            case "sorry":
                                mView.showAuthDialog();
                                break;
                            case "needOwner":
                                ToastUtils.showShortToast(fragment.getContext(), "抱歉，此功能只有市场内摊主身份登录才有权限访问");
                                break;
                            case "needManager":
                                mView.showCallDialog();
                                break;
                        }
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

    /**
     * Requests page 1 of sublet/transfer records, five per page. A null response reports failure
     * with an empty message, and an error passes e.getMessage() to getTransFailed.
     */
    @Override
    public void getTransList() {
        TransRequest request = new TransRequest();
        request.setCurrentPage(1);
        request.setRecordPerPage(5);
        // The TransRequest object is passed to composeParams directly, not a map.
        Map<String, Object> params = ParamsManager.composeParams("mtop.external.sublet.getSubletOrTransferList", request);
        addSubscribe(mApiService.getTrans(params)
                .compose(SchedulersCompat.<TransResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<TransResponse>())
                .subscribe(new BaseSubscriber<TransResponse>() {
                    @Override
                    public void onNext(TransResponse response) {
                        if (response != null) {
                            mView.getTransSuccess(response.getTransList(),
                                    response.getSubletDetailUrl(),
                                    response.getSubletListUrl());
                        } else {
                            mView.getTransFailed("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getTransFailed(e.getMessage());
                    }
                }));
    }
}
