/*
 * Requests the bank list and hands it to the view. getBankList wraps the caller's request under
 * the method name mtop.app.getBankList and sends it through the store module's ApiService.
 * HttpResultFunc turns the reply into a list of GetBankListResponse, which goes to the view's
 * getSuccess. The view hears nothing on error, which is left to BaseSubscriber's own onError.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.GetBankListRequest;
import cn.sylarel.merchants.app.store.model.response.GetBankListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataBankListPresenter extends BasePresenter<StoreDataBankListContract.View>
        implements StoreDataBankListContract.Presenter {

    /**
     * Taken from the shared HttpClientManager when the presenter is constructed; this is the store
     * module's ApiService, not the base library's.
     */
    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);


    @Override
    public void getBankList(GetBankListRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.getBankList", request);
        addSubscribe(mApiService.getBankList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<GetBankListResponse>>())
                .subscribe(new BaseSubscriber<List<GetBankListResponse>>() {
                    @Override
                    public void onNext(List<GetBankListResponse> getBankListResponses) {
                        mView.getSuccess(getBankListResponses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                }));

    }
}
