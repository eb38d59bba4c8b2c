/*
 * Backs the opportunity settings screen. Each network method wraps its arguments with an API name
 * through ParamsManager, calls ApiService on IO schedulers and reports the outcome to the View.
 * Sound and push settings can be read in two ways: synchronously from AccountManager's cache, or
 * by refreshing through AccountManager's observable. An update shows a progress dialog, sends the
 * change and on success calls the matching request* method to show the values read back. Store
 * info, save and subject-config failures go to getFailed with the exception message.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.PushSetting;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.merchants.app.opportunity.model.request.GetStoreMessageRequest;
import cn.sylarel.merchants.app.opportunity.model.request.SaveSettingRequest;
import cn.sylarel.merchants.app.opportunity.model.response.GetStoreMessageResponse;
import cn.sylarel.merchants.app.opportunity.model.response.SubjectConfigInfoListResponse;
import cn.sylarel.merchants.app.opportunity.model.response.SubjectConfigInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunitySettingPresenter extends BasePresenter<OpportunitySettingContract.View>
        implements OpportunitySettingContract.Presenter {

    /**
     * Reused by the store, save and subject-config calls; both update methods fetch a fresh
     * instance instead.
     */
    private ApiService mApiService;

    public OpportunitySettingPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getStoreMessage(GetStoreMessageRequest request) {
        // The request object is passed to composeParams directly rather than first being copied
        // into a map.
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.shop.store.getShopManagerInfo", request);
        addSubscribe(mApiService.getShopMessage(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<GetStoreMessageResponse>())
                .subscribe(new BaseSubscriber<GetStoreMessageResponse>() {
                    @Override
                    public void onNext(GetStoreMessageResponse response) {
                        mView.getMessageSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Throwable.getMessage() can return null, in which case the view receives
                        // null.
                        mView.getFailed(e.getMessage());
                    }
                })
        );
    }

    @Override
    public void saveSetting(SaveSettingRequest request) {
        // Uses API version "2.0" like the notice request in OpportunityI18nPresenter.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.mfyShopMgr4order", request, "2.0");
        Observable observable = mApiService.saveSetting(params);
        mView.showProgressDialog();
        addSubscribe(observable.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        mView.saveSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void getSoundSetting() {
        // Reads the cached value without a network call; when it is null nothing is shown and the
        // view keeps its current state.
        SoundSetting soundSetting = AccountManager.getInstance().getSoundSetting();
        if (soundSetting != null) {
            mView.showSoundSetting(soundSetting);
        }
    }

    @Override
    public void getPushSetting() {
        PushSetting pushSetting = AccountManager.getInstance().getPushSetting();
        if (pushSetting != null) {
            mView.showPushSetting(pushSetting);
        }
    }

    @Override
    public void requestSoundSetting() {
        // Null results are skipped, and errors get only BaseSubscriber's default handling because
        // onError is not overridden.
        AccountManager.getInstance().refreshSoundSetting()
                .subscribe(new BaseSubscriber<SoundSetting>() {
                    @Override
                    public void onNext(SoundSetting soundSetting) {
                        if (soundSetting != null) {
                            mView.showSoundSetting(soundSetting);
                        }
                    }


                });
    }

    @Override
    public void requestPushSetting() {
        AccountManager.getInstance().refreshPushSetting()
                .subscribe(new BaseSubscriber<PushSetting>() {
                    @Override
                    public void onNext(PushSetting pushSetting) {
                        if (pushSetting != null) {
                            mView.showPushSetting(pushSetting);
                        }
                    }


                });
    }

    @Override
    public void updateSoundSetting(SoundSetting setting) {
        // The dialog is dismissed in onCompleted or onError, not after the follow-up refresh
        // started in onNext.
        mView.showProgressDialog();
        Map<String, Object> compose = ParamsManager.composeParams("mtop.app.updateSoundSetting", setting);

        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).
                updateSoundSetting(compose)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Re-reads the setting after a successful update, so the view shows what
                        // the server returns rather than the submitted object.
                        requestSoundSetting();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                }));
    }


    @Override
    public void updatePushSetting(PushSetting setting) {
        mView.showProgressDialog();
        // The push setting is sent under "mtop.order.romSet" through the same service call used
        // for sound; success refreshes through requestPushSetting.
        Map<String, Object> compose = ParamsManager.composeParams("mtop.order.romSet", setting);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).
                updateSoundSetting(compose)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        requestPushSetting();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                }));
    }


    @Override
    public void getSubjectConfigInfo() {
        // An empty map is sent, so the request carries only the API name added by composeParams.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> compose = ParamsManager.composeParams("mtop.shop.store.subject.config.info", params);
        addSubscribe(mApiService.getSubjectConfigInfo(compose)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SubjectConfigInfoListResponse<SubjectConfigInfoResponse>>())
                .subscribe(new BaseSubscriber<SubjectConfigInfoListResponse<SubjectConfigInfoResponse>>() {
                    @Override
                    public void onNext(SubjectConfigInfoListResponse<SubjectConfigInfoResponse> response) {
                        mView.showSubjectConfigInfo(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                })
        );
    }
}
