/*
 * Backs the auto-reply settings screen with three server operations through ApiService: a
 * global-data query, a save and a delete. Each request builds a parameter map, wraps it with
 * ParamsManager.composeParams under an operation name, runs through the IO scheduler helper,
 * unwraps the reply with HttpResultFunc and reports to mView. Only delete shows and hides a
 * progress dialog; save and load leave errors to the base subscriber and give the view no failure
 * callback.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.response.AutoReplyGlobalData;
import cn.sylarel.merchants.app.account.model.response.CommonProblemAndReplyInfo;
import cn.sylarel.merchants.app.account.model.response.ListVoData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AutoReplySettingsPresenter extends BasePresenter<AutoReplySettingsContract.View> implements AutoReplySettingsContract.Presenter {

    private ApiService mApiService;

    public AutoReplySettingsPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAutoReplySaveData(String autoReplySetId, String autoReplyContent, int isEnableAutoReply) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The id string goes under the key ids, and the enable flag is sent as the int given, with
        // no range check here.
        hashMap.put("ids", autoReplySetId);
        hashMap.put("content", autoReplyContent);
        hashMap.put("isEnableAutoReply", isEnableAutoReply);
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.autoreply.save", hashMap);
        addSubscribe(mApiService.getAutoReplySaveData(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // The reply body is ignored; any successful emission counts as saved.
                        mView.showAutoReplySaveData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getAutoReplyGlobalData() {
        // No request fields are needed, so an empty map is composed with the operation name.
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.autoreply.global.data", new HashMap<String, Object>());
        addSubscribe(mApiService.getAutoReplyGlobalData(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ListVoData<AutoReplyGlobalData<CommonProblemAndReplyInfo>>>())
                .subscribe(new BaseSubscriber<ListVoData<AutoReplyGlobalData<CommonProblemAndReplyInfo>>>() {
                    @Override
                    public void onNext(ListVoData<AutoReplyGlobalData<CommonProblemAndReplyInfo>> response) {
                        // The view is called only when both the wrapper and its list object are
                        // non-null, and it receives the inner list object rather than the wrapper.
                        if (response != null && response.getListVO() != null)
                            mView.showAutoReplyGlobalData(response.getListVO());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getAutoReplyDelete(int id) {
        // The dialog opens before the request so it covers the whole round trip; both onNext and
        // onError dismiss it, so it closes on either outcome.
        mView.showProgressDialog("删除中...");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.autoreply.delete", hashMap);
        addSubscribe(mApiService.getAutoReplyDelete(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.showAutoReplyDelete();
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
