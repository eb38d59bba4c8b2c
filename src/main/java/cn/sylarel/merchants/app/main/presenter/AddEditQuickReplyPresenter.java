/*
 * Sends quick-reply add and edit requests and tells the view when one succeeds. Each method builds
 * a parameter map and wraps it with ParamsManager.composeParams under an API method name. It runs
 * the ApiService call through the IO schedulers and HttpResultFunc, then registers the
 * subscription with addSubscribe. Both paths end in the same showAddEditQuickReply callback, so
 * the view cannot tell an add from an edit.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class AddEditQuickReplyPresenter extends BasePresenter<AddEditQuickReplyContract.View>
        implements AddEditQuickReplyContract.Presenter {

    /**
     * Obtained once in the constructor from the shared HttpClientManager and reused for every
     * request.
     */
    private ApiService mApiService;

    public AddEditQuickReplyPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAddQuickReply(String content) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", content);
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.quickmessage.add", paramsMap);
        addSubscribe(mApiService.getAddQuickReply(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object addEditQuickReplyResponse) {
                        // The response body is ignored; receiving any value counts as success.
                        mView.showAddEditQuickReply();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors reach only BaseSubscriber's handling, so the view gets no
                        // callback on failure.
                        super.onError(e);
                    }
                }));

    }

    @Override
    public void getEditQuickReply(int id, String content) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("content", content);
        // The edit request differs from the add request only in this method name and the extra id
        // key.
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.quickmessage.modify", paramsMap);
        addSubscribe(mApiService.getEditQuickReply(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object addEditQuickReplyResponse) {
                        mView.showAddEditQuickReply();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

}
