/*
 * Backs the settings screen. It reads the installed version name synchronously, starts an update
 * check, fetches share content for a dialog and posts a logout request. Only getShareInfo and
 * outlog go over the network through addSubscribe. checkVersion hands the work to UpdateChecker
 * and reports nothing to the view.
 */
package cn.sylarel.merchants.app.purchaser.presenter.mine;

import android.content.Context;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.PackageUtils;
import cn.sylarel.lib.base.utils.UpdateChecker;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.request.LogoutRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MySettingPresenter extends BasePresenter<MySettingContract.View> implements MySettingContract.Presenter {
    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void checkVersion() {
        UpdateChecker.Builder builder = new UpdateChecker.Builder();
        builder.setShowTips(true);
        UpdateChecker checker = builder.create();
        checker.checkVersion();
    }

    @Override
    public void getVersionName(Context context) {
        // The application context is used to read the version name rather than the caller's
        // context.
        String versionName = PackageUtils.getVersionName(context.getApplicationContext());
        mView.showVersionName(versionName);
    }

    @Override
    public void getShareInfo() {
        // The share stream already yields a ShareInfoResult, so unlike the API calls here it is
        // not unwrapped with HttpResultFunc. Its errors fall to BaseSubscriber's own onError.
        addSubscribe(ShareManager.getInstance().getShareInfo(24)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {

                    @Override
                    public void onNext(ShareInfoResult result) {
                        mView.showShareDialog(result);
                    }
                })
        );
    }

    @Override
    public void outlog(LogoutRequest logoutRequest) {
        // The LogoutRequest object itself is handed to composeParams as the payload, instead of a
        // map.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.logout", logoutRequest);
        addSubscribe(mApiService.UserLogout(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object result) {
                        mView.getLogoutSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the default error handling, the view gets the throwable's message,
                        // which may be null.
                        super.onError(t);
                        mView.getFailed(t.getMessage());
                    }
                })
        );
    }
}
