/*
 * Loads a list of SortModel entries for an InternationalContract view. getNationalData composes
 * parameters under the "mtop.cat.countryCodes" API name with the given MyRequest as the body. It
 * then runs the call through the IO schedulers and HttpResultFunc typed to List<SortModel>. The
 * list or the error message is passed straight to the view.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.international.SortModel;
import cn.sylarel.merchants.app.account.model.request.MyRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class InternationalPresenter extends BasePresenter<InternationalContract.View> implements InternationalContract.Presenter {

    /**
     * Obtained once when the presenter is constructed, from the shared HttpClientManager.
     */
    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getNationalData(MyRequest objectRequest) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.cat.countryCodes", objectRequest);
        // The subscription goes to addSubscribe. Calling getNationalData twice starts two
        // independent requests, and each one reports to the view.
        addSubscribe(mApiService.getNationalData(params)
                .compose(SchedulersCompat.<List<SortModel>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<SortModel>>())
                .subscribe(new BaseSubscriber<List<SortModel>>() {
                    @Override
                    public void onNext(List<SortModel> result) {
                        // The list is forwarded without filtering or sorting, in the order it
                        // arrives.
                        mView.getSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // getMessage can return null for exceptions built without a message, so
                        // the view may receive null.
                        mView.getFailed(e.getMessage());
                    }
                })
        );
    }

}
