/*
 * Drives the quick reply settings screen with three independent requests: the list, set-default
 * and delete. Each builds a parameter map and passes it with its API name to
 * ParamsManager.composeParams. It then runs the matching ApiService call through the shared
 * scheduler transformer and HttpResultFunc and registers the subscription with addSubscribe. A
 * success calls the view's matching callback, while a failure only reaches the base subscriber.
 * The presenter does not reload the list after a change, so showing the new order or the removal
 * is left to the view, for example by calling getQuickReplySettings again.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.QuickReplyListResponse;
import cn.sylarel.merchants.app.main.model.response.QuickReplyResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class QuickReplySettingsPresenter extends BasePresenter<QuickReplySettingsContract.View>
        implements QuickReplySettingsContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getQuickReplySettings() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Uses the same API name and ApiService method as QuickReplyPresenter, but delivers the
        // response to the settings callback.
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.quickmessage.list", paramsMap);
        addSubscribe(mApiService.getQuickMessageList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<QuickReplyListResponse<QuickReplyResponse>>() {
                    @Override
                    public void onNext(QuickReplyListResponse<QuickReplyResponse> quickReplyResponse) {
                        mView.showQuickReplySettings(quickReplyResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }

    @Override
    public void getSetDefaultQuickReplySettings(int id) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The id is sent as an int under the key "id", the same key that delete uses.
        paramsMap.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.quickmessage.top", paramsMap);
        addSubscribe(mApiService.getSetDefaultQuickReplySettings(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.showSetDefaultQuickReplySettings();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }

    @Override
    public void getDeleteQuickReplySettings(int id) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        // A different API name but the same single "id" parameter as set-default. Success only
        // notifies the view and does not touch the list.
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.quickmessage.delete", paramsMap);
        addSubscribe(mApiService.getDeleteQuickReplySettings(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.showDeleteQuickReplySettings();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }
}
