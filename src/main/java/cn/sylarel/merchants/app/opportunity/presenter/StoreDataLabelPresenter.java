/*
 * Fetches system labels for the view. Both methods send the GetSysLabelRequest to the same
 * "mtop.cat.sysCates" endpoint through the ApiService created in the constructor. They run on IO
 * schedulers and unwrap the envelope with HttpResultFunc. The only difference is the view callback
 * that gets the list: getSuccess for top-level labels and getChildSuccess for child labels. Any
 * filtering by parent must therefore come from the request fields. Subscriptions are registered
 * with addSubscribe. Errors go only to BaseSubscriber's default handling, so the view gets no
 * failure callback.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.merchants.app.opportunity.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.opportunity.model.response.GetSysLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class StoreDataLabelPresenter extends BasePresenter<StoreDataLabelContract.View>
        implements StoreDataLabelContract.Presenter {
    /**
     * Package-private; set once in the constructor and shared by both requests.
     */
    ApiService mApiService;

    public StoreDataLabelPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getSysLabel(GetSysLabelRequest request) {
        // The request object is passed to composeParams directly instead of a field map, with no
        // version argument.
        Map<String, Object> map = ParamsManager.composeParams("mtop.cat.sysCates", request);
        addSubscribe(mApiService.getSysLabels(map).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                    @Override
                    public void onNext(List<GetSysLabelResponse> s) {
                        // The list is handed over as received, with no check for null or empty.
                        mView.getSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The overrides add nothing beyond the base error handling.
                        super.onError(e);

                    }
                }));

    }


    @Override
    public void getSysChildLabel(GetSysLabelRequest request) {
        // Same endpoint and request shape as getSysLabel; only the callback below differs.
        Map<String, Object> map = ParamsManager.composeParams("mtop.cat.sysCates", request);
        addSubscribe(mApiService.getSysLabels(map).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                    @Override
                    public void onNext(List<GetSysLabelResponse> s) {
                        mView.getChildSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same as for top-level labels, the view gets no failure signal.
                        super.onError(e);

                    }
                }));
    }
}
