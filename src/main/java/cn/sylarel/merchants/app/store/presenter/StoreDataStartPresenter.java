/*
 * Runs every request of the start-store screen the same way: it builds a parameter map with
 * ParamsManager.composeParams and an API method name, calls ApiService, switches threads through
 * SchedulersCompat.applyIoSchedulers, unwraps the HttpResult with HttpResultFunc and reports to
 * mView from a BaseSubscriber. Every subscription is passed to addSubscribe. mApiService is built
 * once in the instance initializer and shared by most calls. updateShopIcon writes mShopIconUrl
 * inside its upload chain and reads it back in onNext. updateShopIcon and startStore show the
 * progress dialog before subscribing and rely on onCompleted or onError to dismiss it.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.http.exception.UploadFailedException;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.store.model.request.MyRequest;
import cn.sylarel.merchants.app.store.model.request.StartShopRequest;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.model.response.PublicMarginWithdrawalInfo;
import cn.sylarel.merchants.app.store.model.response.ShopMarket;

import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the start-store screen. It covers labels, user info, the default head picture, the
 * shop icon, fee info, markets and shop creation.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataStartPresenter extends BasePresenter<StoreDataStartContract.View> implements StoreDataStartContract.Presenter {

    /**
     * Built once per presenter by the initializer below and used by every request here except
     * getShopMarket, which asks HttpClientManager for its own instance.
     */
    ApiService mApiService;
    /**
     * Keeps the upload URL for onNext, because the modify call's result is not read for a URL.
     */
    private String mShopIconUrl;

    {
        // The instance initializer runs as part of construction, so the field is ready before any
        // contract method can be called on the presenter.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getSysLabel(GetSysLabelRequest request) {
        // The request object itself is passed to composeParams in place of a hand-built map.
        Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", request);
        // flatMap with HttpResultFunc turns each HttpResult of the label list into an Observable
        // of the list, so onNext receives the unwrapped list.
        addSubscribe(mApiService.getSysLabels(params).compose(SchedulersCompat.<HttpResult<List<GetSysLabelResponse>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>()).subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                    @Override
                    public void onNext(List<GetSysLabelResponse> response) {
                        // The label list is not handed on, and the view only learns that the call
                        // succeeded.
                        mView.getSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void beginCrop(Activity activity, Uri source) {
        File dir = FileManager.getInstance().getCacheImageDir();
        // A random UUID name gives each crop its own jpg in the cache image dir, so an earlier
        // crop is not overwritten.
        Uri destination = Uri.fromFile(new File(dir, UUID.randomUUID().toString() + ".jpg"));
        // The crop is square, and no maximum size is set here.
        Crop.of(source, destination).withAspect(1, 1).start(activity);
    }

    @Override
    public String getRealFilePath(Context context, Uri uri) {
        // Path resolution is left entirely to FileManager.getFileRealPath, so its handling of each
        // Uri scheme decides the result.
        return FileManager.getFileRealPath(context, uri);
    }

    @Override
    public void updateShopIcon(File file) {
        // The dialog is shown before the upload starts, and only the onError or onCompleted
        // callbacks below dismiss it.
        mView.showProgressDialog();
        // The upload emits the stored file's URL as a String, and the flatMap turns that URL into
        // the modify call, so the upload and the icon update run as one chain.
        addSubscribe(OSSHelper.getInstance().uploadFile(file, UploadFileType.AVATAR).flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
            @Override
            public Observable<HttpResult<Object>> call(String url) {
                // The modify call runs only when the upload gave a non-empty URL.
                if (!TextUtils.isEmpty(url)) {
                    // The URL is saved here because the modify call emits an HttpResult<Object>
                    // that carries no URL for onNext to read.
                    mShopIconUrl = url;
                    Map<String, Object> map = new HashMap<>();
                    map.put("icon", url);
                    Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.modifyShopIcon", map);
                    return mApiService.updateShopInfo(params);
                }
                // An empty or null URL skips the modify call and sends UploadFailedException down
                // the chain, which ends in onError and dismisses the dialog.
                return Observable.error(new UploadFailedException());
            }
        }).compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>()).subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // The URL saved during the upload step is what the view receives, not anything
                // from the modify response.
                mView.updateShopIconSuccess(mShopIconUrl);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The dialog is dismissed here only while a view is attached.
                if (mView != null) {
                    mView.dismissProgressDialog();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.dismissProgressDialog();
            }
        }));
    }

    @Override
    public void startStore(StartShopRequest request) {
        // The dialog stays up across both the create call and the shop id query that follows it.
        mView.showProgressDialog();
        // The create call is sent with version "2.0" instead of the default built by
        // composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.createShopInfo", request, "2.0");
        // Once the create call succeeds, the shop id is queried through ShopManager. The view
        // hears of success only after that query emits.
        addSubscribe(mApiService.startStore(params).subscribeOn(Schedulers.io()).flatMap(new HttpResultFunc<Object>())
                .flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object o) {
                        // The value emitted by the create call is ignored, and the chain goes on
                        // with the shop id query, so a failed query also ends in onError.
                        return ShopManager.getInstance().queryShopId();
                    }
                }).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // The shop id string emitted by queryShopId is not passed to the view.
                        mView.getStartStoreSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The dialog is dismissed on completion or on error, not in onNext.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                }));
    }

    @Override
    public void getFuncInfos() {
        Map<String, Object> params = new HashMap<>();
        // The call is filtered by a fixed funcType value, and the method takes no arguments.
        params.put("funcType", "307");
        Map<String, Object> apiParams = ParamsManager.composeParams("mtop.shop.getFuncInfos", params);
        addSubscribe(mApiService.getFuncInfos(apiParams)
                .compose(SchedulersCompat.<HttpResult<EmptyPageData<PublicMarginWithdrawalInfo>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<EmptyPageData<PublicMarginWithdrawalInfo>>())
                .subscribe(new BaseSubscriber<EmptyPageData<PublicMarginWithdrawalInfo>>() {
                    @Override
                    public void onNext(EmptyPageData<PublicMarginWithdrawalInfo> list) {
                        // Only the first item's fee is shown. A null page or an empty list falls
                        // to the else branch.
                        if (list != null && list.getList().size() > 0) {
                            // For example, a page whose list holds two items shows only the fee of
                            // the item at index 0.
                            mView.showFuncInfos(list.getList().get(0).getFee());
                        } else {
                            //获取不到的时候给一个默认值
                            mView.showFuncInfos("0");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getDefaultShopHeadPic() {
        Map<String, Object> map = new HashMap<>();
        // The map is empty, so the method name is the only input to this call.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.defaultHeadPicAndRecordUid", map);
        // The payload is a plain String, which the view receives unchanged as the default head
        // picture.
        addSubscribe(mApiService.getDefaultHeadPic(params).compose(SchedulersCompat.<HttpResult<String>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>()).subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        mView.showDefaultShopHeadPic(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getMyInfo(MyRequest request) {
        // As in getSysLabel, the request object is passed directly to composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getSellerInfo", request);
        addSubscribe(mApiService.getMyInformation(params).compose(SchedulersCompat.<HttpResult<MyResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<MyResponse>()).subscribe(new BaseSubscriber<MyResponse>() {
                    @Override
                    public void onNext(MyResponse responses) {
                        // The user info is saved to AccountManager first, then the view is
                        // refreshed with the same response.
                        AccountManager.getInstance().saveUserInfo(responses);
                        mView.ReFreshData(responses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to getFailed with the message, because the base onError
                        // is not called here.
                        mView.getFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void getShopMarket(final String m_code){
        Map<String, Object> params = new HashMap<>();
        // The market query is keyed only by the code passed in, under the "city" key.
        params.put("city", m_code);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.external.base.getMarketsNew", params);
        // A fresh ApiService is obtained from HttpClientManager here in place of mApiService, and
        // the call follows the same schedule-then-unwrap chain as the other requests.
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getShopMarket(composeParams)
                .compose(SchedulersCompat.<HttpResult<List<ShopMarket>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<ShopMarket>>())
                .subscribe(new BaseSubscriber<List<ShopMarket>>() {
                    @Override
                    public void onNext(List<ShopMarket> response) {
                        // A null or empty list shows the empty market state. Otherwise the market
                        // names are collected in response order.
                        if (null != response && response.size() > 0) {
                            List<String> mSpinnerItems = new ArrayList<>();
                            for (int i = 0; i < response.size(); i++) {
                                ShopMarket shopMarket = response.get(i);
                                if (TextUtils.equals(m_code, shopMarket.getId())) {
                                }
                                // Every market's name is added, whether or not its id matches
                                // m_code, so mSpinnerItems has exactly one entry per market.
                                mSpinnerItems.add(shopMarket.getName());
                            }
                            // Both lists go to the view together, so a position in the spinner
                            // names maps to the ShopMarket at the same position in response.
                            mView.showMarket(response, mSpinnerItems);
                        } else {
                            mView.showMarketNull();
                        }
                    }
                }));
    }
}
