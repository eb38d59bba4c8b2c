/*
 * Carries out the account screen's requests. Changing the head icon, changing sex and logging out
 * each compose parameters under their own method name, call the module ApiService and report
 * through AccountContract.View. beginCrop launches a square image crop into a new cache file.
 * After a successful icon or sex change, the presenter first asks AccountManager to refresh the
 * stored user info, then passes the view the value from the request, not from the server reply.
 * Every failure runs the base error handling and then reaches the view through getFailed.
 */
package cn.sylarel.merchants.app.account.presenter;

import android.app.Activity;
import android.net.Uri;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.request.LogoutRequest;
import cn.sylarel.merchants.app.account.model.request.ModifyPicRequest;
import cn.sylarel.merchants.app.account.model.request.SexRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.Map;
import java.util.UUID;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AccountPresenter extends BasePresenter<AccountContract.View> implements AccountContract.Presenter{

    /**
     * Package-visible, and resolved once per presenter in the constructor.
     */
    ApiService  mApiService;

    public AccountPresenter() {
         mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void ModifyPic(final ModifyPicRequest request) {
        // The request object itself is passed as the data part.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.updateHeadIcon", request);
        addSubscribe(mApiService.ModifyPic(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // The user info refresh is requested before the view reacts to the change.
                        AccountManager.getInstance().refreshUserInfo();
                        // The URL comes from the request that was sent; the server response is not
                        // read.
                        mView.getSuccess(request.getHeadIconNewUrl());
                    }
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then the view gets the error text, which can
                        // be null.
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void beginCrop(Activity activity, Uri source) {
        // A random UUID names each output file, so repeated crops do not overwrite each other in
        // the cache image directory.
        Uri destination = Uri.fromFile(new File(FileManager.getInstance().getCacheImageDir(),
                UUID.randomUUID() + ".jpg"));
        // Output is capped at 800 by 800 pixels with a 1:1 aspect, and the crop is started from
        // the given activity.
        Crop.of(source, destination).withMaxSize(800, 800).withAspect(1, 1).start(activity);
    }

    @Override
    public void outlog(LogoutRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.logout", request);
        addSubscribe(mApiService.UserLogout(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // Unlike the icon and sex paths, logout does not refresh user info before
                        // telling the view.
                        mView.getLogoutSuccess();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void ModifySex(final SexRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.updateSex", request);
        addSubscribe(mApiService.ModifySex(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        AccountManager.getInstance().refreshUserInfo();
                        // Echoes the sex value from the request rather than from the reply.
                        mView.getSexSuccess(request.getSex());
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                }));
    }
}
