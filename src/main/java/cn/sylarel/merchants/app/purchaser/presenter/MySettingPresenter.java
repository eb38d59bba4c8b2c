/*
 * Backs the settings screen with four independent actions. checkVersion and getVersionName run
 * synchronously: the first hands update checking to UpdateChecker with tips enabled, and the
 * second reads the package version name and passes it to the view. getShareInfo and outlog are Rx
 * requests moved to IO schedulers and registered with addSubscribe. mView is called without a null
 * check, so each action expects a view to be attached.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import android.content.Context;

import cn.sylarel.android.utils.PackageUtils;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.request.LogoutRequest;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.ShareManager;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.base.utils.UpdateChecker;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("app.purchaser")
public class MySettingPresenter extends BasePresenter<MySettingContract.View> implements MySettingContract.Presenter {

    ApiService mApiService;

    public MySettingPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void checkVersion() {
        UpdateChecker.Builder builder = new UpdateChecker.Builder();
        builder.setShowTips(true);
        builder.create().checkVersion();
    }

    @Override
    public void getVersionName(Context context) {
        String version = PackageUtils.getVersionName(context.getApplicationContext());
        mView.showVersionName(version);
    }

    @Override
    public void getShareInfo() {
        // Only success reaches the view here. Errors get no view callback, and the subscription is
        // passed to addSubscribe.
        addSubscribe(ShareManager.getInstance().getShareInfo(24).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        mView.showShareDialog(shareInfoResult);
                    }
                }));
    }

    @Override
    public void outlog(LogoutRequest param) {
        // Composes the logout request under "mtop.user.logout" using the two-argument
        // composeParams, with no version string.
        Map<String, Object> data = ParamsManager.composeParams("mtop.user.logout", param);
        addSubscribe(mApiService.UserLogout(data).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // The response body is ignored; any value that passes HttpResultFunc
                        // counts as a successful logout.
                        mView.getLogoutSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first. The raw exception message
                        // then goes to the view and may be null.
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                }));


    }


}
