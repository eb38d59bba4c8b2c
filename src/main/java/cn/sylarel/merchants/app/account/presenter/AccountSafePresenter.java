/*
 * Serves the account security screen with the same head icon, crop and logout flows as
 * AccountPresenter, and adds WeChat binding and unbinding. Each network method composes parameters
 * under its own method name and subscribes through addSubscribe. Where account data changed, a
 * success refreshes user info before calling the matching AccountSafeContract.View method.
 * Failures run the base error handling and then getFailed. Unbinding sends the presenter's single
 * MyRequest, so every unbind from one presenter shares that object.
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
import cn.sylarel.merchants.app.account.model.request.MyRequest;
import cn.sylarel.merchants.app.account.model.request.WxLoginRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.Map;
import java.util.UUID;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AccountSafePresenter extends BasePresenter<AccountSafeContract.View> implements AccountSafeContract.Presenter{

    /**
     * Resolved once in the constructor.
     */
    ApiService mApiService;
    /**
     * Created with the presenter and reused as the data part of every unbind call, so any state
     * set on it carries over from one call to the next.
     */
    MyRequest mRequest = new MyRequest();

    public AccountSafePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void ModifyPic(final ModifyPicRequest request) {
        // The request object becomes the data part unchanged.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.updateHeadIcon", request);
        addSubscribe(mApiService.ModifyPic(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // The user info refresh is requested before the view hears about the new
                        // icon.
                        AccountManager.getInstance().refreshUserInfo();
                        mView.getSuccess(request.getHeadIconNewUrl());
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Base handling runs first, then getFailed receives a message that may be
                        // null.
                        mView.getFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void beginCrop(Activity activity, Uri source) {
        // Each crop gets a new UUID-named JPEG in the cache image directory, so earlier results
        // are left untouched.
        Uri destination = Uri.fromFile(new File(FileManager.getInstance().getCacheImageDir(),
                UUID.randomUUID() + ".jpg"));
        // Capped at 800 by 800 pixels and forced to a square aspect.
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
                        // Logout does not refresh user info; only the view is told.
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
    public void  bindWechat(final WxLoginRequest request) {
        // The WeChat login request supplies the data part for binding.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.appBindWechat", request);
        addSubscribe(mApiService.BindWechat(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // Binding changes account data, so user info is refreshed before
                        // getBindSuccess.
                        AccountManager.getInstance().refreshUserInfo();
                        mView.getBindSuccess();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void unBindWechat() {
        // The shared mRequest is sent, so unbinding takes no input from the caller.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.appUnbindWechat", mRequest);
        addSubscribe(mApiService.UnBindWechat(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // Refreshed here for the same reason as after binding.
                        AccountManager.getInstance().refreshUserInfo();
                        mView.getUnBindSuccess();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures of bind and unbind both reach the view through the same
                        // getFailed as the other requests.
                        mView.getFailed(e.getMessage());
                    }
                }));
    }
}
