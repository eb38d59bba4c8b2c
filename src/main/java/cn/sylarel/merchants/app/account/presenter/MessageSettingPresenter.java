/*
 * Loads, refreshes and saves the sound settings and the phone notification settings for the
 * message settings screen. getSoundSetting shows the copy cached in AccountManager at once, while
 * requestSoundSetting asks AccountManager for a fresh copy. updateSoundSetting sends the edited
 * setting and, on success, calls requestSoundSetting so the view ends on the stored value. Both
 * update methods show a progress dialog before sending, and each request is registered through
 * addSubscribe.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.merchants.app.account.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * No fields are kept here; results reach the screen only through mView from BasePresenter.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageSettingPresenter extends BasePresenter<MessageSettingContract.View> implements MessageSettingContract.Presenter {

    @Override
    public void getSoundSetting() {
        // Uses the copy cached in AccountManager. If nothing is cached yet, nothing is shown.
        SoundSetting soundSetting = AccountManager.getInstance().getSoundSetting();
        if (soundSetting != null) {
            mView.showSoundSetting(soundSetting);
        }
    }

    @Override
    public void requestSoundSetting() {
        // Subscribed through addSubscribe, and no scheduler is applied here.
        addSubscribe(AccountManager.getInstance().refreshSoundSetting().subscribe(new BaseSubscriber<SoundSetting>() {
            @Override
            public void onNext(SoundSetting soundSetting) {
                // A null emission leaves the view as it was.
                if (soundSetting != null) {
                    mView.showSoundSetting(soundSetting);

                }
            }
        }));
    }

    @Override
    public void updateSoundSetting(SoundSetting soundSetting) {
        // The dialog is dismissed in both onCompleted and onError, so either outcome closes it.
        mView.showProgressDialog();
        // The SoundSetting object itself is passed as the request parameters, while the notify
        // update below builds a map of named fields.
        Map<String, Object> param = ParamsManager.composeParams("mtop.app.updateSoundSetting", soundSetting);
        // The service is looked up from HttpClientManager on each call rather than held in a
        // field.
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).updateSoundSetting(param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    // The refetch is a second subscription, so the progress dialog closes when the
                    // update completes, possibly before the fresh setting arrives.
                    @Override
                    public void onNext(Object object) {
                        // After a successful update the setting is fetched again, so the screen
                        // shows what the server stored.
                        requestSoundSetting();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the dialog is closed.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void UpdateNotifySetting(int enable, String noTimeStr, int notifyTimes) {
        // Dismissed in both onCompleted and onError.
        mView.showProgressDialog();
        Map<String, Object> request = new HashMap<>();
        request.put("enablePhoneNotify", enable);
        // The parameter noTimeStr is sent under the key notifyTime.
        request.put("notifyTime", noTimeStr);
        request.put("notifyTimes", notifyTimes);
        // No version argument is given, as with the sound update.
        Map<String, Object> param = ParamsManager.composeParams("mtop.app.updateNotifySetting", request);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).UpdateNotifySetting(param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Only the view is told of success here; unlike the sound update, no
                        // refetch follows, so any cached notify state is not reloaded.
                        mView.showUpdateNotifySetting();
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
