/*
 * Sends a batch freight change and shows a progress dialog until the request ends. The ids, the
 * freight id, the draft flag and an optional unit weight go into a map. ParamsManager wraps that
 * map with the operation name and an extra "2.0" argument. The request runs on the IO schedulers,
 * and HttpResultFunc unwraps it into a BatchEditProductNameResponse, which is passed straight to
 * the view. The dialog is dismissed on completion or on error.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BatchEditProductNameResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditFreightPresenter extends BasePresenter<BatchEditFreightContract.View>
        implements BatchEditFreightContract.Presenter {
    private ApiService mApiService;

    public BatchEditFreightPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void batchUpdateFreightId(String prdIds, String frightid, String unitWeight, final boolean isDraft) {
        mView.showProgressDialog();
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("prodIds", prdIds);
        // freightId is put in even when it is null or empty; only unitWeight is optional.
        params.put("freightId", frightid);
        // TextUtils.isEmpty is true for both null and "", so in either case the unitWeight key is
        // left out of the request entirely rather than sent blank.
        if (!TextUtils.isEmpty(unitWeight)) {
            params.put("unitWeight", unitWeight);
        }
        params.put("isDraft", isDraft);
        // This is the only call in these presenters that passes a third "2.0" argument to
        // composeParams; the other batch calls use the two-argument form.
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.prod.batchUpdateFreightId", params, "2.0");
        addSubscribe(apiService.batchUpdateFreight(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<BatchEditProductNameResponse>() {
                    @Override
                    public void onNext(BatchEditProductNameResponse s) {
                        // The parsed response goes to the view unchanged, so the view decides what
                        // to show from its content.
                        mView.SuccessfullyModified(s);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After BaseSubscriber handles the error, the dialog is still closed, so a
                        // failed request does not leave the screen blocked.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
