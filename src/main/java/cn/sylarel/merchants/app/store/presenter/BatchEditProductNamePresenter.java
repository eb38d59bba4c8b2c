/*
 * Sends a batch rename that adds a prefix and/or a suffix to product names, and shows a progress
 * dialog while it runs. Empty words are dropped from the request, and opt and the draft flag are
 * sent as given. ParamsManager wraps the map with the operation name, and the request runs on the
 * IO schedulers. HttpResultFunc unwraps the reply, and the parsed response is handed to the view.
 * The dialog is closed on completion or on error.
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
public class BatchEditProductNamePresenter extends BasePresenter<BatchEditProductNameContract.View>
        implements BatchEditProductNameContract.Presenter {
    private ApiService mApiService;

    public BatchEditProductNamePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void batchEditPrefixOrSuffix(String prdIds, String preWords, String suffWords, int opt, final boolean isDraft) {
        mView.showProgressDialog();
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("prodIds", prdIds);

        // Example: preWords "New " with an empty suffWords gives the keys prodIds, preWords,
        // isDraft and opt, with no suffix key.
        if (!TextUtils.isEmpty(preWords)) {
            params.put("preWords", preWords);
        }
        if (!TextUtils.isEmpty(suffWords)) {
            // The suffix is sent under the key "subWords", not "suffWords", so the server-side
            // name must match this string.
            params.put("subWords", suffWords);
        }
        params.put("isDraft", isDraft);
        // opt is passed through unchanged; this method neither checks it nor reads it.
        params.put("opt", opt);
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.prod.batchUpdatePreProdName", params);
        addSubscribe(apiService.batchUpdatePreProdName(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<BatchEditProductNameResponse>() {
                    @Override
                    public void onNext(BatchEditProductNameResponse s) {
                        // The view gets the parsed response before onCompleted closes the dialog.
                        mView.SuccessfullyModified(s);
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
}
