/*
 * Reads and resubmits AI generation tasks by id. queryTaskResult looks up a task's current result
 * by taskId and type, with no loading indicator. retryTaskResult submits a duplicate of the task
 * under the key "id" and shows a loading dialog until the call ends. Both hand a non-null
 * AiTaskResult to the same mView.showTaskResult, so the view treats a queried task and a
 * resubmitted one alike.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.ai.presenter.contract.AiProdOrModelResultContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiProdOrModelResultPresenter extends BasePresenter<AiProdOrModelResultContract.View> implements AiProdOrModelResultContract.Presenter {

    private ApiService mApiService;

    public AiProdOrModelResultPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }


    @Override
    public void queryTaskResult(String taskId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The query sends both type and taskId; the retry below sends only the id.
        params.put("taskId", taskId);
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.ai.aigc.query.bailianAsynResult", params);
        addSubscribe(mApiService.queryTaskResult(stringObjectMap)
                .flatMap(new HttpResultFunc<AiTaskResult>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AiTaskResult>() {
                    // There is no onError override, so a failed query gives the view no callback,
                    // only BaseSubscriber's default handling.
                    @Override
                    public void onNext(AiTaskResult result) {
                        if (result != null) {
                            mView.showTaskResult(result);
                        }
                    }
                }));
    }

    @Override
    public void retryTaskResult(String taskId) {
        mView.showAiLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The same task id is sent under the key "id" rather than "taskId".
        params.put("id", taskId);
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.ai.aigc.submit.duplicate", params);
        addSubscribe(mApiService.retryTaskResult(stringObjectMap)
                .flatMap(new HttpResultFunc<AiTaskResult>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AiTaskResult>() {
                    @Override
                    public void onNext(AiTaskResult result) {
                        if (result != null) {
                            mView.showTaskResult(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissAiLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the dialog closes; onCompleted
                        // closes it on success.
                        super.onError(e);
                        mView.dismissAiLoadingDialog();
                    }
                }));
    }
}
