/*
 * Implements the bill preview settings presenter. Each public method shows the view's progress
 * dialog, builds a parameter map that ParamsManager.composeParams wraps under an mtop.bill API
 * name, and sends it through the ApiService obtained in the constructor. The response passes
 * through HttpResultFunc to a BaseSubscriber, which forwards the result to the view and dismisses
 * the dialog on completion or error. mView comes from BasePresenter and is dereferenced
 * immediately, so a view must be attached before either method runs.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.ClauseSet;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillPreviewSettingPresenter extends BasePresenter<BillPreviewSettingContract.View>
        implements BillPreviewSettingContract.Presenter {

    /**
     * Created once in the constructor from the shared HttpClientManager and reused by both
     * requests.
     */
    private ApiService mApiService;

    public BillPreviewSettingPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void initClause() {
        mView.showProgressDialog();
        // Starts empty, so the clause read carries no caller fields beyond whatever composeParams
        // contributes for the API name.
        Map<String, Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.bill.getDisplayClause", params);
        addSubscribe(mApiService.initClause(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ClauseSet>())
                .subscribe(new BaseSubscriber<ClauseSet>() {
                    @Override
                    public void onNext(ClauseSet clauseSet) {
                        mView.initSuccess(clauseSet);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissal is repeated here because a stream that fails never reaches
                        // onCompleted.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void saveClause(String display, String content, String bankCode) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("display", display);
        // The bankCode argument is sent under the key bankCard.
        params.put("bankCard", bankCode);
        params = ParamsManager.composeParams("mtop.bill.saveClauseContent", params);
        addSubscribe(mApiService.saveClauseContent(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The save response body is ignored; any onNext only signals success to
                        // the view.
                        mView.saveSuccess();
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
