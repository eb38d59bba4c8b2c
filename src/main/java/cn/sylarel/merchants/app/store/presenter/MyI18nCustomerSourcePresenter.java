/*
 * Requests the international fans list for the current shop and passes only its authorization flag
 * and service URL to the view, ignoring the rows. The page number goes out with the request, but
 * no handler here changes the counter. If the request fails, the view's showError is called.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.FansPageData;
import cn.sylarel.merchants.app.store.model.response.Visitor;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：用于国际站
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyI18nCustomerSourcePresenter extends BasePresenter<MyI18nCustomerSourceContract.View>
        implements MyI18nCustomerSourceContract.Presenter {

    private ApiService mApiService;

    /**
     * Stays at 1 because nothing here assigns it, so with isRefresh false the request sends page
     * 2.
     */
    private int mFansPageNo = 1;
    private int mFansPageSize = 20;
    private boolean mIsRefreshFans = false;

    public MyI18nCustomerSourcePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestFansAuthData(boolean isRefresh) {
        mIsRefreshFans = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", ShopManager.getInstance().getShopId());
        params.put("i18n", "1");
        params.put("pageNo", !mIsRefreshFans ? mFansPageNo + 1 : 1);
        params.put("pageSize", mFansPageSize);

        params = ParamsManager.composeParams("mtop.shop.store.getFansList", params);
        // Only onNext and onError are overridden, so completion goes to BaseSubscriber's own
        // handling.
        addSubscribe(mApiService.getFansList(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<FansPageData<Visitor>>())
                .subscribe(new BaseSubscriber<FansPageData<Visitor>>() {

                    @Override
                    public void onNext(FansPageData<Visitor> visitorPageData) {
                        // Only the two authorization fields of the reply reach the view; getList
                        // is never read.
                        mView.showFansAuthData(visitorPageData.getHasI18nAuth(), visitorPageData.getServiceUrl());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError();
                    }
                }));
    }
}
