/*
 * Serves the shop profile screen over the network, with one ApiService obtained in the
 * constructor. Each server call builds a map with the shop id from ShopManager, wraps it with an
 * API method name through ParamsManager, and runs on IO schedulers. HttpResultFunc then turns the
 * server result into the payload passed to onNext. The logo upload goes through OSSHelper and
 * yields a URL. Every subscription is registered with addSubscribe, and results go to the view.
 */
package cn.sylarel.merchants.app.store.activity.en;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.InitForeignTradeShop;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnStoreDataPresenter extends BasePresenter<EnStoreDataContract.View> implements EnStoreDataContract.Presenter {
    private ApiService mApiService;

    public EnStoreDataPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void initShopDetail() {
        Map<String, Object> params = new HashMap<>();
        // The shop id comes from ShopManager, so the screen passes no id.
        params.put("id", ShopManager.getInstance().getShopId());
        Map<String, Object> paramsFromServer = ParamsManager.composeParams("mtop.shop.store.initForeignTradeShop", params);
        // No progress dialog and no onError override are used here, so a failed load is left to
        // BaseSubscriber's own handling.
        addSubscribe(mApiService.initShopDetail(paramsFromServer)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<InitForeignTradeShop>() {
                    @Override
                    public void onNext(InitForeignTradeShop initForeignTradeShop) {
                        mView.showShopDetail(initForeignTradeShop);
                    }
                }));
    }

    @Override
    public void uploadLogo(String path) {
        // Either onCompleted or onError closes this dialog.
        mView.showProgressDialog();
        // The file is uploaded as the AVATAR type, and the stream emits the resulting URL string.
        addSubscribe(OSSHelper.getInstance().uploadFile(path, UploadFileType.AVATAR)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String url) {
                        mView.uploadLogoSuccess(url);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is closed only while a view is still attached.
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                }));
    }

    @Override
    public void modifyShopInfo(String name, String iconUrl) {
        // The dialog stays open until onCompleted or onError closes it.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", ShopManager.getInstance().getShopId());
        params.put("name", name);
        // iconUrl goes in as given and is null when no logo was loaded or uploaded.
        params.put("iconUrl", iconUrl);
        Map<String, Object> paramsFromServer = ParamsManager.composeParams("mtop.shop.store.modifyForeignTradeShop", params);
        addSubscribe(mApiService.modifyForeignShopInfo(paramsFromServer)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The view finishes the screen here. onCompleted follows and closes the
                        // dialog.
                        mView.modifyShopInfoSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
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
}
