/*
 * Reads and writes a personalized recommendation setting through the base library's ApiService.
 * requestPersonalizedContent shows a progress dialog, calls the rcmd.get method and hands a
 * non-null response to showResponse; setPersonalizedContent sends the given rcmd value to rcmd.set
 * and reports success or failure. Both build parameters with composeParams, run on the IO
 * schedulers, unwrap the result with HttpResultFunc and are registered with addSubscribe.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PersonalizedContentResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PrivacySettingPresenter extends BasePresenter<PrivacySettingContract.View> implements PrivacySettingContract.Presenter {
    /**
     * Package-private; built once in the constructor.
     */
    ApiService mApiService;

    public PrivacySettingPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestPersonalizedContent() {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        String method = "mtop.user.sys.rcmd.get";
        Map<String, Object> params = ParamsManager.composeParams(method, map);
        addSubscribe(mApiService.requestPersonalizedContent(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PersonalizedContentResponse>())
                .subscribe(new BaseSubscriber<PersonalizedContentResponse>() {
                    @Override
                    public void onNext(PersonalizedContentResponse response) {
                        // The dialog is dismissed before the null check, so a null response still
                        // hides it; onCompleted and onError dismiss it too, so on success the
                        // dismiss call runs twice.
                        mView.dismissProgressDialog();
                        if (response == null) return;
                        mView.showResponse(response);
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

    @Override
    public void setPersonalizedContent(int rcmd) {
        Map<String, Object> map = new HashMap<>();
        // rcmd goes into the map as an Integer, passed through unchanged.
        map.put("rcmd", rcmd);
        String method = "mtop.user.sys.rcmd.set";
        Map<String, Object> params = ParamsManager.composeParams(method, map);
        addSubscribe(mApiService.setPersonalizedContent(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The emitted value is ignored; any item from HttpResultFunc counts as
                        // success.
                        mView.successResponse();
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // failResponse is called only while mView is non-null, after base error
                        // handling has run.
                        if (mView != null)
                            mView.failResponse();
                    }
                }));
    }
}
