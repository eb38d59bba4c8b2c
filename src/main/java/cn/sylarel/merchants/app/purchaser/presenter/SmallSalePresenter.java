/*
 * Fetches the small-sale home info to build the tabs and extra header info of the outer screen. It
 * calls the same service method as the home fragment's getServices, but checks the result here
 * instead of passing it straight on.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHomeInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSalePresenter extends BasePresenter<SmallSaleContact.View> implements SmallSaleContact.Presenter {

    private ApiService mApiService;

    public SmallSalePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getTabs() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> paramsAll = ParamsManager.composeParams("mtop.shop.cp.indexV2", params);
        addSubscribe(mApiService.requestSmallSaleHomeInfo(paramsAll)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SmallSaleHomeInfoResponse>())
                .subscribe(new BaseSubscriber<SmallSaleHomeInfoResponse>() {
                    @Override
                    public void onNext(SmallSaleHomeInfoResponse smallSaleHomeInfoResponse) {
                        // Success requires a non-empty service list, yet the tabs are built from
                        // the category list and the whole response goes to showExtraInfo. A null
                        // response or an empty service list is treated as a content error.
                        if (smallSaleHomeInfoResponse != null && smallSaleHomeInfoResponse.getCpServices() != null && smallSaleHomeInfoResponse.getCpServices().size() != 0) {
                            mView.showTab(smallSaleHomeInfoResponse.getCpCateFrontVOs());
                            mView.showExtraInfo(smallSaleHomeInfoResponse);
                        } else {
                            mView.getContentError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the same content-error path as an
                        // empty response.
                        super.onError(e);
                        mView.getContentError();
                    }
                }));
    }

}
