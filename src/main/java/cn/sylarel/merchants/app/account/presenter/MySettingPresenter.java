/*
 * Drives the settings screen: each public method starts one action and reports back through
 * MySettingContract.View. The network, share and sound-setting streams are passed to addSubscribe,
 * while checkVersion and getVersionName run without a subscription. Requests built with
 * ParamsManager.composeParams go to ApiService, and share info and sound settings come from
 * ShareManager and AccountManager. Every callback dereferences mView.
 */
package cn.sylarel.merchants.app.account.presenter;

import android.content.Context;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.lib.base.utils.PackageUtils;
import cn.sylarel.lib.base.utils.UpdateChecker;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.request.LogoutRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

/**
 * Settings presenter: version check, share info, logout and sound settings.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MySettingPresenter extends BasePresenter<MySettingContract.View>
        implements MySettingContract.Presenter {

    /**
     * Package-private, unlike the private field in the other presenters. It is set once in the
     * constructor from HttpClientManager.
     */
    ApiService mApiService;

    public MySettingPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void checkVersion() {
        // The version check is handed entirely to UpdateChecker with tips enabled. No subscription
        // is added, and the view gets no callback from here.
        UpdateChecker.Builder builder = new UpdateChecker.Builder();
        builder.setShowTips(true);
        UpdateChecker checker = builder.create();
        checker.checkVersion();
    }

    @Override
    public void getVersionName(Context context) {
        // The application context is used, so any Context the caller passes gives the same version
        // name.
        String versionName = PackageUtils.getVersionName(context.getApplicationContext());
        mView.showVersionName(versionName);
    }

    @Override
    public void getShareInfo() {
        // The value 24 is passed to ShareManager unchanged.
        addSubscribe(ShareManager.getInstance().getShareInfo(24).compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    // Only onNext is overridden, so errors fall to BaseSubscriber's own handling
                    // and the view hears nothing.
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        // The result is passed on without a null check.
                        mView.showShareDialog(shareInfoResult);
                    }
                }));
    }

    @Override
    public void outlog(LogoutRequest request) {
        // The dialog closes in onError or onCompleted. getLogoutSuccess fires in onNext, before
        // the dialog closes.
        mView.showProgressDialog();
        // The whole LogoutRequest is handed to composeParams as the parameter object for
        // mtop.user.logout.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.logout", request);
        addSubscribe(mApiService.UserLogout(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // If the request fails this never runs, so a failed logout only closes the
                        // dialog.
                        mView.getLogoutSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first, so BaseSubscriber's handling happens before
                        // the dialog closes.
                        super.onError(t);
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
    public void requestSoundSetting() {
        // No scheduler is composed here, unlike the other requests. Threading is whatever
        // refreshSoundSetting returns.
        addSubscribe(AccountManager.getInstance().refreshSoundSetting()
                .subscribe(new BaseSubscriber<SoundSetting>() {
                    // Errors are left to BaseSubscriber, so a failed refresh also leaves the view
                    // unchanged.
                    @Override
                    public void onNext(SoundSetting soundSetting) {
                        // A null setting leaves the view unchanged.
                        if (null != soundSetting) {
                            mView.showSoundSetting(soundSetting);
                        }
                    }
                }));
    }


}
