/*
 * Drives a merchant's store home screen: each public method starts one asynchronous request and
 * hands the result to the attached view. Most requests build their parameters with
 * ParamsManager.composeParams from an API name and a model map, then call mApiService, switch to
 * I/O schedulers and unwrap the reply with HttpResultFunc. The adverts and share requests instead
 * start from AdvManager and ShareManager. Every subscription is passed to addSubscribe. The fields
 * mShopBasicInfo and mIsLoading tie getStoreInfo to getShareInfo, so a share request only yields a
 * dialog after a store-info load has succeeded.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.CcAdvListResponse;
import cn.sylarel.merchants.app.store.model.response.NoticeListResponse;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;
import cn.sylarel.merchants.app.store.model.response.ShopHomeShelter;
import cn.sylarel.merchants.app.store.model.response.ZalreRexTokenData;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sylarel.common.model.response.CustomerServiceResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StorePresenter extends BasePresenter<StoreContract.View> implements StoreContract.Presenter {

    /**
     * Set once in the constructor and used by every request here except getAdvResult and
     * getShareInfo, which get their observables from manager singletons.
     */
    private ApiService mApiService;
    /**
     * Last shop info received. getShareInfo needs it, and onError uses it to decide whether to
     * show the error view.
     */
    private ShopBasicInfo mShopBasicInfo;
    private Context mContext;
    /**
     * Guards getStoreInfo against overlapping requests. It is set before the call and cleared in
     * onNext and onError.
     */
    private boolean mIsLoading = false;

    /**
     * mView comes from BasePresenter and is used without a null check in most callbacks below, so
     * a view has to be attached before any request method runs.
     */
    public StorePresenter(Context context) {
        mContext = context;
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getWechatImage() {
        // The dialog opens before the request. onCompleted and onError both close it, so it is
        // dismissed whether the call succeeds or fails.
        mView.showProgressDialog();
        Map<String, Object> model = new HashMap<>();
        model.put("userRole", "4");
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.wechat.customer.get", model);
        Subscription subscription = mApiService.getWeChatPicInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String picInfo) {
                        // An empty response shows no dialog. The progress dialog is still closed
                        // in onCompleted.
                        if (picInfo == null || TextUtils.isEmpty(picInfo)) {
                            return;
                        }
                        // Gson throws a JsonParseException subclass on malformed JSON. That case
                        // is caught here, no dialog is shown, and onCompleted still closes the
                        // progress dialog.
                        try {
                            Gson gson = new Gson();
                            WeChatInfo info = gson.fromJson(picInfo, WeChatInfo.class);
                            mView.showWechatDialog(info);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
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
                });
        addSubscribe(subscription);
    }

    @Override
    public void getAdvResult() {
        // There is no onError override, so advert failures fall through to BaseSubscriber's own
        // handling and the view gets no showAdvList call.
        Subscription subscription = AdvManager.getInstance()
                .queryAdvList(10013)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResult) {
                        // A null response still reaches the view as a null list.
                        if (advResult != null) {
                            mView.showAdvList(advResult.getItems());
                        } else {
                            mView.showAdvList(null);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getAppScanQr(ScanQrRequest request) {
        // The scan result is passed to the view as received, including null.
        Map<String, Object> params = ParamsManager.composeParams("mtop.qr.appScanQr", request);
        Subscription subscription = mApiService.getScanQr(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ScanQrResponse>())
                .subscribe(new BaseSubscriber<ScanQrResponse>() {
                    @Override
                    public void onNext(ScanQrResponse scanQrResponse) {
                        mView.showAppScanQr(scanQrResponse);
                    }

                    // Only delegates to the base subscriber. The view is not told about the
                    // failure and keeps whatever it showed before.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getShopHomeShelter() {
        Map<String, Object> model = new HashMap<>();
        // The model is empty, so the request carries only the API name and whatever ParamsManager
        // adds.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.shopHomeShelter", model);
        Subscription subscription = mApiService.getShopHomeShelter(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopHomeShelter>())
                .subscribe(new BaseSubscriber<ShopHomeShelter>() {
                    @Override
                    public void onNext(ShopHomeShelter shopHomeShelter) {
                        // The result goes to the view without a null check, so showShopHomeShelter
                        // has to accept null.
                        mView.showShopHomeShelter(shopHomeShelter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void requestCustomService() {
        Map<String, Object> model = new HashMap<>();
        model.put("scenes", 0);
        Map<String, Object> map = ParamsManager.composeParams("mtop.im.getSupportIMAccid", model);
        Subscription subscription = mApiService.getCustomerService(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CustomerServiceResponse>())
                .subscribe(new BaseSubscriber<CustomerServiceResponse>() {
                    @Override
                    public void onNext(CustomerServiceResponse customerServiceResponse) {
                        if (customerServiceResponse != null) {
                            // Together with the silent onError below, a failed or empty lookup
                            // leaves the view untouched.
                            mView.showCustomService(customerServiceResponse);
                        }
                    }

                    // super.onError is not called, so the base subscriber's error handling is
                    // skipped and the failure is silent.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
        addSubscribe(subscription);
    }


    @Override
    public void getStoreInfo() {
        // A call made while a request is in flight is dropped, not queued.
        if (mIsLoading) {
            return;
        }
        // Set before the request is built, so a second getStoreInfo during the network round trip
        // returns at the check above.
        mIsLoading = true;
        Map<String, Object> model = new HashMap<>();
        model.put("factor", 0);
        // Unlike the other composeParams calls in this class, store info is requested with an
        // explicit version "2.0".
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.shopHome", model, "2.0");
        Subscription subscription = mApiService.queryShopInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopBasicInfo>())
                .subscribe(new BaseSubscriber<ShopBasicInfo>() {
                    @Override
                    public void onNext(ShopBasicInfo shopBasicInfo) {
                        // Assigned even when null, so a null response clears the cached info used
                        // by getShareInfo.
                        mShopBasicInfo = shopBasicInfo;
                        if (shopBasicInfo != null) {
                            // The auth type and VIP service type are persisted to shared
                            // preferences before the view is updated.
                            SharedPreferencesManager.putInteger(SharedPreferencesManagerKey.STORE_AUTH, shopBasicInfo.getAuthType());
                            // A failure storing the VIP type is logged and does not stop the view
                            // update below.
                            try {
                                SharedPreferencesManager.putString(SharedPreferencesManagerKey.IS_VIP, shopBasicInfo.getVipServiceType());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // The view is updated even when shopBasicInfo is null. This runs after
                        // mShopBasicInfo is set, so getShareInfo sees the same value the view was
                        // given.
                        mView.showShopBaseInfo(shopBasicInfo);
                        // The flag is cleared only after the view update. A getStoreInfo call made
                        // from inside showShopBaseInfo is therefore still dropped.
                        mIsLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error view is shown only if no shop info has loaded yet. A failed
                        // refresh keeps the content already displayed.
                        if (mShopBasicInfo == null && mView != null) {
                            // mView is null-checked here but not in onNext, because errors can
                            // arrive after the view has gone.
                            mView.showErrorView();
                        }
                        mIsLoading = false;
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getShareInfo() {
        // Needs mShopBasicInfo from an earlier getStoreInfo. Without it the mapping yields null
        // and no share dialog is shown.
        Subscription subscription = ShareManager.getInstance().getShareInfo(21)
                .map(new Func1<ShareInfoResult, ShareInfo>() {
                    @Override
                    public ShareInfo call(ShareInfoResult shareInfoResult) {
                        // Both the share template and cached shop info must be present. If either
                        // is null, null is returned, and onNext filters it out.
                        if (shareInfoResult != null && mShopBasicInfo != null) {
                            ShareInfo shareInfo = new ShareInfo();
                            // Placeholders in the template are filled in. For example, a title
                            // "Visit {shopName}" for shop "ABC" becomes "Visit ABC", and "{id}" in
                            // the link becomes the current shop id.
                            shareInfo.setTitle(shareInfoResult.getTitle().replace("{shopName}", mShopBasicInfo.getShopName()));
                            // The link's shop id comes from ShopManager, not from mShopBasicInfo.
                            // The title and the link can therefore refer to different sources if
                            // the two ever disagree.
                            shareInfo.setTitleUrl(shareInfoResult.getLink().replace("{id}", ShopManager.getInstance().getShopId()));
                            // The template's content text is copied verbatim with no placeholder
                            // replacement, unlike the title and link.
                            shareInfo.setText(shareInfoResult.getContent());
                            // The share image is the shop icon from the cached store info, not
                            // from the share template.
                            shareInfo.setImageUrl(mShopBasicInfo.getShopIcon());
                            return shareInfo;
                        } else {
                            return null;
                        }
                    }
                })
                .compose(SchedulersCompat.<ShareInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShareInfo>() {
                    @Override
                    public void onNext(ShareInfo shareInfo) {
                        // Filters the null produced by the mapping above when the template or shop
                        // info was missing.
                        if (shareInfo != null) {
                            mView.showShareDialog(shareInfo);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void clearNewOrderMark() {
        Map<String, Object> model = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.pruneNewOrderMark", model);
        // The request carries only the API name. Nothing in the view changes directly here; only
        // ShopManager is asked to refresh on success.
        Subscription subscription = mApiService.clearNewOrderMark(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // After the server clears the new-order mark, visitor and fan counts are
                        // refreshed.
                        ShopManager.getInstance().refreshVisitorAndFans();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delegates to the base subscriber. On failure the refresh in onNext does
                        // not run, so the counts stay as they were.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getMerchantsNotices() {
        Map<String, Object> model = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.getRecommandSubjects", model);
        Subscription subscription = mApiService.getMerchantsNotices(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<NoticeListResponse>())
                .subscribe(new BaseSubscriber<NoticeListResponse>() {
                    @Override
                    public void onNext(NoticeListResponse noticeListResponse) {
                        // The notice list is passed through unchanged, including null. There is no
                        // onError override, so failures use BaseSubscriber's default handling.
                        mView.showNotices(noticeListResponse);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void flushSubscribe(String shopId) {
        Map<String, Object> model = new HashMap<>();
        // The shop id is sent under the key "name". The response is ignored.
        model.put("name", shopId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.flushSubscribe", model);
        // Here flatMap comes before compose, the reverse of the other requests. The unwrapping
        // step is placed ahead of the scheduler transformer in the chain.
        Subscription subscription = mApiService.flushSubscribe(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object> applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    // Success is ignored. Errors still reach BaseSubscriber's default onError
                    // because it is not overridden.
                    @Override
                    public void onNext(Object o) {

                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getMainDialogAdv() {
        Map<String, Object> model = new HashMap<>();
        // Both values are sent as strings, while requestCustomService sends its scenes value as an
        // integer.
        model.put("scenes", "2");
        model.put("rnd", "0");
        Map<String, Object> map = ParamsManager.composeParams("mtop.cc.adv.list", model);
        Subscription subscription = mApiService.getStoreAdvResult(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CcAdvListResponse>())
                .subscribe(new BaseSubscriber<CcAdvListResponse>() {
                    @Override
                    public void onNext(CcAdvListResponse advResponse) {
                        // A null body is a valid success with nothing to show. Returning early
                        // avoids calling getAdvs on null.
                        if (advResponse == null) {
                            return;
                        }
                        // Only the first item of the first advert group is shown, together with
                        // that group's num. Empty or missing lists show nothing.
                        if (advResponse.getAdvs() != null && advResponse.getAdvs().size() > 0
                                && advResponse.getAdvs().get(0).getItems() != null && advResponse.getAdvs().get(0).getItems().size() > 0) {
                            // The repeated getAdvs().get(0) chain reads the same list each time.
                            // The checks above guarantee that index 0 exists in both the group
                            // list and its item list.
                            mView.showMainDialogAdv(advResponse.getAdvs().get(0).getItems().get(0), advResponse.getAdvs().get(0).getNum());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);

    }

    @Override
    public void getSellerLiveLoginToken() {
        HashMap<String,Object> model = new HashMap<>();
        // The model is empty. The server identifies the seller from the request context that
        // ParamsManager adds, not from any field set here.
        Map<String, Object> map = ParamsManager.composeParams("mtop.live.app.seller.live.login.token", model);
        Subscription subscription = mApiService.getSellerLiveLoginToken(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ZalreRexTokenData>())
                .subscribe(new BaseSubscriber<ZalreRexTokenData>() {
                    @Override
                    public void onNext(ZalreRexTokenData zalreRexTokenData) {
                        // A null token response leaves the view unchanged.
                        if (zalreRexTokenData != null) {
                            // Only the token string reaches the view. Any other data in the
                            // response object is dropped here.
                            mView.showSellerLiveLoginToken(zalreRexTokenData.getToken());
                        }
                    }

                    // Errors are swallowed without calling super.onError.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
        addSubscribe(subscription);
    }
}
