package cn.sylarel.lib.base.manager;

import android.content.Context;
import android.content.Intent;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.utils.Routers;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class RxUserAuth {

    private final static String TAG = "RxUserAuth";
    private Context mContext;
    private PublishSubject<Boolean> mLoginSubject;
    private PublishSubject<Boolean> mShopSubject;

    private static RxUserAuth instance = new RxUserAuth();

    public static RxUserAuth getInstance() {
        return instance;
    }

    private RxUserAuth() {
        mContext = BaseApplication.getContext();
    }

    public Observable<Boolean> requestLogin() {
        if (AccountManager.getInstance().isLogin()) {
            return Observable.just(true);
        }
        mLoginSubject = PublishSubject.create();
        startLogin();
        return Observable.concat(Observable.just(mLoginSubject));
    }

    public Observable<Boolean> requestShop() {
        if (AccountManager.getInstance().isLogin()) {
            if (ShopManager.getInstance().checkShopExists()) {
                return Observable.just(true);
            }
            startMakeShop();
            mShopSubject = PublishSubject.create();
            return Observable.concat(Observable.just(mShopSubject));
        } else {
            return requestLogin().flatMap(new Func1<Boolean, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(Boolean isLogin) {
                    if (isLogin) {
                        return requestShop();
                    } else {
                        return Observable.just(false);
                    }
                }
            });
        }
    }


    private void startLogin() {
        Intent intent = Routers.resolve("sylarel://userLogin", mContext);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    private void startMakeShop() {
        Intent intent = Routers.resolve("sylarel://makeShopQuick", mContext);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void onLoginResult(boolean isLogin) {
        if (mLoginSubject != null && mLoginSubject.hasObservers()) {
            mLoginSubject.onNext(isLogin);
            mLoginSubject.onCompleted();
        }
    }

    public void onMakeShopResult(boolean isMakeShopSuccess) {
        if (mShopSubject != null && mShopSubject.hasObservers()) {
            mShopSubject.onNext(isMakeShopSuccess);
            mShopSubject.onCompleted();
        }
    }

    public void onLoginDestroy() {
        if (mLoginSubject != null && mLoginSubject.hasObservers()) {
            mLoginSubject.onNext(false);
            mLoginSubject.onCompleted();
        }
    }

    public void onMakeShopDestroy() {
        if (mShopSubject != null && mShopSubject.hasObservers()) {
            mShopSubject.onNext(false);
            mShopSubject.onCompleted();
        }
    }
}
